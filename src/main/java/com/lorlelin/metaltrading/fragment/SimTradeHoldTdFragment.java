/*
 * Shows a simulated trading account's held positions in a list and lets the user close one (平仓) or
 * open its quote chart (看行情). A parent pushes the holdings in through setHoldList and sets the
 * account, trade mode and offset mode with setters. A close click builds a TradeEntrustReq from
 * the holding, and prepareEntrust fetches a live quote to reprice it. showEntrustDialog then lets
 * the user edit amount and price, and sendEntrust submits the order and calls the
 * OnTradeSubmittedListener. The adapter reads holdList by reference, so the list is refilled in
 * place and never replaced.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.HoldPositionAdapter;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.QuoteTapeData;
import com.lorlelin.metaltrading.bean.SimContractHoldInfo;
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
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.widget.TradeAlertDialog;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模拟交易帐户 持仓
 *
 */
public class SimTradeHoldTdFragment extends BaseFragment {
    private ListView listView;
    private LinearLayout emptyView;
    private TextView noPositionView;
    private HoldPositionAdapter adapter;
    /**
     * Handed to the adapter in initContentViews; setHoldList clears and refills this same instance
     * so the adapter sees the new rows after notifyDataSetChanged.
     */
    private List<SimContractHoldInfo> holdList = new ArrayList<>();
    /**
     * Account sent with every entrust; whichever of the "acctId" argument or setAcctId is applied
     * last wins.
     */
    private String acctId;
    /**
     * Decides the close request's offset and bs and which quote side prepareEntrust prices from;
     * "1" takes the first branch everywhere, any other value the else branch.
     */
    private String offsetMode = "1";
    /**
     * Defaults to 0; 1 turns on the analytics events in the click handlers, and in setHoldList 0
     * shows emptyView while any other value shows noPositionView.
     */
    private int tradeMode = 0;

