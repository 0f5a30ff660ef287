/*
 * Lists the user's orders, reloading every 5 seconds while the fragment is resumed, and lets a row
 * cancel its order after confirmation. Each finished load posts the next one through handler while
 * polling is on. A cancel goes through cancelCallback, which reports the result and reloads once.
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

/**
 * 委托查询
 */
public class SimTradeOrderQueryFragment extends BaseFragment {

    private ListView listView;

    private LinearLayout emptyView;

    private List<TDTradeOrderInfo> orderList = new ArrayList<TDTradeOrderInfo>();

    private OrderListAdapter orderAdapter;

    /**
     * Handed to the adapter in initView; reassigning it afterwards through setQueryType does not
     * change the value the adapter already holds.
     */
    private String queryType = "1"; //默认交易

    private boolean polling = false;

    private Handler handler = new Handler();

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_trade_query, null);
    }

    @Override
    public void initView(View view) {
        hideToolbar();

        emptyView = (LinearLayout) view.findViewById(R.id.empty_view);

        orderAdapter = new OrderListAdapter(getContext(), R.layout.td_order_query_list_item, orderList, queryType);
        listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(orderAdapter);

        orderAdapter.setOnOrderCancelListener(new OrderListAdapter.OnOrderCancelListener() {
            @Override
            public void onOrderCancel(final TDTradeOrderInfo orderInfo, String type) {
                if(orderInfo != null) {
                    // Nothing is sent unless the user confirms in the dialog.
                    DialogUtils.showConfirmDialog(getContext(), "", "是否撤销该笔订单", "取消", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showProgress("正在加载...");
                            // cancelCallback is a field assigned at construction, so it is set by
                            // the time initView runs.
                            GoldTradingQuotationApi.cancelOrder(orderInfo.getEntrId(), cancelCallback);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A one-shot load that never schedules another.
        loadOrders(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        startPolling();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPolling();
    }

    public void startPolling() {
        if (!polling) {
            // The first load starts before the flag is set; the chain continues only if the flag
            // is true when the callback runs.
            loadOrders(true);
            polling = true;
        }
    }

    public void stopPolling() {
        if (polling) {
            polling = false;
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void loadOrders(final boolean isPolling) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            GoldTradingQuotationApi.queryPositionLimit(new ApiCallback() {
                @Override
                public void onSuccess(byte[] response) {
                    TDTradeOrderInfoList orderList2 = JsonParser.getInstance().fromJson(response, TDTradeOrderInfoList.class);
                    // The rows are cleared before the response is checked, so an unparsable or
                    // error response shows the empty view.
                    orderList.clear();
                    if (orderList2 != null) {
                        if(orderList2.getError_no().equals("0")) {
                            // Orders are read from the response's posList.
                            orderList.addAll(orderList2.getPosList());
                        }
                    }
                    orderAdapter.notifyDataSetChanged();

                    if (orderList.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }

                    // Success and failure both reschedule after 5 seconds, only for a polling load
                    // while polling is on.
                    if (polling && isPolling) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadOrders(true);
                            }
                        }, 5000);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    if (polling && isPolling) {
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

    /**
     * 设置页面类型
     */
    public void setQueryType(String internalType) {
        queryType = internalType;
    }

    /**
     * Both outcomes dismiss the progress, show a message and reload once, so the list reflects
     * whatever the server now holds.
     */
    private ApiCallback cancelCallback = new ApiCallback() {
        @Override
        public void onSuccess(byte[] response) {
            dismissProgress();
            QuoteBaseData baseData = JsonParser.getInstance().fromJson(response, QuoteBaseData.class);
            if (baseData != null) {
                DialogUtils.showMessage(getContext(), baseData.getError_info());
            }
            onRefresh();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            dismissProgress();
            DialogUtils.showMessage(getContext(), "撤单请求超时");
            onRefresh();
        }
    };
}
