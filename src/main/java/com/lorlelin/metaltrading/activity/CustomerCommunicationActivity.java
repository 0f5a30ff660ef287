/*
 * Shows the agent's customer conversations as a list, newest first, backed by the LinkedList
 * customers, which createAdapter hands to the adapter and createDataList returns as the same
 * object. Each onResume asks the presenter to reload, and each keystroke in the search box asks it
 * to filter by the typed text. Incoming-message events from EventBus are passed to the presenter
 * as well. The presenter answers through showChat, which inserts or moves one conversation per
 * client, showChatTip, which removes one, and showChatEmpty, which triggers another refresh.
 * EventBus registration happens in setListeners and is undone in onDestroy.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CustomerCommunicationAdapter;
import com.lorlelin.metaltrading.common.Constants;
import com.lorlelin.metaltrading.presenter.CustomerPresenter;
import com.lorlelin.metaltrading.bean.CustomerCommunicationBean;
import com.lorlelin.metaltrading.bean.EventMessageBean;
import com.lorlelin.metaltrading.bean.IMBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.views.CustomerChatView;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;

public class CustomerCommunicationActivity extends BaseListMvpActivity<CustomerChatView, CustomerPresenter, CustomerCommunicationBean>
        implements CustomerChatView {
    private EditText searchEdit;

    private CustomerCommunicationAdapter customerCommunicationAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * The same list object the adapter draws from, so every change here must be followed by a
     * matching notify call on customerCommunicationAdapter.
     */
    LinkedList<CustomerCommunicationBean> customers = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Order matters: setListeners uses searchEdit, which initViews looks up, and
        // customerCommunicationAdapter, which is assigned only in createAdapter and must already
        // have run.
        setListeners();
    }

    @Override
    protected MultiItemTypeAdapter<CustomerCommunicationBean> createAdapter() {
        // The adapter is created once and reused, so later calls get the adapter that is bound to
        // customers.
        if (customerCommunicationAdapter == null) {
            customerCommunicationAdapter = new CustomerCommunicationAdapter(this, R.layout
                    .customer_communication_item, customers);
        }
        return customerCommunicationAdapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_communication;
    }

    @Override
    protected List<CustomerCommunicationBean> createDataList() {
        return customers;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }

    private void initViews() {
        showEmptyData(R.string.no_customer_communication, R.mipmap.customer_empty_data);
        // Paging is switched off on this list, so only refresh, search and the presenter callbacks
        // change its contents.
        recyclerView.setLoadingMoreEnabled(false);

        searchEdit = (EditText) ViewUtils2.findView(this, R.id.et_search);
    }

    /**
     * Runs from onResume, so each return to this screen reloads the data: first loadCustomerDetail
     * with no argument, then refreshCustomers.
     */
    private void refreshData() {
        presenter.loadCustomerDetail(null);
        presenter.refreshCustomers();
    }

    private void setListeners() {
        // Needed for onEventMainThread to receive events; the greenrobot EventBus delivers methods
        // with that name on the main thread.
        EventBus.getDefault().register(this);

        customerCommunicationAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int pos) {
                // pos indexes customers directly, so the row order must match the list order; the
                // tapped conversation's fields are copied into a User for the chat screen.
                User user = new User();
                user.setUid(customers.get(pos).getClientId());
                user.setPortrait(customers.get(pos).getHeadPicUrl());
                user.setNickName(customers.get(pos).getNickName());
                user.setRealName(customers.get(pos).getRealName());
                user.setMobileCode(customers.get(pos).getMobileCode());
                //接入标识
                ActivityNavigator.openIMWithUser(CustomerCommunicationActivity.this, "1", user);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including deletions; clearing the box sends an empty
                // string.
                presenter.loadCustomers(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public CustomerPresenter createPresenter() {
        return new CustomerPresenter();
    }

    @Override
    public void setupMenu(Menu menu) {
        menu.findItem(R.id.toolbar_menu_item).setIcon(R.mipmap.icon_customer_list);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.toolbar_menu_item) {
            ActivityNavigator.openCustomerList(CustomerCommunicationActivity.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        titleView.setText(R.string.text_customer_communication);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    public void onEventMainThread(EventMessageBean<List<IMBean>> message) {
        if (message == null) {
            return;
        }
        // Only this event code is acted on, and its List<IMBean> payload goes to the presenter
        // unchanged.
        if (message.getCode() == Constants.EVENT_UPDATE_UPDATE_COMMING_MESSAGE) {
            presenter.fetchUnknownClients(message.getObject());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Keeps a single entry per clientId and places the new bean before the first entry whose
     * createDate is older or equal, which keeps the list newest first if it already was. Example:
     * dates A50, B30, C10, new B40. i=0: 40<50, skip. i=1: old B is removed and i steps back. i=1
     * is now C10, 40>=10, so insertPosition=1. Result: A50, B40, C10.
     */
    @Override
    public void showChat(CustomerCommunicationBean customerCommunicationBean) {
        if (customerCommunicationBean != null) {
            if (customers.size() > 0) {
                boolean canInsert = false;
                int insertPosition = 0;
                for (int i = 0; i < customers.size(); i++) {

                    if (TextUtils.equals(customers.get(i).getClientId(), customerCommunicationBean
                            .getClientId())) {
                        customers.remove(i);
                        customerCommunicationAdapter.notifyItemRemoved(i);
                        // The removal shifts the next element into slot i, so it must be checked
                        // on the next pass and not skipped.
                        i--;
                        continue;
                    }
                    if (!canInsert && customerCommunicationBean.getCreateDate() >= customers.get
                            (i).getCreateDate()) {
                        insertPosition = i;
                        canInsert = true;
                    }
                }

                // Nothing is older or equal, so the new entry is appended at the end.
                if (!canInsert) {
                    insertPosition = customers.size();
                }
                customers.add(insertPosition, customerCommunicationBean);
                customerCommunicationAdapter.notifyItemInserted(insertPosition);
            } else {
                customers.addFirst(customerCommunicationBean);
                customerCommunicationAdapter.notifyItemInserted(0);
            }
        }
    }

    /**
     * Removes the first conversation with this clientId and redraws the whole list.
     */
    @Override
    public void showChatTip(String clientId) {
        for (CustomerCommunicationBean bean : customers) {
            if (TextUtils.equals(bean.getClientId(), clientId)) {
                customers.remove(bean);
                customerCommunicationAdapter.notifyDataSetChanged();
                // The for-each iterator must not continue after remove, or it would throw
                // ConcurrentModificationException, so the loop stops at the first match.
                break;
            }
        }

        // The base class's empty state is shown once the last conversation is gone.
        if (customers.size() == 0) {
            showEmpty();
        }
    }

    @Override
    public void showChatEmpty() {
        presenter.refreshCustomers();
    }
}
