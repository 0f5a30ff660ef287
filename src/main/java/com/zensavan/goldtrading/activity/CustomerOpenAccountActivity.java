/*
 * Lists customers of one account state, chosen by the EXTRA_OPEN_TYPE intent extra: 0 for
 * customers without an account, any other value for those with one. initViews reads the type, sets
 * the time header and the state column, and asks the presenter for page 1; refresh and load-more
 * then reload through pageNo. Tapping a row's state opens a popup of the three tabTitles. The
 * picked index goes to the presenter, whose result comes back in onUpdateStateResult.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adapter.recycler.base.BaseRecyclerAdapter;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.CustomerOpenAccountAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.CustomerOpenAccountPresenter;
import com.zensavan.goldtrading.bean.CustomerOpenAccountBean;
import com.zensavan.goldtrading.utils.ToastUtils;
import com.zensavan.goldtrading.utils.ViewUtils;
import com.zensavan.goldtrading.view.CustomerOpenAccountView;
import com.zensavan.goldtrading.widget.TradeBankPopup;

import java.util.ArrayList;
import java.util.List;

public class CustomerOpenAccountActivity extends BaseListMvpActivity implements CustomerOpenAccountAdapter.OnStateClickListener, CustomerOpenAccountView {
  /** 开户类型参数名 */
  public static final String EXTRA_OPEN_TYPE = "0";
  private LinearLayout mainLayout;
  private View stateView;
  private TextView timeStatesView;
  /**
   * Popup choices; the index of a choice, as a string, is the state value sent to the presenter.
   */
  private String[] tabTitles = new String[]{"未沟通", "有意向","无意向"};
  /** 0 为未开户，其他为已开户 */
  private int openType;
  private CustomerOpenAccountAdapter adapter5;
  private List<CustomerOpenAccountBean.ResultListBean> customers = new ArrayList<>();
  private LinearLayoutManager layoutManager;
  /**
   * Last page requested. Refresh resets it to 1, and load-more adds one before requesting, so two
   * load-mores after a refresh ask for page 3.
   */
  private int pageNo = 1;

  @Override
  public BasePresenter2 getPresenter() {
    return createPresenter();
  }

  @Override
  protected BaseRecyclerAdapter<CustomerOpenAccountBean.ResultListBean> createAdapter() {
    if (adapter5 == null) {
      adapter5 = new CustomerOpenAccountAdapter(this, R.layout.adapter_customer_open_list, customers);
      // State taps on a row come back to onStateClick through this listener.
      adapter5.setOnStateClickListener(this);
    }
    return adapter5;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    showEmptyData(R.string.no_data, R.mipmap.article_empty_data);
    mainLayout = (LinearLayout) findViewById(R.id.main_layout);
    stateView = ViewUtils.findView(this, R.id.tv_state);
    timeStatesView = (TextView) ViewUtils.findView(CustomerOpenAccountActivity.this, R.id.time_states);
    initViews();
  }

  private void initViews(){
    openType = getIntent().getIntExtra(EXTRA_OPEN_TYPE, 0);
    if(openType == 0){  // 未开户
      timeStatesView.setText("注册时间");
      stateView.setVisibility(View.VISIBLE);
    }
    else{            // 已开户
      timeStatesView.setText("开户时间");
      stateView.setVisibility(View.GONE);
    }
    // Needs adapter5 to exist already, since it is created only in createAdapter.
    adapter5.setOpenType(openType);
    ((CustomerOpenAccountPresenter) presenter).loadAccounts(openType, pageNo);
  }

  @Override
  public void setData(List data) {
    super.setData(data);
  }

  @Override
  protected List<CustomerOpenAccountBean.ResultListBean> createDataList() {
    return customers;
  }

  @Override
  protected RecyclerView.LayoutManager createLayoutManager() {
    if (layoutManager == null) this.layoutManager = new LinearLayoutManager(this);
    return layoutManager;
  }

  @Override
  protected void onLoadMore2() {
    super.onLoadMore2();
    pageNo++;
    ((CustomerOpenAccountPresenter) presenter).loadAccounts(openType, pageNo);
  }

  @Override
  public void appendData(List data) {
    super.appendData(data);
  }

  @Override
  protected void onRefresh() {
    super.onRefresh();
    pageNo = 1;
    ((CustomerOpenAccountPresenter) presenter).loadAccounts(openType, pageNo);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_open_list_customer;
  }

  public CustomerOpenAccountPresenter createPresenter() {
    return new CustomerOpenAccountPresenter();
  }

  public void showBankPopup(final TextView textView, final CustomerOpenAccountBean.ResultListBean bean) {
    // Each call builds and shows a new popup at the bottom of mainLayout.
    TradeBankPopup view = null;
    if (view == null) {
      view = new TradeBankPopup(this);
      view.setValues(tabTitles);
      view.setItemClick(new TradeBankPopup.ItemClick() {
        @Override
        public void itemClick(int position) {
          // Picking 有意向 at index 1 sends state "1" for that bean, and the row text changes at
          // once, before the presenter reports back.
          String value = tabTitles[position];
          if (value != null) {
            ((CustomerOpenAccountPresenter) presenter).updateState(bean, "" + position);
            textView.setText(value);
          }
        }
      });
    }
    view.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // openType is already set here, since initViews ran in onCreate and onPostCreate follows it.
    if (openType == 0) {  // 未开户
      titleText.setText("未开户");
    } else {            // 已开户
      titleText.setText("已开户");
    }
  }

  @Override
  public void onStateClick(TextView textView, CustomerOpenAccountBean.ResultListBean bean) {
    showBankPopup(textView, bean);
  }

  @Override
  public void onUpdateStateResult(boolean isSuccess) {
    if (!isSuccess) {
      ToastUtils.show(CustomerOpenAccountActivity.this, "操作失败");
    }
    // Redraws the rows whether or not the update succeeded; a failure only adds a toast.
    adapter5.notifyDataSetChanged();
  }
}
