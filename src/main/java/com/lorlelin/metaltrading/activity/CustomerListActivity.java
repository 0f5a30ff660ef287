/*
 * Lists customers from an ArrayList that is shared with CustomerAdapter. The list is loaded
 * through presenter.loadCustomers(null) on create and again on pull-to-refresh. Tapping a row
 * opens a chat with that customer. onResume and incoming-message events from EventBus only redraw
 * the existing rows; they do not reload.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CustomerAdapter;
import com.lorlelin.metaltrading.common.Constants;
import com.lorlelin.metaltrading.presenter.CustomerListPresenter;
import com.lorlelin.metaltrading.bean.CustomerBean;
import com.lorlelin.metaltrading.bean.EventMessageBean;
import com.lorlelin.metaltrading.bean.IMBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.views.CustomerListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CustomerListActivity extends BaseListMvpActivity<CustomerListView, CustomerListPresenter, CustomerBean>
        implements CustomerListView {

    private CustomerAdapter customerAdapter;
    private LinearLayoutManager layoutManager;

    private List<CustomerBean> customers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events only
        // while the activity exists.
        EventBus.getDefault().register(this);

        presenter.loadCustomers(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // customerAdapter is only assigned in createAdapter, hence the null check.
        if (customerAdapter != null) customerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public CustomerListPresenter createPresenter() {
        return new CustomerListPresenter();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        presenter.loadCustomers(null);
    }

    /**
     * No page request is made here; the list grows only through loadCustomers.
     */
    @Override
    protected void onLoadMore() {
        super.onLoadMore();
    }

    @Override
    protected MultiItemTypeAdapter<CustomerBean> createAdapter() {
        if (customerAdapter == null) {
            customerAdapter = new CustomerAdapter(this, R.layout.customer_search_item, customers);
        }
        return customerAdapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finance_news;
    }

    @Override
    protected List<CustomerBean> createDataList() {
        return customers;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        titleView.setText("客户沟通");
    }

    @Override
    protected void onItemClick(View v, RecyclerView.ViewHolder holder, int pos) {
        super.onItemClick(v, holder, pos);
        // A negative position returns early; otherwise pos indexes customers directly.
        if (pos < 0) {
            return;
        }
        CustomerBean item = customers.get(pos);

        // Only portrait, uid and nickname are copied into the User for the chat screen.
        User user = new User();
        user.setPortrait(item.getHeadpic_url());
        user.setUid(item.getClient_id());
        user.setNickName(item.getNick_name());
        //接入标识
        ActivityNavigator.openIMWithUser(CustomerListActivity.this, "1", user);
    }


    public void onEventMainThread(EventMessageBean<List<IMBean>> message) {
        if (message == null) {
            return;
        }
        if (message.getCode() == Constants.EVENT_UPDATE_UPDATE_COMMING_MESSAGE) {
            // Redraws the current rows and does not fetch new data.
            if (customerAdapter != null) customerAdapter.notifyDataSetChanged();
        }
    }

}
