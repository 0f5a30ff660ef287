/*
 * Shows a list of announcement banners. The announce presenter loads them with the argument "1" on
 * create and on each pull-to-refresh. Results arrive through showList, which also closes the
 * loading dialog opened in onCreate. The adapter and the base list share bannerList, so a tapped
 * row is read straight from it and passed to ActivityNavigator when it has a link.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.BannerAdapter;
import com.lorlelin.metaltrading.bean.BannerBean;
import com.lorlelin.metaltrading.presenter.AnnouncePresenter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.views.BannerView;

import java.util.ArrayList;
import java.util.List;

public class ActionNotiActivity extends BaseListMvpActivity implements BannerView {

    /**
     * Returned by both createAdapter and createDataList, so the base list and the adapter work on
     * the same items.
     */
    List<BannerBean> bannerList = new ArrayList<>();

    private BannerAdapter bannerAdapter;
    private LinearLayoutManager layoutManager;


    @Override
    public BasePresenter createPresenter() {
        // initListeners only constructs and returns a new AnnouncePresenter.
        return initListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load-more is turned off, so only the initial load and refresh fetch data.
        recyclerView.setLoadingMoreEnabled(false);
        // Opened with an empty message; showList dismisses it when the data arrives.
        showLoadingDialog("");
        ((AnnouncePresenter) presenter).loadAnnounces("1");
    }

    @Override
    public void showList(List dataList) {
        dismissLoadingDialog();
        super.showList(dataList);
    }

    @Override
    protected MultiItemTypeAdapter<BannerBean> createAdapter() {
        // Built once and then reused, so repeated calls return the same adapter bound to
        // bannerList.
        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter(getContext(), R.layout.adapter_action_noti_item, bannerList);
        }

        return bannerAdapter;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        ((AnnouncePresenter) presenter).loadAnnounces("1");
    }

    @Override
    protected List<BannerBean> createDataList() {
        return bannerList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        BannerBean bannerBean = bannerList.get(position);
        // Banners whose link is null or empty are ignored, since TextUtils.isEmpty covers both
        // cases.
        if (TextUtils.isEmpty(bannerBean.getmLinkAddress())) {
            return;
        }

        ActivityNavigator.handleBannerClick(bannerBean, this, true);
    }


    public AnnouncePresenter initListeners() {
        return new AnnouncePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finance_news;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The title text is set in onPostCreate, after onCreate has finished.
        titleTv.setText("活动通知");
    }
}
