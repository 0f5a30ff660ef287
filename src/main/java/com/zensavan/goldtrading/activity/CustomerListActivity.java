/*
 * Lists customers for chat in a RecyclerView supplied by BaseListMvpActivity, which takes the
 * adapter, data list, layout manager, layout id and presenter from the overrides here. The
 * presenter loads customers on create and on refresh. customers is the one list that both the
 * adapter and createDataList hand out, so both sides work on the same data. A tapped row opens a
 * chat with that customer, and EventBus events with code 1001 redraw the rows.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.adapter.recycler.base.BaseRecyclerAdapter;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.CustomerAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.activity.CustomerListPresenter;
import com.zensavan.goldtrading.bean.CustomerBean;
import com.zensavan.goldtrading.bean.EventMessageBean;
import com.zensavan.goldtrading.bean.IMBean;
import com.zensavan.goldtrading.bean.User;
import com.zensavan.goldtrading.view.CustomerListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CustomerListActivity extends BaseListMvpActivity implements CustomerListView {

  private CustomerAdapter adapter4;
  private List<CustomerBean> customers = new ArrayList<>();
  private LinearLayoutManager layoutManager;

  @Override
  public BasePresenter2 getPresenter() {
    return createPresenter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so onEventMainThread only fires while the
    // activity exists.
    EventBus.getDefault().register(this);
    ((CustomerListPresenter) presenter).loadCustomers((String) null);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if(adapter4 != null) adapter4.notifyDataSetChanged();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  public CustomerListPresenter createPresenter(){
    return new CustomerListPresenter();
  }

  @Override
  protected void onRefresh() {
    super.onRefresh();
    ((CustomerListPresenter) presenter).loadCustomers((String) null);
  }

  @Override
  protected void onLoadMore2() {
    super.onLoadMore2();
  }

  @Override
  protected BaseRecyclerAdapter<CustomerBean> createAdapter() {
    // Built once and then reused; it wraps the same customers list that createDataList returns.
    if(adapter4 == null) adapter4 = new CustomerAdapter(this,R.layout.customer_search_item, customers);
    return adapter4;
  }

  /**
   * EventBus delivers this on the main thread. Because of type erasure it receives every
   * EventMessageBean, and only code 1001 leads to a redraw.
   */
  public void onEventMainThread(EventMessageBean<List<IMBean>> msg) {
    if(msg != null){
      if(msg.getCode() == 1001){
        if(adapter4 != null) {
          adapter4.notifyDataSetChanged();
        }
      }
    }
  }

  @Override
  protected List<CustomerBean> createDataList() {
    return customers;
  }

  @Override
  protected RecyclerView.LayoutManager createLayoutManager() {
    if(layoutManager == null) this.layoutManager = new LinearLayoutManager(this);
    return layoutManager;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_finance_news;
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    titleText.setText("客户沟通");
  }

  @Override
  protected void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
    super.onItemClick(itemView, holder, position);
    // Copies the row's picture url, client id and nickname into a new User, which is all that
    // startChat gets about the customer.
    if (position >= 0) {
      CustomerBean customerBean = customers.get(position);
      User user = new User();
      user.setPortrait(customerBean.getHeadpic_url());
      user.setUid(customerBean.getClient_id());
      user.setNickName(customerBean.getNick_name());
      DialogUtils.startChat(this, "1", user);
    }
  }
}
