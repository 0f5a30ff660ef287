/*
 * Shows one kind of customer list, selected by an int accountType read from the launching Intent.
 * 0 shows the registration-time label, the state column and the matching title; any other value
 * hides the state column and uses the other label and title. Pages are requested with
 * presenter.loadOpenAccountList(accountType, pageIndex). pageIndex starts at 1, load-more adds one
 * and refresh resets it. Tapping a row's state opens a popup of stateOptions; the choice is sent
 * to the presenter, and setOpenEnabled reports the outcome. An error view with a retry button
 * replaces the content when the presenter calls showOpenAccountTip.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CustomerOpenAccountAdapter;
import com.lorlelin.metaltrading.presenter.OpenAccountPresenter;
import com.lorlelin.metaltrading.bean.CustomerOpenAccountBean;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.views.OpenAccountView;
import com.lorlelin.metaltrading.widget.TradeBankPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述::客户开户
 */

public class CustomerOpenAccountActivity extends BaseListMvpActivity<OpenAccountView, OpenAccountPresenter, CustomerOpenAccountBean.ResultListBean>
        implements CustomerOpenAccountAdapter.OnStateClickListener, OpenAccountView {
    /**
     * The extra's key is the string "0"; its value is an int read in initData.
     */
    public static final String EXTRA_ACCOUNT_TYPE = "0";

    private View tempView;
    private LinearLayout mainLayout;
    private LinearLayout contentLayout;
    private View netErrorView2;
    private View stateView;
    private LinearLayoutManager layoutManager;
    private CustomerOpenAccountAdapter customerOpenAccountAdapter;
    /**
     * The index of the chosen option, as a string "0" to "2", is what updateDirectStatus receives.
     */
    private String[] stateOptions = new String[]{"未沟通", "有意向", "无意向"};
    private TextView timeLabel;

    private List<CustomerOpenAccountBean.ResultListBean> customers = new ArrayList<>();

    private int accountType;

    /**
     * Shared by load-more, refresh and retry, so retry asks again for whichever page was last
     * requested.
     */
    private int pageIndex = 1;

    @Override
    protected MultiItemTypeAdapter<CustomerOpenAccountBean.ResultListBean> createAdapter() {
        if (customerOpenAccountAdapter == null) {
            customerOpenAccountAdapter = new CustomerOpenAccountAdapter(this, R.layout.adapter_customer_open_list, customers);
            customerOpenAccountAdapter.setOnStateClickListener(this);
        }
        return customerOpenAccountAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showEmptyData(R.string.no_data, R.mipmap.article_empty_data);
        contentLayout = (LinearLayout) findViewById(R.id.layout1);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        stateView = ViewUtils2.findView(this, R.id.tv_state);
        timeLabel = (TextView) ViewUtils2.findView(this, R.id.time_states);

        // Needs timeLabel and stateView found above, and customerOpenAccountAdapter already created by
        // createAdapter.
        initData();

        netErrorView2 = findViewById(R.id.net_error_view2);
        // Example: after two load-mores pageIndex is 3, so a failure followed by retry requests
        // page 3 again with the loading indicator shown.
        netErrorView2.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showLoading("");
                presenter.loadOpenAccountList(accountType, pageIndex);
            }
        });

    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra yields 0, which takes the first branch.
        accountType = intent.getIntExtra(EXTRA_ACCOUNT_TYPE, 0);
        if (accountType == 0) {
            timeLabel.setText("注册时间");
            stateView.setVisibility(View.VISIBLE);
        } else {
            timeLabel.setText("开户时间");
            stateView.setVisibility(View.GONE);
        }
        // The adapter must already exist here, because it draws rows differently depending on
        // accountType.
        customerOpenAccountAdapter.setMode(accountType);

        showLoading("");
        presenter.loadOpenAccountList(accountType, pageIndex);
    }

    @Override
    public void showList(List<CustomerOpenAccountBean.ResultListBean> list) {
        // The loading indicator shown by initData and by retry is hidden before the base class
        // shows the rows or the empty state.
        hideLoading();
        super.showList(list);
    }

    @Override
    public void showEmpty() {
        hideLoading();
        super.showEmpty();
    }

    @Override
    protected List<CustomerOpenAccountBean.ResultListBean> createDataList() {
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
    protected void onLoadMore() {
        super.onLoadMore();
        // Example: after the first page pageIndex is 1, so the first load-more requests page 2.
        pageIndex++;
        presenter.loadOpenAccountList(accountType, pageIndex);
    }

    @Override
    public void appendList(List<CustomerOpenAccountBean.ResultListBean> list) {
        super.appendList(list);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        pageIndex = 1;
        presenter.loadOpenAccountList(accountType, pageIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_list_customer;
    }

    @Override
    public OpenAccountPresenter createPresenter() {
        return new OpenAccountPresenter();
    }

    /**
     * The TextView gets the new label at once, before the presenter replies. If the update fails,
     * setOpenEnabled shows a toast and redraws the rows from their data.
     */
    public void showBankPopup(final TextView textView, final CustomerOpenAccountBean.ResultListBean bean) {

        TradeBankPopup mTradeBankPopup = new TradeBankPopup(this);
        mTradeBankPopup.setValues(stateOptions);
        mTradeBankPopup.setItemClick(new TradeBankPopup.ItemClick() {
            @Override
            public void itemClick(int position) {
                String item = stateOptions[position];
                if (item != null) {
                    presenter.updateDirectStatus(bean, position + "");
                    textView.setText(item);
                }
            }
        });
        mTradeBankPopup.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // accountType is already set, because onCreate runs before onPostCreate.
        if (accountType == 0) {
            titleView.setText("未开户");
        } else {
            titleView.setText("已开户");
        }
    }

    @Override
    public void onStateClick(TextView stateView, CustomerOpenAccountBean.ResultListBean bean) {
        showBankPopup(stateView, bean);
    }

    @Override
    public void setOpenEnabled(boolean enabled) {
        if (!enabled) {
            ToastUtil.showToast(this, "操作失败");
        }
        customerOpenAccountAdapter.notifyDataSetChanged();
    }

    /**
     * msg is not shown; the content is hidden and the retry view appears instead.
     */
    @Override
    public void showOpenAccountTip(String msg) {
        hideLoading();
        contentLayout.setVisibility(View.GONE);
        netErrorView2.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showOpenAccountTip: the content is shown again and the error view is hidden.
     */
    @Override
    public void showOpenAccountEmpty() {
        contentLayout.setVisibility(View.VISIBLE);
        netErrorView2.setVisibility(View.GONE);
    }
}
