/*
 * Shows an investment-college list loaded in one call by GoldThreeMiddlePresenter, with load-more
 * turned off so there is only one page. The first load, retry and pull-to-refresh each call
 * loadThreeMiddle. Results reach showList, which closes the loading dialog before the base class
 * fills items.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CollegeAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.GoldThreeMiddlePresenter;
import com.lorlelin.metaltrading.bean.GoldThreeMiddleListBean;
import com.lorlelin.metaltrading.views.GoldThreeMiddleView;

import java.util.ArrayList;
import java.util.List;

public class GoldThereMiddleFragment extends BaseListMvpFragment implements GoldThreeMiddleView {

    private LinearLayoutManager layoutManager;
    private CollegeAdapter collegeAdapter;

    /**
     * Returned by createDataList and given to the adapter, so both work on these rows.
     */
    List<GoldThreeMiddleListBean.ResultListBean> items = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initToolbar(View rootView) {
        hideToolbar();
        setEmptyView(R.string.no_data, R.mipmap.article_empty_data);
        // The presenter loads everything in one call, so scrolling to the end requests nothing
        // more.
        recyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Only the first load shows a dialog; retry and refresh rely on the list's own indicators.
        showLoadingDialog("正在加载....");
        ((GoldThreeMiddlePresenter) presenter).loadThreeMiddle();
    }

    @Override
    protected MultiItemTypeAdapter<GoldThreeMiddleListBean.ResultListBean> createAdapter() {
        // Created once, so repeat calls return the adapter already bound to items.
        if (collegeAdapter == null) {
            collegeAdapter = new CollegeAdapter(getContext(),
                    R.layout.adapter_investmentcollege_item, items);
        }
        return collegeAdapter;
    }

    @Override
    protected List< GoldThreeMiddleListBean.ResultListBean> createDataList() {
        return items;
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
        // The dialog is closed before the base class fills the list.
        dismissLoadingDialog();
        super.showList(list);

    }

    @Override
    public void onRetry() {
        super.onRetry();
        ((GoldThreeMiddlePresenter) presenter).loadThreeMiddle();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        ((GoldThreeMiddlePresenter) presenter).loadThreeMiddle();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_investment_college;
    }


    public GoldThreeMiddlePresenter newPresenter() {
        return new GoldThreeMiddlePresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
