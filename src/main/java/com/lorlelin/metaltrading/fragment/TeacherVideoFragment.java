/*
 * Shows a lecturer's videos in a vertical RecyclerView and pages through them with the presenter,
 * keyed by lecturer number. initData reads the "lecturer_no" argument and loads page 1. Refresh
 * goes back to page 1, and load-more asks for the next page number. The single videoList is given
 * both to the adapter and to the base class through createDataList. Tapping a row opens the player
 * for logged-in users and the register screen for everyone else.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.TeacherVideoPlayerActivity;
import com.lorlelin.metaltrading.adapter.VideoAdapter;
import com.lorlelin.metaltrading.bean.ClassVideoListBean;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.ClassVideoListPresenter;
import com.lorlelin.metaltrading.views.ClassVideoItemView;

import java.util.ArrayList;
import java.util.List;

public class TeacherVideoFragment extends BaseListMvpFragment implements ClassVideoItemView {
    private LinearLayoutManager layoutManager;
    private VideoAdapter videoAdapter;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    List<ClassVideoListBean.ResultListBean> videoList = new ArrayList<ClassVideoListBean.ResultListBean>();
    private int pageNo = 1;
    private String lecturerNo;

    @Override
    protected void initToolbar(View view) {
        hideToolbar();
    }

    @Override
    protected void initData() {
        super.initData();
        // The fragment must be started with arguments holding "lecturer_no", because the value is
        // read straight from getArguments() before the first request.
        lecturerNo = getArguments().getString("lecturer_no");
        ((ClassVideoListPresenter) this.presenter).loadClassVideoList(lecturerNo, pageNo);
    }

    @Override
    protected MultiItemTypeAdapter<ClassVideoListBean.ResultListBean> createAdapter() {
        if (videoAdapter == null) {
            // The adapter is built once and bound to videoList, the same instance createDataList
            // returns, so the adapter and the base class share one list.
            videoAdapter = new VideoAdapter(getContext(), R.layout.adapter_teacher_video_item, videoList);
        }
        return videoAdapter;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Going back to the first page makes the next request reload the list from the start.
        pageNo = 1;
        ((ClassVideoListPresenter) this.presenter).loadClassVideoList(lecturerNo,pageNo);
    }

    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();
        // The counter is raised before the request goes out, so after page 1 load-more asks for
        // page 2, then page 3.
        pageNo = pageNo + 1;
        ((ClassVideoListPresenter) this.presenter).loadClassVideoList(lecturerNo,pageNo);
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // The tapped row is read from videoList by the position the RecyclerView reports.
        ClassVideoListBean.ResultListBean bean = videoList.get(position);
        if (GoldApplication.getInstance().isLoggedIn()) {
            // The bean's recorded-video id and title are passed to the player's intent factory.
            startActivity(TeacherVideoPlayerActivity.newIntent(getContext(), bean.getRecordvideoid(), bean.getTitle()));
        } else {
            ActivityNavigator.openRegister(getContext());
        }
    }

    @Override
    protected List<ClassVideoListBean.ResultListBean> createDataList() {
        return videoList;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_techer_video;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
        }
        return layoutManager;
    }


    public ClassVideoListPresenter newPresenter() {
        return new ClassVideoListPresenter();
    }
}