    @Override
    public void initContentViews(View container) {
        // Without arguments acctId keeps whatever setAcctId stored.
        if (getArguments() != null) {
            acctId = getArguments().getString("acctId");
        }
        noPositionView = (TextView) container.findViewById(R.id.noposition_tv);
        listView = (ListView) container.findViewById(R.id.listview);
        emptyView = (LinearLayout) container.findViewById(R.id.empty_view);
        // The adapter gets offsetMode's current value; a later setOffsetMode reassigns only this
        // fragment's field, not the adapter's copy.
        adapter = new HoldPositionAdapter(getContext(), R.layout.td_hold_query_list_item, holdList, offsetMode);
        listView.setAdapter(adapter);
        adapter.setOnOperationListener(new HoldPositionAdapter.OnHoldOperationListener() {
            @Override
            public void onOperationClick(SimContractHoldInfo holdInfo, String operationName, int type) {
                if (holdInfo == null) return;
                // A repeated click is dropped before any request or navigation happens.
                if (ClickThrottle.isRepeatClick()) return;
                if (type == 2) {
                    //平仓
                    TradeEntrustReq req = new TradeEntrustReq();
                    req.setProd_code(holdInfo.getProdCode());
                    req.setName(holdInfo.getProdName());
                    // With offsetMode "1" the request keeps the holding's own bs; otherwise offset
                    // "9" and bs "0" are fixed regardless of the holding.
                    if (offsetMode.equals("1")) {
                        req.setOffset("1");
                        req.setBs(holdInfo.getBs());
                    } else {
                        req.setOffset("9");
                        req.setBs("0");
                    }
                    req.setAmount(holdInfo.getAmount());
                    // The holding's current cost is only a starting price; prepareEntrust may
                    // overwrite it with a quote price before the dialog appears.
                    req.setPrice(holdInfo.getCurCost());
                    req.setEntr_type("1");
                    prepareEntrust(req);
                    if (tradeMode == 1){
                        AnalyticsTracker.onEvent(TrackingEvents.tradeCompetitionAccountQuickClosing);
                    }
                } else if (type == 1) {
                    //看行情
                    TDQuoteBean tdQuoteBean = QuoteManager.getTDQuoteBean(holdInfo.getProdCode());
                    // With no quote bean for the product nothing opens, but the analytics event
                    // below is still sent.
                    if (tdQuoteBean != null) {
                        ActivityNavigator.openFeverChart(getActivity(), tdQuoteBean,"","");
                    }
                    if (tradeMode == 1){
                        AnalyticsTracker.onEvent(TrackingEvents.tradeCompetitionAccountLookMarket);
                    }

                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap only moves the adapter's selection; no request is made.
                adapter.setSelectedPosition(position);
                if (tradeMode == 1){
                    AnalyticsTracker.onEvent(TrackingEvents.tradeCompetitionMarketUnfold);
                }
            }
        });
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_trade_holder, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideToolbar();
    }

    public void setHoldList(List<SimContractHoldInfo> holdList) {
        // A null list or a call while the fragment is not added leaves the list and views
        // unchanged. For an empty list, tradeMode 0 shows emptyView and tradeMode 1 shows
        // noPositionView.
        if (holdList != null && isAdded()) {
            this.holdList.clear();
            this.holdList.addAll(holdList);
            adapter.notifyDataSetChanged();
            if (this.holdList.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                noPositionView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                if (tradeMode == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    noPositionView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    noPositionView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public void setTradeMode(int tradeMode) {
        // Takes effect at the next setHoldList or click; visibility already set is not recomputed.
        this.tradeMode = tradeMode;
    }

    public void setOffsetMode(String offsetMode) {
        this.offsetMode = offsetMode;
    }

    /**
     * 查询行情价格后显示委托
     */
    public void prepareEntrust(final TradeEntrustReq req) {
        // While the fragment is added, the dialog opens on every path: a good quote, bad JSON, a
        // non-zero error_no or a network failure. Only the first path changes the price.
        GoldTradingApi.getMarketQuotes(req.getProd_code(), new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                try {
                    DecimalFormat df = FormatUtils.formatForProduct(req.getProd_code());
                    String json = new String(response, "utf-8");
                    JSONObject jsonObject = new JSONObject(json);
                    // optString gives an empty string for a missing error_no, so such a response
                    // keeps the holding's cost as the price.
                    if (jsonObject.optString("error_no").equals("0")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        // Only the first Data entry is used; an empty array throws, which the
                        // catch below absorbs, leaving the price unchanged.
                        jsonObject = jsonArray.getJSONObject(0);
                        QuoteTapeData data = new Gson().fromJson(jsonObject.toString(), QuoteTapeData.class);
                        // For example, offsetMode "1" with bs "1" prices from the third bid level,
                        // "1" with any other bs from the third ask level, and any other offsetMode
                        // from the third bid level, each formatted with the product's
                        // DecimalFormat.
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
                // getContext is needed for the dialog, so a response arriving after the fragment
                // is removed shows nothing.
                if (!isAdded()) return;
                showEntrustDialog(getContext(), req);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (!isAdded()) return;
                showEntrustDialog(getContext(), req);
            }
        });
    }

    /**
     * 显示委托
     */
    public void showEntrustDialog(Context context, final TradeEntrustReq tradeEntrustReq) {
        final TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(context);
        builder.setTradeEntrustReq(tradeEntrustReq);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads what the user typed, which may differ from the price and amount the
                // request was built with.
                String amount = builder.amount_et.getText().toString();
                // An empty or zero amount shows a toast and returns without sending or dismissing.
                if (TextUtils.isEmpty(amount) || StringUtils.parseDoubleOrZero(amount) == 0) {
                    ActivityNavigator.showToast(getContext(), "委托数量错误");
                    return;
                }
                // The amount is stored before the price is checked, so a rejected price still
                // leaves the edited amount in the request for the next confirm.
                tradeEntrustReq.setAmount(amount);
                String price = builder.price_et.getText().toString();
                if (TextUtils.isEmpty(price) || StringUtils.parseDoubleOrZero(price) == 0) {
                    ActivityNavigator.showToast(getContext(), "委托价格错误");
                    return;
                }
                tradeEntrustReq.setPrice(price);
                // The order is submitted before the dialog closes; the request object is the same
                // one built by the click handler.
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
        // The loading dialog shown above is dismissed on both the success and the failure path.
        GoldTradingQuotationApi.submitAccountEntrust(acctId, entrustReq, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                dismissLoadingDialog();
                QuoteBaseData data = JsonParser.getInstance().parse(response, QuoteBaseData.class);
                if (data != null) {
                    // The server's error_info is shown whenever the body parses, whether the order
                    // was accepted or not.
                    ActivityNavigator.showToast(getContext(), data.getError_info());
                }
                // Called on every HTTP success, even when the server reports an error, so the
                // parent can reload holdings.
                if (tradeListener != null) {
                    tradeListener.onTradeSubmitted();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                dismissLoadingDialog();
                // Any failure, whatever the status code, shows the same timeout message.
                ActivityNavigator.showToast(getContext(), "委托请求超时");
            }
        });
    }

    /**
     * Stays null until setTradeListener is called, in which case submissions notify no one.
     */
    OnTradeSubmittedListener tradeListener;

    public void setTradeListener(OnTradeSubmittedListener listener) {
        tradeListener = listener;
    }

    public interface OnTradeSubmittedListener {
        void onTradeSubmitted();
    }
}
