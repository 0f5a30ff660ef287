/*
 * Shows a single-column list of course videos, reusing the list handling of BaseListMvpFragment.
 * The base class gets one shared videoList, plus an adapter and layout manager that are each built
 * once and cached. First load, retry and pull-to-refresh all send the same loadVideoList("3")
 * request. Load-more is switched off. Results come back through showList, which also closes the
 * loading dialog opened in initData. Tapping a row sends a logged-out user to registration and a
 * logged-in user to the video player for that row's entry.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.activity.VideoPlayerActivity;
import com.lorlelin.metaltrading.adapter.ClassVideoAdapter;
import com.lorlelin.metaltrading.adapter.FreeCourseHeadDelegate;
import com.lorlelin.metaltrading.adapter.FreeCourseItemDelegate;
import com.lorlelin.metaltrading.presenter.VideoListPresenter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.bean.ClassVideoBean;
import com.lorlelin.metaltrading.views.ClassVideoListView;

import java.util.ArrayList;
import java.util.List;

public class MasterLectureHallFragment extends BaseListMvpFragment implements ClassVideoListView {
    /**
     * The same list object is returned by createDataList and bound to the adapter, so the rows
     * drawn and the list onItemClick indexes are the same.
     */
    List<ClassVideoBean> videoList = new ArrayList<>();
    private ClassVideoAdapter teacherVideoAdapter;
    private LinearLayoutManager layoutManager;
    private FreeCourseHeadDelegate videoAdapter;
    private FreeCourseItemDelegate videoAdapterHolder;

    @Override
    public BasePresenter createPresenter() {
        return createClassPresenter();
    }

    @Override
    protected void initToolbar(View contentView) {
        hideToolbar();
        setEmptyView(R.string.no_data, R.mipmap.article_empty_data);
        // With load-more disabled, the list only changes through the initial load, refresh or
        // retry.
        recyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();
        showLoadingDialog("正在加载....");
        //获取课程列表
        ((VideoListPresenter) presenter).loadVideoList("3");
    }

    @Override
    public void onRetry() {
        super.onRetry();
        ((VideoListPresenter) presenter).loadVideoList("3");
    }

    @Override
    protected MultiItemTypeAdapter<ClassVideoBean> createAdapter() {
        // Cached so repeated calls from the base class return one adapter bound to videoList
        // rather than a fresh one with no shared state.
        if (teacherVideoAdapter == null) {
            teacherVideoAdapter = new ClassVideoAdapter(getContext(), R.layout.adapter_teacher_video_item, videoList);
        }
        return teacherVideoAdapter;
    }

    @Override
    protected List<ClassVideoBean> createDataList() {
        return videoList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
        }
        return layoutManager;
    }

    @Override
    public void showList(List list) {
        // Closes the dialog opened in initData before the base class renders the rows.
        dismissLoadingDialog();
        super.showList(list);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        ((VideoListPresenter) presenter).loadVideoList("3");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_investment_college;
    }

    /**
     * Used by createPresenter. Every load request later casts the presenter to VideoListPresenter,
     * so anything returned here must be of that type.
     */
    public VideoListPresenter createClassPresenter() {
        return new VideoListPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoAdapterHolder = null;
        videoAdapter = null;
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder itemHolder, int position) {
        super.onItemClick(view, itemHolder, position);
        // The entry at the tapped position must be non-null before its id and type title are read.
        // Login state decides between the registration screen and playback.
        if (videoList != null && videoList.get(position) != null) {
            if (!GoldApplication.getInstance().isLoggedIn()) {
                ActivityNavigator.openRegister(getContext());
            } else {
                startActivity(VideoPlayerActivity.newIntent(getContext(), videoList.get(position).getGoldteach_id(), videoList.get(position).getType_title()));
            }
        }
    }
}
