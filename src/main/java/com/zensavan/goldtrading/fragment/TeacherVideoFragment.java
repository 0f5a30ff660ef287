/*
 * Shows one lecturer's videos page by page. initData reads lecturer_no from the fragment
 * arguments, and TeacherVideoPresenter then loads pages by number for that lecturer. A pull
 * refresh restarts at page 1, and each loadMore asks for the next page. Tapping a video starts
 * TeacherVideoPlayerActivity with the video's record id and title.
 */
package com.zensavan.goldtrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a.a.b.b_2;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.activity.TeacherVideoPlayerActivity;
import com.zensavan.goldtrading.adapter.TeacherVideoAdapter;
import com.zensavan.goldtrading.bean.ClassVideoBean2;
import com.zensavan.goldtrading.mvpview.TeacherVideoView;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.TeacherVideoPresenter;

import java.util.ArrayList;
import java.util.List;

public class TeacherVideoFragment extends BaseListMvpFragment implements TeacherVideoView {
    List<ClassVideoBean2.ResultListBean> videos = new ArrayList<>();
    private TeacherVideoAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * A 1-based page number; it is reset by onPullRefresh and advanced by loadMore.
     */
    private int pageNo = 1;
    /**
     * Set once in initData and reused for every later page request.
     */
    private String lecturerNo;

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initToolbar(View mContainer) {
        hideToolbar();
    }

    @Override
    protected void initData() {
        super.initData();
        // getArguments() must be non-null; a missing "lecturer_no" key gives null, which is passed
        // on to the presenter.
        lecturerNo = getArguments().getString("lecturer_no");
        ((TeacherVideoPresenter) presenter).loadVideos(lecturerNo,pageNo);
    }

    @Override
    protected b_2<ClassVideoBean2.ResultListBean> createAdapter() {

        if (adapter == null) {
            adapter = new TeacherVideoAdapter(getContext(),
                    R.layout.adapter_teacher_video_item, videos);
        }

        return adapter;
    }

    @Override
    protected void onPullRefresh() {
        super.onPullRefresh();
        // Resetting to 1 makes the refresh load the first page again.
        pageNo=1;
        ((TeacherVideoPresenter) presenter).loadVideos(lecturerNo,pageNo);
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        // Incremented before the request, so the first loadMore after a refresh asks for page 2.
        pageNo ++;
        ((TeacherVideoPresenter) presenter).loadVideos(lecturerNo,pageNo);
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // The position indexes straight into videos, the list the adapter shows.
        ClassVideoBean2.ResultListBean item = videos.get(position);
        startActivity(TeacherVideoPlayerActivity.newIntent(getContext(), item.getRecordvideoid(),
                item.getTitle()));
    }

    @Override
    protected List<ClassVideoBean2.ResultListBean> getDataList() {
        return videos;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {

        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
        }

        return layoutManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_techer_video;
    }

    public TeacherVideoPresenter newPresenter() {
        return new TeacherVideoPresenter();
    }

}
