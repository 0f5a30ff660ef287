/*
 * Lists the user's open conditional orders in a pull-to-refresh list and lets each one be
 * cancelled. Data is fetched by loadData on every onResume and on each pull, which fills the
 * shared items list behind the adapter and toggles the empty view. The adapter's remove callback
 * asks for confirmation, shows a loading dialog and calls cancelOrder. cancelOrder dismisses that
 * dialog in both outcomes and calls loadData again only when the server reports success.
 */
package com.lorlelin.metaltrading.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SingleEntrustAdapter;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.SingleItemBean;
import com.lorlelin.metaltrading.bean.SingleResultBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.TradeLimiter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 条件单查询
 */
public class SingleQueryActivity extends BaseActivity implements View.OnClickListener {

  private PullToRefreshListView refreshListView;

  private ListView listView;

  private SingleEntrustAdapter adapter;

  /**
   * Backing rows for the adapter; refilled in place with clear/addAll and followed by
   * notifyDataSetChanged, never reassigned.
   */
  private List<SingleItemBean> items = new ArrayList<SingleItemBean>();

  private LinearLayout emptyView;

  private TextView emptyText;

  private ImageView emptyImage;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_single_query);
    initWindow();
    ActivityNavigator.activityStack.add(this);

    findViewById(R.id.back_arrow).setOnClickListener(this);
    findViewById(R.id.his_btn).setOnClickListener(this);
    findViewById(R.id.add_btn).setOnClickListener(this);

    refreshListView = (PullToRefreshListView) findViewById(R.id.listview);
    listView = refreshListView.getRefreshableView();
    emptyView = (LinearLayout) findViewById(R.id.empty_view);
    emptyText = (TextView) findViewById(R.id.empty_data_text);
    emptyImage = (ImageView) findViewById(R.id.empty_data_iv);
    emptyText.setText("暂无数据");
    emptyImage.setImageResource(R.mipmap.icon_empyt_attention);

    adapter = new SingleEntrustAdapter(getActivityContext(), R.layout.item_single_query, items, 0);
    listView.setAdapter(adapter);
    adapter.setListener(new SingleEntrustAdapter.OnEntrustRemoveListener() {
      @Override
      public void onRemove(final SingleItemBean item) {
        // Nothing is sent unless the user confirms; the loading dialog shown here is dismissed by
        // whichever cancelOrder callback runs.
        ActivityNavigator.showConfirmDialogWithTitle(getActivityContext(), "提示", "是否撤销该笔订单", "取消", "确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            showLoading("正在加载...");
            cancelOrder(item.getEntrust_no());
          }
        });
      }
    });

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is reduced by one before indexing items, so position 1 maps to
        // items[0].
        SingleItemBean item = items.get(position - 1);
        if (item != null) {
          ActivityNavigator.openSingleDetail(getActivityContext(), item);
        }
      }
    });

    refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
      @Override
      public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData();
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // onCreate does not load data itself, so this call gives the first fetch and refetches after
    // returning from the add, history or detail screens.
    loadData();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.back_arrow:
      finish();
      break;

    case R.id.add_btn:
      ActivityNavigator.openSingleAdd(this);
      break;

    case R.id.his_btn:
      startActivity(new Intent(getActivityContext(), SingleQueryHisActivity.class));
      break;
    }
  }

  /**
   * 加载数据
   */
  private void loadData() {
    // Picks the limiter code by GoldApplication.pageSize: 1 and 2 each have their own code, and
    // any other value skips the check. When limited, no request is sent and only the pull
    // indicator is cleared after 1000 ms.
    if (GoldApplication.pageSize == 1) {
      if (TradeLimiter.isTradeLimited("100702")) {
        refreshListView.postDelayed(new Runnable() {
          @Override
          public void run() {
            refreshListView.onRefreshComplete();
          }
        }, 1000);
        return;
      }
    } else if (GoldApplication.pageSize == 2) {
      if (TradeLimiter.isTradeLimited("210021")) {
        refreshListView.postDelayed(new Runnable() {
          @Override
          public void run() {
            refreshListView.onRefreshComplete();
          }
        }, 1000);
        return;
      }
    }

    GoldTradingQuotationApi.getConditionalOrders(new ApiResponseHandler() {
      @Override
      public void onSuccess(byte[] response) {
        // The refresh indicator is stopped before parsing, so it ends even when the response
        // cannot be parsed.
        refreshListView.onRefreshComplete();
        SingleResultBean base = JsonParser.getInstance().parse(response, SingleResultBean.class);
        if (base != null) {
          // Rows are replaced only when error_no is "0" and a list is present; otherwise the
          // server's error_info is toasted and the previous rows stay.
          if (base.getError_no().equals("0") && base.getResult_list() != null) {
            if (base.getResult_list() != null) {
              items.clear();
              items.addAll(base.getResult_list());
              adapter.notifyDataSetChanged();
            }

          } else {
            ActivityNavigator.showToast(base.getError_info());
          }

          // Visibility follows the current items, so an error reply that keeps old rows leaves the
          // list shown; a null parse result changes nothing.
          if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
          } else {
            emptyView.setVisibility(View.GONE);
          }
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
          Throwable error) {
        // On transport failure only the indicator is stopped; rows stay as they were and no toast
        // is shown here.
        super.onFailure(statusCode, headers, responseBody, error);
        refreshListView.onRefreshComplete();
      }
    });

  }

  /**
   * 撤单
   */
  private void cancelOrder(String orderNo) {
    // The server's error_info is toasted on every parsed reply, success or not; a reload follows
    // only for error_no "0", so the cancelled order disappears from the list.
    GoldTradingQuotationApi.cancelConditionalOrder(orderNo, new ApiResponseHandler() {
      @Override
      public void onSuccess(byte[] response) {
        dismissLoading();
        QuoteBaseData base = JsonParser.getInstance().parse(response, QuoteBaseData.class);
        if (base != null) {
          ActivityNavigator.showToast(base.getError_info());

          if (base.getError_no().equals("0")) {
            loadData();
          }
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        dismissLoading();
        // The loading dialog opened before the call is closed here too, so it never stays up after
        // a failed request.
        ActivityNavigator.showToast("请求失败");
      }
    });
  }
}
