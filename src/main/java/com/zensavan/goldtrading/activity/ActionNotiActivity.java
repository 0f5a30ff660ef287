/*
 * Lists activity notifications as banners. onCreate turns off load-more and asks BannerPresenter
 * to load banners with the argument "1", and a pull to refresh repeats the same request. The
 * adapter and createDataList share one bannerList instance, so the base list and the adapter
 * always see the same rows. Tapping a row opens its link through DialogUtils, but only when that
 * row's link address is not empty.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.a.a.b.b_2;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.BannerAdapter;
import com.zensavan.goldtrading.bean.BannerBean;
import com.zensavan.goldtrading.presenter.BannerPresenter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.view.BannerView;

import java.util.ArrayList;
import java.util.List;

public class ActionNotiActivity extends BaseListMvpActivity implements BannerView{

    private LinearLayoutManager layoutManager;
    private BannerAdapter adapter2;
    List<BannerBean> bannerList = new ArrayList<>();

    @Override
    public BasePresenter2 getPresenter() {
        return createPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paging is switched off, so the only way to reload is a refresh, which requests the whole
        // banner set again.
        recyclerView.setLoadingMoreEnabled(false);
        ((BannerPresenter)presenter).loadBanner("1");
    }

    @Override
    protected b_2<BannerBean> createAdapter() {
        // The adapter is created once and cached, so repeated calls from the base class get the
        // same instance bound to bannerList.
        if (adapter2 == null) {
            adapter2 = new BannerAdapter(getContext(), R.layout.adapter_action_noti_item, bannerList);
        }
        return adapter2;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        ((BannerPresenter)presenter).loadBanner("1");
    }

    @Override
    protected List<BannerBean> createDataList() {
        return bannerList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // The layout manager is cached for the same reason as the adapter.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }

    @Override
    protected void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(itemView, viewHolder, position);
        // The position is used directly as an index into bannerList.
        BannerBean bannerBean = bannerList.get(position);
        if (!TextUtils.isEmpty(bannerBean.getmLinkAddress())) {
            DialogUtils.openLink(bannerBean, ActionNotiActivity.this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finance_news;
    }

    /**
     * Both loadBanner calls cast presenter to BannerPresenter, so this factory must keep returning
     * that type.
     */
    public BannerPresenter createPresenter() {
        return new BannerPresenter();
    }


    /**
     * The title is set after the onCreate work of this class and its bases has finished.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        titleText.setText("活动通知");
    }
}
