/*
 * Shows customer groups loaded by CustomerGroupPresenter. The open-account flag from the fragment
 * arguments decides which groups are asked for. Load-more is off. refreshPresenterState lets the
 * host reload with the same flag, and the adapter is dropped with the view so the next view gets a
 * new one.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.CustomerGroupPresenter;
import com.lorlelin.metaltrading.adapter.CustomerGroupAdapter;
import com.lorlelin.metaltrading.bean.CustomerGroupBean;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.views.CustomerGroupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 客户列表
 */
public class CustomerListFragment extends BaseListMvpFragment implements CustomerGroupView {
    private LinearLayoutManager layoutManager;
    private MultiItemTypeAdapter<CustomerGroupBean> adapter;
    List<CustomerGroupBean> customerGroupList=new ArrayList<>();

    /**
     * This is set in initData and reused by refreshPresenterState.
     */
    private boolean isOpenAccount;


    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public CustomerGroupPresenter newPresenter() {
        return new CustomerGroupPresenter();
    }


    @Override
    protected void initToolbar(View contentView){
        hideToolbar();
        recyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // getArguments must not be null here. If the key is missing, getBoolean returns false.
        isOpenAccount = getArguments().getBoolean("fragment_arguments_is_open_account");
        ((CustomerGroupPresenter) presenter).loadGroups(isOpenAccount);
    }

    @Override
    protected MultiItemTypeAdapter<CustomerGroupBean> createAdapter() {
        if (adapter == null) {
            adapter = new CustomerGroupAdapter(getActivity(), R.layout.customer_list_group_item, customerGroupList);
        }
        return adapter;
    }
    @Override
    protected List<CustomerGroupBean> createDataList() {
        return customerGroupList;
    }
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getActivity());
        }
        return layoutManager;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer_list;
    }

    public void refreshPresenterState() {
        // Before onCreate has created the presenter, this call does nothing.
        if (presenter != null) {
            ((CustomerGroupPresenter) presenter).loadGroups(isOpenAccount);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, createAdapter builds a new adapter for the next view.
        adapter = null;
    }
}
