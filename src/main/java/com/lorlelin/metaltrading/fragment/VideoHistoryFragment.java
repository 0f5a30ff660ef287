/*
 * Shows a paged list of video sessions loaded by ClassVideoPresenter through BaseListMvpFragment.
 * videoList is the one backing list handed to both the base class and the adapter. pageIndex holds
 * the next page to request: setup loads it, refresh resets it to 1, load-more requests its current
 * value, and each showList or appendList increments it. Taps go to the listener set with
 * setVideoItemListener. Sessions whose webcaststatus is 2 or 3 show a "starting soon" toast
 * instead.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.LiveVideoAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.ClassVideoPresenter;
import com.lorlelin.metaltrading.bean.ClassVideoListBean;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.views.VideoCourseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播历史
 */
public class VideoHistoryFragment extends BaseListMvpFragment implements VideoCourseView{
    private LinearLayoutManager linearLayoutManager;
    private LiveVideoAdapter videoAdapter;
    private List<ClassVideoListBean.ResultListBean> videoList = new ArrayList<>();
    /**
     * Example: page 1 loads first and showList moves pageIndex to 2. Load-more requests 2 and
     * appendList moves it to 3. A refresh sets 1 again, and showList moves it back to 2.
     */
    private int pageIndex = 1;

    @Override
    protected void onListReady() {

    }

    @Override
    public BasePresenter createPresenter() {
        return createVideoPresenter();
    }

    public interface VideoItemListener {
        public void onVideoSelected(ClassVideoListBean.ResultListBean video);
    }

    /**
     * The first page request starts here during toolbar setup; onListReady stays empty. The cast
     * holds because createPresenter returns a ClassVideoPresenter.
     */
    @Override
    protected void initToolbar(View contentView) {
        hideToolbar();
        ((ClassVideoPresenter)this.presenter).loadClassVideos(pageIndex);
    }

    @Override
    protected CommonAdapter<ClassVideoListBean.ResultListBean> createAdapter() {
        // Created once and bound to videoList, so repeated calls return the same adapter over the
        // same list.
        if(videoAdapter == null){
            videoAdapter = new LiveVideoAdapter(getContext(), R.layout.adapter_video_play_item, videoList);
        }
        return videoAdapter;
    }

    @Override
    protected void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(v, holder, position);

        // With no listener set, a tap does nothing beyond the base-class handling. With a
        // listener, status 2 or 3 gives the toast and any other status selects the video.
        if (itemClickListener != null) {
            if (videoList.get(position).getWebcaststatus() != 2 && videoList.get(position).getWebcaststatus() != 3) {
                itemClickListener.onVideoSelected(videoList.get(position));
            } else {
                ToastUtil.showToast(getContext(), "直播马上开始...");
            }

        }
    }

    /**
     * Applies the same status rule to the first entry, with no toast. It expects at least one
     * loaded entry, since it reads index 0.
     */
    public void openLatestVideo() {
        if (itemClickListener != null) {
            if (videoList.get(0).getWebcaststatus() != 2 && videoList.get(0).getWebcaststatus() != 3) {
                itemClickListener.onVideoSelected(videoList.get(0));
            }

        }
    }

    @Override
    protected List<ClassVideoListBean.ResultListBean> createDataList() {
        return videoList;
    }

    /**
     * Stays null until setVideoItemListener is called.
     */
    VideoItemListener itemClickListener;

    public void setVideoItemListener(VideoItemListener l) {
        this.itemClickListener = l;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if(linearLayoutManager == null){
            linearLayoutManager = new LinearLayoutManager(getContext());
        }
        return linearLayoutManager;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_canrefresh;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();

        // Resetting to page 1 before the request makes a refresh start over from the first page.
        pageIndex = 1;
        ((ClassVideoPresenter)this.presenter).loadClassVideos(pageIndex);
    }

    @Override
    public void appendList(List list) {
        super.appendList(list);

        pageIndex++;
    }

    public ClassVideoPresenter createVideoPresenter(){
        return new ClassVideoPresenter();
    }

    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();

        ((ClassVideoPresenter)this.presenter).loadClassVideos(pageIndex);
    }

    @Override
    public void showList(List list) {
        super.showList(list);

        // Increments here as well, because the first page arrives through showList, not
        // appendList.
        pageIndex ++;
        Log.e("showListDataView", "videolllshowListDataView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
