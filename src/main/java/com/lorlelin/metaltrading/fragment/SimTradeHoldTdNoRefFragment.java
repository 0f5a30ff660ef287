/*
 * Shows a simulated account's held positions and lets the user close one or open its quote chart,
 * loading the holdings itself instead of having them pushed in. initContentViews reads acctId and
 * makes a single getAccountDetail request through onToolbarRefresh. startPolling starts a chain of
 * requests, each response scheduling the next on handler 5000 ms later while polling is true, and
 * stopPolling or onPause ends it. A close click fetches a quote, reprices the request, shows an
 * editable entrust dialog and submits through sendEntrust, which reloads the holdings once after a
 * response. The adapter shares holdList by reference, so updates refill that list in place.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.HoldPositionAdapter;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.QuoteTapeData;
import com.lorlelin.metaltrading.bean.SimContractHoldInfo;
import com.lorlelin.metaltrading.bean.SimTradeFundInfo;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.bean.TradeEntrustReq;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.ClickThrottle;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.widget.TradeAlertDialog;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模拟交易帐户 无刷新持仓
 */
public class SimTradeHoldTdNoRefFragment extends BaseFragment {
    private ListView listView;
    private LinearLayout emptyView;
    private HoldPositionAdapter adapter;
    /**
     * The adapter keeps a reference to this list; setHoldList mutates it rather than replacing it.
     */
    private List<SimContractHoldInfo> holdList = new ArrayList<>();
    private String acctId;
    /**
     * Picks the close request's offset and bs and the quote side used for pricing; "1" is the
     * default branch, any other value the alternative.
     */
    private String offsetMode = "1";

