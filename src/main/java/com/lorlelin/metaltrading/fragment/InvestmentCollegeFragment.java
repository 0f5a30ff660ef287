/*
 * Shows free courses from InvestmentCollegePresenter in a single, unpaged list. Load-more is
 * switched off, so data is requested only on the first load and on pull-to-refresh. The adapter
 * renders rows through two view delegates, a header delegate and an item delegate. Both read the
 * shared courses list that createDataList also returns.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.FreeCourseAdapter;
import com.lorlelin.metaltrading.adapter.FreeCourseHeadDelegate;
import com.lorlelin.metaltrading.adapter.FreeCourseItemDelegate;
import com.lorlelin.metaltrading.bean.InvestmentCollegeBean;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.InvestmentCollegePresenter;
import com.lorlelin.metaltrading.views.FreeCourseView;

import java.util.ArrayList;
import java.util.List;

public class InvestmentCollegeFragment extends BaseListMvpFragment implements FreeCourseView {

    /**
     * Shared with the adapter; createDataList returns this same instance.
     */
    List<InvestmentCollegeBean.FreeListBean> courses = new ArrayList<>();
    private FreeCourseAdapter adapter;
    private LinearLayoutManager layoutManager;
    private FreeCourseHeadDelegate headerDelegate;
    private FreeCourseItemDelegate itemDelegate;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initToolbar(View root) {
        hideToolbar();
        setEmptyView(R.string.no_data, R.mipmap.article_empty_data);
        // Paging is off because loadInvestmentCollege takes no page or cursor argument.
        recyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();
        ((InvestmentCollegePresenter) presenter).loadInvestmentCollege();
    }

    @Override
    protected MultiItemTypeAdapter<InvestmentCollegeBean.FreeListBean> createAdapter() {
        // The delegates are created only together with the adapter, so repeated calls reuse all
        // three objects.
        if (adapter == null) {
            adapter = new FreeCourseAdapter(getContext(), courses);
            headerDelegate = new FreeCourseHeadDelegate(getContext());
            itemDelegate = new FreeCourseItemDelegate(getContext());
            // Delegates are registered under view types 0 and 1; which rows each one draws is
            // decided by the delegates themselves.
            adapter.addItemViewDelegate(0, headerDelegate);
            adapter.addItemViewDelegate(1, itemDelegate);
        }
        return adapter;
    }

    @Override
    protected List<InvestmentCollegeBean.FreeListBean> createDataList() {
        return courses;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
        }
        return layoutManager;
    }

    @Override
    public void showList(List data) {
        super.showList(data);
    }

    @Override
    protected void onRefresh() {
        // Reloads the whole list; nothing from the previous load is kept as a cursor.
        super.onRefresh();
        ((InvestmentCollegePresenter) presenter).loadInvestmentCollege();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_investment_college;
    }

    public InvestmentCollegePresenter newPresenter() {
        return new InvestmentCollegePresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this fragment's references to the delegates; the adapter keeps the ones it
        // registered.
        itemDelegate = null;
        headerDelegate = null;
    }
}
