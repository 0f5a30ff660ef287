/*
 * Shows the college list in a RecyclerView. initData and onRefresh2 each ask
 * InvestmentCollegePresenter to load the whole list. The same freeItems list object is passed to
 * the adapter and returned by getDataList to the base class. createAdapter and createLayoutManager
 * build their objects on the first call and return the same objects after that. Load-more is
 * turned off, so only full loads fill the list.
 */
package com.zensavan.goldtrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a.a.b.b_2;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.HeaderDelegate;
import com.zensavan.goldtrading.adapter.ItemDelegate;
import com.zensavan.goldtrading.adapter.MultiTypeAdapter;
import com.zensavan.goldtrading.bean.InvestmentCollegeBean;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.InvestmentCollegePresenter;
import com.zensavan.goldtrading.view.InvestmentCollegeView;

import java.util.ArrayList;
import java.util.List;

public class InvestmentCollegeFragment extends BaseListMvpFragment implements InvestmentCollegeView {
    /**
     * The same list object is handed to the adapter and returned from getDataList.
     */
    List<InvestmentCollegeBean.FreeListBean> freeItems = new ArrayList<>();

    private MultiTypeAdapter articleAdapter;

    private LinearLayoutManager layoutManager;

    private HeaderDelegate headerDelegate;

    private ItemDelegate itemDelegate;


    @Override
    protected int getLayoutId() {
        return R.layout.frag_investment_college;
    }

    @Override
    public BasePresenter2 newPresenter() {
        return createPresenter();
    }

    public InvestmentCollegePresenter createPresenter() {
        return new InvestmentCollegePresenter();
    }

    @Override
    protected void initToolbar(View view) {
        hideToolbar();
        // Sets up the empty state once, when the toolbar is hidden and paging is switched off,
        // because the list only comes from whole-list loads.
        showEmptyView(R.string.no_data, R.mipmap.article_empty_data);
        recyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    protected void initData() {
        // Base setup runs first, then the presenter is asked for the first load.
        super.initData();
        ((InvestmentCollegePresenter) presenter).loadCollegeList();
    }

    @Override
    protected b_2<InvestmentCollegeBean.FreeListBean> createAdapter() {
        // Built only on the first call. Later calls return the same adapter, which keeps the
        // header delegate under key 0 and the item delegate under key 1.
        if (articleAdapter == null) {
            articleAdapter = new MultiTypeAdapter(getContext(),freeItems);
            // 头部代理
            headerDelegate = new HeaderDelegate(getContext());
            // 内容代理
            itemDelegate = new ItemDelegate(getContext());
            articleAdapter.a(0,headerDelegate);
            articleAdapter.a(1,itemDelegate);
        }
        return articleAdapter;
    }

    @Override
    protected List<InvestmentCollegeBean.FreeListBean> getDataList() {
        return freeItems;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Created lazily and then reused, so repeated calls return one layout manager.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
        }
        return layoutManager;
    }

    @Override
    public void onRefreshData(List list) {
        super.onRefreshData(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the delegate references after the base teardown has finished.
        itemDelegate = null;
        headerDelegate = null;
    }

    @Override
    protected void onRefresh2() {
        // Pull-to-refresh reloads the whole list through the same presenter call as the first
        // load.
        super.onRefresh2();
        ((InvestmentCollegePresenter) presenter).loadCollegeList();
    }
}