    @Override
    public void initContentViews(View container) {
        // Read here because onToolbarRefresh at the end of this method already sends acctId with
        // the first load.
        acctId = getArguments().getString("acctId");
        listView = (ListView) container.findViewById(R.id.listview);
        emptyView = (LinearLayout) container.findViewById(R.id.empty_view);
        // The adapter receives the offsetMode value current at this point; a later setOffsetMode
        // does not reach it.
        adapter = new HoldPositionAdapter(getContext(), R.layout.td_hold_query_list_item, holdList, offsetMode);
        listView.setAdapter(adapter);
        adapter.setOnOperationListener(new HoldPositionAdapter.OnHoldOperationListener() {
            @Override
            public void onOperationClick(SimContractHoldInfo holdInfo, String operationName, int type) {
                if (holdInfo == null) return;
                // A repeated click is ignored before any request is made.
                if (ClickThrottle.isRepeatClick()) return;
                if (type == 2) {
                    //平仓
                    TradeEntrustReq req = new TradeEntrustReq();
                    req.setProd_code(holdInfo.getProdCode());
                    req.setName(holdInfo.getProdName());
                    // With offsetMode "1" the holding's bs is kept; otherwise offset "9" and bs
                    // "0" are fixed.
                    if (offsetMode.equals("1")) {
                        req.setOffset("1");
                        req.setBs(holdInfo.getBs());
                    } else {
                        req.setOffset("9");
                        req.setBs("0");
                    }
                    req.setAmount(holdInfo.getAmount());
                    // Starting price only; prepareEntrust may replace it with a quote price.
                    req.setPrice(holdInfo.getCurCost());
                    req.setEntr_type("1");
                    prepareEntrust(req);
                } else if (type == 1) {
                    //看行情
                    TDQuoteBean tdQuoteBean = QuoteManager.getTDQuoteBean(holdInfo.getProdCode());
                    if (tdQuoteBean != null) {
                        ActivityNavigator.openFeverChart(getActivity(), tdQuoteBean,"","");
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only updates the adapter's selection; no request is made.
                adapter.setSelectedPosition(position);
            }
        });
        // One load with repeat false, so it never schedules further loads even if polling is later
        // switched on.
        onToolbarRefresh();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_trade_holder_noref, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideToolbar();
    }

    @Override
    public void onToolbarRefresh() {
        // A single load, used for the first fill and after each entrust response; it never
        // reschedules itself.
        loadHoldings(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This class has no onResume, so polling restarts only when startPolling is called again.
        stopPolling();
    }

    /**
     * 开始轮询
     */
    public void startPolling() {
        // The guard keeps a second call from starting a parallel chain; the chain continues only
        // if polling is still true when each response arrives.
        if (!polling) {
            loadHoldings(true);
            polling = true;
        }
    }

    /**
     * 停止轮询
     */
    public void stopPolling() {
        // This clears the flag and drops any queued reload. A request already in flight sees
        // false in its callback and stops.
        if (polling) {
            polling = false;
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setHoldList(List<SimContractHoldInfo> holdList) {
        // SimTradeDealTdFragment starts polling before this page is added (no adapter yet); its
        // initContentViews then loads the holdings.
        if (holdList != null && isAdded()) {
            this.holdList.clear();
            this.holdList.addAll(holdList);
            adapter.notifyDataSetChanged();
            if (this.holdList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                // An empty list hides the list view and shows emptyView.
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it runs the delayed reloads on the looper of
     * the thread that builds the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Read in every load callback; stopPolling clearing it is what ends a chain whose request is
     * already in flight.
     */
    private boolean polling = false;

    /**
     * 加载持仓
     *
     * @param repeat 是否轮询
     */
    private void loadHoldings(final boolean repeat) {
        // When not logged in no request is sent and nothing is rescheduled, so a running chain
        // stops here.
        if (GoldApplication.getInstance().isLoggedIn()) {
            GoldTradingQuotationApi.getAccountDetail(acctId, new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] responseBody) {
                    // Every response, including polled ones, dismisses the fragment's loading
                    // dialog.
                    dismissLoadingDialog();
                    SimTradeFundInfo fundInfo = JsonParser.getInstance().parse(responseBody, SimTradeFundInfo.class);
                    // The list changes only when the body parses and error_no is "0"; otherwise
                    // the previous rows stay.
                    if (fundInfo != null && fundInfo.getError_no().equals("0")) {
                        setHoldList(fundInfo.getPosList());
                    }
                    // Both conditions are needed: a one-shot load (repeat false) never
                    // reschedules, and a polling load stops once polling is false. The 5000 ms
                    // delay counts from the response, so each cycle is request time plus five
                    // seconds.
                    if (polling && repeat) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadHoldings(true);
                            }
                        }, 5000);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    dismissLoadingDialog();
                    // Failures reschedule too, so a failed request does not end the polling chain.
                    if (polling && repeat) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadHoldings(true);
                            }
                        }, 5000);
                    }
                }
            });
        }
    }

    public void setOffsetMode(String offsetMode) {
        this.offsetMode = offsetMode;
    }

    /**
     * 查询行情价格后显示委托
     */
    public void prepareEntrust(final TradeEntrustReq req) {
        // The dialog opens after a good quote, bad JSON, a non-zero error_no and a network failure
        // alike; only a good quote changes the price, and showEntrustDialog itself returns when
        // the context is gone.
        GoldTradingApi.getMarketQuotes(req.getProd_code(), new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                try {
                    DecimalFormat df = FormatUtils.formatForProduct(req.getProd_code());
                    String json = new String(response, "utf-8");
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing error_no reads as an empty string, so the price stays at the
                    // holding's cost.
                    if (jsonObject.optString("error_no").equals("0")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        // Only the first Data entry is used; an empty array throws into the catch
                        // below and the price is kept.
                        jsonObject = jsonArray.getJSONObject(0);
                        QuoteTapeData data = new Gson().fromJson(jsonObject.toString(), QuoteTapeData.class);
                        // For example, offsetMode "1" with bs "1" uses the third bid level, "1"
                        // with any other bs the third ask level, and any other offsetMode the
                        // third bid level, formatted per product.
                        if (offsetMode.equals("1")) {
                            if (req.getBs().equals("1")) {
                                req.setPrice(df.format(StringUtils.parseDoubleOrZero(data.getBidPrice3())));
                            } else {
                                req.setPrice(df.format(StringUtils.parseDoubleOrZero(data.getAskPrice3())));
                            }
                        } else {
                            req.setPrice(df.format(StringUtils.parseDoubleOrZero(data.getBidPrice3())));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showEntrustDialog(getContext(), req);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                showEntrustDialog(getContext(), req);
            }
        });
    }

    /**
     * 显示委托
     */
    public void showEntrustDialog(Context context, final TradeEntrustReq tradeEntrustReq) {
        // A quote response that arrives after the fragment lost its context shows no dialog.
        if (context == null) return;
        final TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(context);
        builder.setTradeEntrustReq(tradeEntrustReq);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String amount = builder.amount_et.getText().toString();
                // An empty or zero amount shows a toast and returns without sending or dismissing.
                if (TextUtils.isEmpty(amount) || StringUtils.parseDoubleOrZero(amount) == 0) {
                    ActivityNavigator.showToast(getContext(), "委托数量错误");
                    return;
                }
                // Stored before the price check, so a rejected price still leaves the edited
                // amount in the request.
                tradeEntrustReq.setAmount(amount);
                String price = builder.price_et.getText().toString();
                if (TextUtils.isEmpty(price) || StringUtils.parseDoubleOrZero(price) == 0) {
                    ActivityNavigator.showToast(getContext(), "委托价格错误");
                    return;
                }
                tradeEntrustReq.setPrice(price);
                // Submitted before dismissing; the same request object from the click handler
                // carries the edits.
                sendEntrust(tradeEntrustReq);
                dialog.dismiss();

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.createHolder(1).show();
    }

    /**
     * 发送委托请求
     */
    private void sendEntrust(final TradeEntrustReq entrustReq) {
        showLoadingDialog("委托中...");
        // The loading dialog is closed on both paths; a polled load response also closes it.
        GoldTradingQuotationApi.submitAccountEntrust(acctId, entrustReq, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                dismissLoadingDialog();
                QuoteBaseData data = JsonParser.getInstance().parse(response, QuoteBaseData.class);
                if (data != null) {
                    // Shows the server's error_info whenever the body parses, accepted or not.
                    ActivityNavigator.showToast(getContext(), data.getError_info());
                }
                // Reloads once after any HTTP success so the list reflects the order; this load
                // does not start polling.
                onToolbarRefresh();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                dismissLoadingDialog();
                // Every failure shows the same timeout message and does not reload the holdings.
                ActivityNavigator.showToast(getContext(), "委托请求超时");
            }
        });
    }
}
