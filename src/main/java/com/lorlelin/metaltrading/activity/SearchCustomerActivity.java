/*
 * Searches customers by a keyword typed into a field and shows the matches in a single-page list.
 * Tapping a match opens the chat with that customer. search() checks the keyword and asks
 * CustomerListPresenter to load it. The presenter answers through the view methods below, which
 * change the customers list in place and tell the adapter.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CustomerAdapter;
import com.lorlelin.metaltrading.bean.CustomerBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.presenter.CustomerListPresenter;
import com.lorlelin.metaltrading.views.CustomerListView;
import com.lorlelin.metaltrading.widget.LoadMoreRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户查询 (for account managers): finds customers by nickname or phone; tapping one opens the
 * chat with that customer.
 */
public class SearchCustomerActivity extends BaseActivity implements CustomerListView {

    /**
     * Final and only changed in place (clear, addAll), and it is the list the adapter is built
     * with. Each change is followed by notifyDataSetChanged.
     */
    private final List<CustomerBean> customers = new ArrayList<>();
    private CustomerListPresenter presenter;
    private CustomerAdapter adapter;
    private EditText keywordEdit;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_customer);
        setTitle("客户查询");

        keywordEdit = (EditText) findViewById(R.id.et_keyword);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        LoadMoreRecyclerView listView = (LoadMoreRecyclerView) findViewById(R.id.rv_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The list never asks for a further page. appendList adds rows only when the presenter
        // calls it.
        listView.setLoadingMoreEnabled(false);
        adapter = new CustomerAdapter(this, R.layout.customer_search_item, customers);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The bounds check drops a tap whose position no longer fits the list, such as one
                // made while the results were being replaced.
                if (position < 0 || position >= customers.size()) {
                    return;
                }
                CustomerBean item = customers.get(position);
                // The chat is opened with a User built from three fields of the customer: head
                // picture, client id and nickname.
                User user = new User();
                user.setPortrait(item.getHeadpic_url());
                user.setUid(item.getClient_id());
                user.setNickName(item.getNick_name());
                ActivityNavigator.openIMWithUser(SearchCustomerActivity.this, "1", user);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Any other action returns
                // false, so default editor handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        presenter = new CustomerListPresenter();
        presenter.attachView(this);
    }

    /**
     * An empty or blank keyword shows a prompt and sends no request. Otherwise the keyboard is
     * hidden before the request is made.
     */
    private void search() {
        String keyword = keywordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ActivityNavigator.showToast(this, "请输入客户昵称或手机号");
            return;
        }
        hideKeyboard();
        presenter.loadCustomers(keyword);
    }

    /**
     * Replaces all rows. With null or an empty list, the list is cleared and the empty label is
     * shown.
     */
    @Override
    public void showList(List<CustomerBean> list) {
        customers.clear();
        if (list != null) {
            customers.addAll(list);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(customers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void appendList(List<CustomerBean> list) {
        // A null page changes nothing, not even the adapter.
        if (list != null) {
            customers.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Going through showList(null) clears any earlier results and shows the empty label.
     */
    @Override
    public void showEmpty() {
        showList(null);
    }

    /**
     * No loading indicator is shown on this screen, so the loading and refresh callbacks do
     * nothing.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading2() {
    }

    /**
     * The call without a message shows a fixed failure text; the call with a message shows the
     * presenter's text.
     */
    @Override
    public void showError() {
        ActivityNavigator.showToast(this, "查询失败，请稍后再试");
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public void showError(String msg) {
        ActivityNavigator.showToast(this, msg);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void onDestroy() {
        // Paired with attachView in onCreate, and done before the superclass tears the activity
        // down.
        presenter.detachView();
        super.onDestroy();
    }
}
