/*
 * Customer group list. Groups are loaded from the presenter using an open-account flag read from
 * the fragment arguments, and shown through the inherited list machinery with load-more turned
 * off. refreshOpenAccountState lets callers reload with the same flag once a presenter exists.
 */
package com.zensavan.goldtrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a.a.b.b_2;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.activity.CustomerListPresenter;
import com.zensavan.goldtrading.adapter.CustomerGroupAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.bean.CustomerGroupBean;
import com.zensavan.goldtrading.view.CustomerListView;

import java.util.ArrayList;
import java.util.List;

public class CustomerListFragment extends BaseListMvpFragment implements
        CustomerListView {

    List<CustomerGroupBean> customerList = new ArrayList<>();

    private b_2<CustomerGroupBean> adapter12;
    private LinearLayoutManager layoutManager;

    /**
     * Read once in initData. refreshOpenAccountState reuses it, so a call made before initData
     * sends false.
     */
    private boolean openAccount;

    @Override
    public BasePresenter2 createPresenter() {
        return createCustomerPresenter();
    }

    @Override
    protected void initToolbar(View rootView) {
        hideToolbar();
        // 分组列表不需要上拉加载
        recyclerView.setLoadingMoreEnabled(false);
    }

    public CustomerListPresenter createCustomerPresenter() {
        return new CustomerListPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        // getArguments must not be null, and a missing key yields false.
        openAccount = getArguments().getBoolean("fragment_arguments_is_open_account");
        ((CustomerListPresenter) presenter).loadCustomerGroups(openAccount);
    }

    @Override
    protected b_2<CustomerGroupBean> createAdapter() {
        // Cached so both createAdapter calls in the base initView return the instance the base
        // stores.
        if (adapter12 == null) {
            adapter12 = new CustomerGroupAdapter(getActivity(), R.layout.customer_list_group_item, customerList);
        }
        return adapter12;
    }

    @Override
    protected List<CustomerGroupBean> getDataList() {
        return customerList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getActivity());
        }
        return layoutManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_list;
    }

    public void refreshOpenAccountState() {
        if (presenter != null){
            ((CustomerListPresenter) presenter).loadCustomerGroups(openAccount);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the next view builds a new adapter over the same customerList.
        adapter12 = null;
    }
}
