/*
 * Lists entrusted orders for one query type. While the fragment is resumed, it reloads them every
 * five seconds. The list object is shared with OrderListAdapter and refilled in place. The
 * autoRefresh flag and the handler decide whether another poll is scheduled. A cancel asks for
 * confirmation, calls cancelEntrust, shows the server's reply and then reloads once. That reload
 * does not start another polling chain.
 */
package com.zensavan.goldtrading.fragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.OrderListAdapter;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.bean.QuoteBaseData;
import com.zensavan.goldtrading.bean.TDTradeOrderInfo;
import com.zensavan.goldtrading.bean.TDTradeOrderInfoList;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class TradeOrderQueryFragment extends BaseFragment {
    private LinearLayout emptyView;
    private ListView listView;
    private OrderListAdapter orderAdapter;
    /**
     * The adapter keeps this same list instance, so the list must be cleared and refilled, not
     * replaced.
     */
    private List<TDTradeOrderInfo> orders = new ArrayList<TDTradeOrderInfo>();
    /**
     * Only page 1 is requested. Nothing in the fragment changes the page index.
     */
    private int pageIndex = 1;
    /**
     * The adapter receives this value once, in initView. setQueryType must run before initView for
     * the adapter and the queries to agree.
     */
    private String queryType = "1";
    private boolean autoRefresh = false;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_trade_query, null);
    }

    @Override
    public void initView(View view) {
        hideToolbar();

        emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        orderAdapter = new OrderListAdapter(getContext(), R.layout.td_order_query_list_item, orders, queryType);

        listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(orderAdapter);

        orderAdapter.setOnOrderCancelListener(new OrderListAdapter.OnOrderCancelListener() {
            @Override
            public void onCancel(final TDTradeOrderInfo order, String entrId) {
                if (order != null){
                    DialogUtils.showDialog(getContext(), "", "是否撤销该笔订单", "取消", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showProgress("正在加载...");
                            // The request uses the order's own entrust id, not the entrId argument
                            // of onCancel.
                            GoldTradingQuotationApi.cancelEntrust(order.getEntrId(), orderCallback);
                        }
                    });
                }
            }
        });
    }

    /**
     * Shared by every cancel request. Both outcomes call onRefresh, so the list reloads even when
     * the reply cannot be parsed.
     */
    private ApiCallback orderCallback = new ApiCallback() {
        @Override
        public void onSuccess(byte[] responseBody) {
            dismissProgress();
            QuoteBaseData baseData = JsonParser.getInstance().parse(responseBody, QuoteBaseData.class);
            if (baseData != null) {
                DialogUtils.showMessage(getContext(), baseData.getError_info());
            }
            onRefresh();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            dismissProgress();
            DialogUtils.showMessage(getContext(), "撤单请求超时");
            onRefresh();
        }
    };

    @Override
    public void onRefresh() {
        // A one-off load with repeat false, so the poll is not rescheduled afterwards.
        loadOrders(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        startAutoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoRefresh();
    }

    public void startAutoRefresh() {
        // The guard keeps a second onResume from starting a parallel chain. If the user is not
        // logged in, no request is made and no chain starts. The flag still stays set until the
        // next pause.
        if (!autoRefresh) {
            loadOrders(true);
            autoRefresh = true;
        }
    }

    public void stopAutoRefresh() {
        if (autoRefresh) {
            // Clearing the flag stops re-posting, and a poll already posted is removed.
            autoRefresh = false;
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment. Polls posted here
     * run on that thread.
     */
    private Handler handler = new Handler();
    private void loadOrders(final boolean repeat) {
        // When logged out, the method does nothing at all, including scheduling the next poll.
        if (GoldApplication.getInstance().isLoggedIn()) {
            GoldTradingQuotationApi.queryEntrustList(pageIndex, queryType, "0", new ApiCallback() {
                @Override
                public void onSuccess(byte[] responseBody) {
                    TDTradeOrderInfoList orderList = JsonParser.getInstance().parse(responseBody, TDTradeOrderInfoList.class);
                    // The list is cleared before the result is checked. A failed parse or a
                    // non-zero error_no therefore shows the empty view.
                    orders.clear();

                    if (orderList != null && orderList.getError_no().equals("0")) {
                        orders.addAll(orderList.getResult_list());
                    }
                    orderAdapter.notifyDataSetChanged();

                    if (orders.size() > 0){
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }

                    // Poll again in 5 seconds while auto refresh is on
                    if (autoRefresh && repeat) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadOrders(true);
                            }
                        }, 5000);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                            byte[] responseBody, Throwable error) {
                    // A failed request leaves the current rows as they are but keeps polling. For
                    // example, if a request started at 0 s fails at 0.4 s, the next one starts at
                    // 5.4 s.
                    if (autoRefresh && repeat) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadOrders(true);
                            }
                        }, 5000);
                    }
                }
            });
        }
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }
}
