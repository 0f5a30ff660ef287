/*
 * Shows the entries for the account named by the "acctId" argument in a list, with an empty view
 * when there are none, and lets the user withdraw an entry after a confirm dialog or open the
 * chart for its product. loadOrders fetches the data and parses it into orders, which the adapter
 * draws. onToolbarRefresh runs that load once. startPolling starts a chain that reruns it every 5
 * seconds until stopPolling or onPause clears the polling flag and removes queued runs. A withdraw
 * request's reply, success or failure, triggers one extra load.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SimTradeOrderAdapter;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.bean.TDTradeOrderInfo;
import com.lorlelin.metaltrading.bean.TDTradeOrderInfoList;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.ClickThrottle;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SimTradeOrderQueryFragment extends BaseFragment {

    /**
     * Cleared and refilled in place by loadOrders; this is the same list object passed to the
     * adapter's constructor.
     */
    private List<TDTradeOrderInfo> orders = new ArrayList<>();
    private ListView listView;
    private SimTradeOrderAdapter orderAdapter;
    private String acctId;
    private LinearLayout emptyView;
    /**
     * Read only when the adapter is built in initContentViews, so setQueryType affects the adapter
     * only if it is called before that.
     */
    private String queryType="1";
    /**
     * True between startPolling and stopPolling. Both loadOrders callbacks check it before queuing
     * the next run, so clearing it ends the chain even while a request is in flight.
     */
    private boolean polling=false;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_trade_query, null);
    }

    @Override
    public void initContentViews(View contentView) {
        hideToolbar();
        // Expects the fragment to be created with arguments holding an "acctId" string; every
        // request below uses this value.
        acctId=getArguments().getString("acctId");
        emptyView = (LinearLayout) contentView.findViewById(R.id.empty_view);

        orderAdapter = new SimTradeOrderAdapter(getContext(), R.layout.td_order_query_list_item, orders,queryType);
        listView = ((ListView) contentView.findViewById(R.id.listview));
        listView.setAdapter(orderAdapter);
        orderAdapter.setOnOrderClickListener(new SimTradeOrderAdapter.OnOrderClickListener() {

            @Override
            public void onOrderClick(final TDTradeOrderInfo o, String orderId, int operatorType) {
                // Ignores clicks that carry no order and clicks that ClickThrottle reports as
                // repeated.
                if (o == null||ClickThrottle.isRepeatClick()) {
                    return;
                }
                // The request goes out only from the dialog's confirm callback, while the
                // analytics event after this call is sent as soon as the dialog is shown, whether
                // or not the user confirms.
                if (operatorType == 2) { //撤单
                    ActivityNavigator.showConfirmDialogWithTitle(getContext(), "提示", "是否撤销该笔订单",
                            "取消", "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showLoadingDialog("正在加载...");
                                    // The reply is handled by cancelHandler, which dismisses this
                                    // loading dialog and reloads the list.
                                    GoldTradingQuotationApi.cancelAccountEntrust(acctId, o.getEntrId(), cancelHandler);
                                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.simSubmitTradeRemove);
                                }
                            });
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.simTradeConsignationDeleteClick);
                } else if (operatorType == 1) { //跳转到K线
                    // Type 1 opens the chart only when QuoteManager has a quote for the order's
                    // product code; any operatorType other than 1 or 2 does nothing.
                    TDQuoteBean qb=QuoteManager.getTDQuoteBean(o.getProdCode());
                    if(qb!=null)
                    {
                        ActivityNavigator.openFeverChart(getActivity(), qb, "", "");
                    }

                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap only changes the adapter's selected row; the actions come through the
                // order click listener above.
                orderAdapter.setSelectedPosition(position);
            }
        });
    }
    /**
     * Shared by every withdraw request. Both outcomes close the loading dialog and reload the list
     * once through onToolbarRefresh, which does not start polling.
     */
    private ApiResponseHandler cancelHandler = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] responseBody) {
            dismissLoadingDialog();
            QuoteBaseData resp = JsonParser.getInstance().parse(responseBody, QuoteBaseData.class);
            if (resp != null) {
                // The server's error_info text is shown whatever the outcome it reports; a body
                // that fails to parse shows no message.
                ActivityNavigator.showToast(getContext(), resp.getError_info());
            }
            onToolbarRefresh();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            dismissLoadingDialog();
            ActivityNavigator.showToast(getContext(), "撤单请求超时");
            onToolbarRefresh();
        }
    };



    @Override
    public void onToolbarRefresh() {
        // Passing false means this load never queues a follow-up, so a manual refresh neither
        // starts nor duplicates the polling chain.
        loadOrders(false);
    }
    @Override
    public void onPause()
    {
        super.onPause();
        // Drops a reload already posted, so a resume does not run it beside the new chain.
        stopPolling();
    }

    /**
     * Created along with the fragment, so it posts to the looper of the thread that constructed
     * it; stopPolling clears all of its queued runs at once.
     */
    private Handler handler=new Handler();
    public void startPolling()
    {
        // The guard prevents a second chain: calling startPolling twice issues one load, not two.
        if(!polling) {
            // The request is issued before the flag is set. The reply checks the flag when it
            // arrives, so it continues the chain only if polling is still on at that point.
            loadOrders(true);
            polling=true;
        }
    }
    public void stopPolling()
    {
        if(polling) {
            polling=false;
            // Passing null removes every pending callback and message on this handler, including a
            // queued loadOrders(true).
            handler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * The parameter marks whether this call belongs to the polling chain. It shadows the field, so
     * the callbacks reach the field through SimTradeOrderQueryFragment.this.polling.
     */
    private void loadOrders(final boolean polling) {
        {
            // When the user is not logged in, nothing is requested and nothing is rescheduled, so
            // a polling chain ends here.
            if (!GoldApplication.getInstance().isLoggedIn()) {
                return;
            }
            GoldTradingQuotationApi.getAccountFunds(acctId, new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] responseBody) {
                    TDTradeOrderInfoList resp = JsonParser.getInstance().parse(responseBody, TDTradeOrderInfoList.class);
                    // The list is cleared before the result is checked, so a null parse or an
                    // error_no other than "0" leaves it empty and shows the empty view.
                    orders.clear();

                    if (resp != null && resp.getError_no().equals("0")) {
                        orders.addAll(resp.getPosList());
                    }
                    orderAdapter.notifyDataSetChanged();

                    // For example, three parsed entries hide the empty view and show the list, and
                    // zero entries do the reverse.
                    if (orders.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                    // keep reloading every 5 seconds while polling is active
                    if(SimTradeOrderQueryFragment.this.polling&&polling) {
                        // Both checks are needed: the parameter keeps one-off loads from
                        // rescheduling, and the field stops the chain once stopPolling has run.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadOrders(true);
                            }
                        }, 5000);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A failed request leaves the list and the views as they were but keeps the
                    // chain alive, so polling tries again after 5 seconds.
                    if(SimTradeOrderQueryFragment.this.polling&&polling) {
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
