/*
 * Shows held positions in a ListView, reloading them from the server on every resume or
 * onToolbarRefresh, and lets each row start an order, open a chart or open an add-position screen.
 * loadHoldData picks one of two query calls by GoldApplication.pageSize; both response handlers
 * refill the shared holdList that the adapter displays and switch between the list and the empty
 * view. A closing order goes from a row button through prepareOrder, which fetches a quote to set
 * the price, to showOrderDialog, where the user confirms amount and price, then to submitOrder,
 * whose response triggers another reload. The handlers call adapter.notifyDataSetChanged, so they
 * rely on initContentViews having created the adapter.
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

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.TDHoldPositionAdapter;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.QuoteTapeData;
import com.lorlelin.metaltrading.bean.TDContractHoldInfo;
import com.lorlelin.metaltrading.bean.TDContractHoldInfoList;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.bean.TradeEntrustReq;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.TradeLimiter;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.widget.TradeAlertDialog;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class TradeHoldTdNoRefFragment extends BaseFragment {

    private ListView listView;
    private LinearLayout emptyView;
    /**
     * The query handlers clear and refill this same instance and then notify the adapter, which
     * was constructed with it, so the field is never reassigned.
     */
    private List<TDContractHoldInfo> holdList = new ArrayList<>();
    private TDHoldPositionAdapter adapter;

    /**
     * Defaults to "1" and is changed only by setTradeMode. It decides the query call's mode, the
     * offset and bs of a generated order, and which quote price prepareOrder uses. The adapter
     * receives the value current when initContentViews runs, and a later reassignment of this
     * field does not change that reference.
     */
    private String tradeMode = "1";

    // 提交委托回调
    private ApiResponseHandler entrustCallback = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] data) {
            dismissLoadingDialog();
            // Any parsed response, success or error, is shown as a toast of its error_info; a body
            // that parses to null shows nothing.
            QuoteBaseData res = JsonParser.getInstance().parse(data, QuoteBaseData.class);
            if (res != null) {
                ActivityNavigator.showToast(getContext(), res.getError_info());
            }
            // Reloads positions after each successful response, whatever its content, so the list
            // reflects the submitted order.
            onToolbarRefresh();
        }

        @Override
        public void onFailure(int code, Header[] headers, byte[] responseBody, Throwable error) {
            dismissLoadingDialog();
            ActivityNavigator.showToast(getContext(), "委托请求超时");
        }
    };

    // 查询持仓回调
    private ApiResponseHandler holdQueryCallback = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] data) {
            dismissLoadingDialog();
            TDContractHoldInfoList res = JsonParser.getInstance().parse(data, TDContractHoldInfoList.class);
            if (res != null) {
                // A non-"0" error_no keeps the previous rows and only shows the message; a null
                // parse result also leaves holdList untouched.
                if (res.getError_no().equals("0")) {
                    holdList.clear();
                    holdList.addAll(res.getResult_list());
                    adapter.notifyDataSetChanged();
                } else
                    ActivityNavigator.showToast(getContext(), res.getError_info());
            }

            // Visibility is decided from holdList itself, so after an error reply the previous
            // rows stay visible if there were any.
            if(holdList.size() > 0){
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            else{
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int code, Header[] headers, byte[] responseBody, Throwable error) {
            // Failure only closes the dialog and toasts; the list and view visibility stay as they
            // were.
            dismissLoadingDialog();
            ActivityNavigator.showToast(getContext(), "持仓查询超时");
        }
    };

    // 查询持仓回调
    private ApiResponseHandler contractHoldCallback = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] data) {
            // Handled the same way as holdQueryCallback; loadHoldData uses this handler for the
            // pageSize 2 query.
            dismissLoadingDialog();
            TDContractHoldInfoList res = JsonParser.getInstance().parse(data, TDContractHoldInfoList.class);
            if (res != null) {
                if (res.getError_no().equals("0")) {
                    holdList.clear();
                    holdList.addAll(res.getResult_list());
                    adapter.notifyDataSetChanged();
                } else
                    ActivityNavigator.showToast(getContext(), res.getError_info());
            }

            if(holdList.size() > 0){
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            else{
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int code, Header[] headers, byte[] responseBody, Throwable error) {
            dismissLoadingDialog();
            ActivityNavigator.showToast(getContext(), "持仓查询超时");
        }
    };

    @Override
    public void initContentViews(View view) {
        listView = (ListView) view.findViewById(R.id.listview);
        emptyView = (LinearLayout) view.findViewById(R.id.empty_view);

        // The adapter gets the layout for each row, the shared holdList and the current tradeMode.
        adapter = new TDHoldPositionAdapter(getContext(), R.layout.td_hold_query_list_item, holdList, tradeMode);
        listView.setAdapter(adapter);

        // 持仓项内部按钮的点击回调
        adapter.setOnHoldActionListener(new TDHoldPositionAdapter.OnHoldActionListener() {
            @Override
            public void onHoldAction(final TDContractHoldInfo holdInfo, final String tradeMode, int readyEntruFlag) {
                // readyEntruFlag 2 builds an order, 1 opens a chart, 0 adds to the position; any
                // other value does nothing.
                if (holdInfo != null) {
                    // 按持仓生成委托
                    if (readyEntruFlag == 2) {
                        TradeEntrustReq entrustReq = new TradeEntrustReq();
                        // pageSize 1 fills the request from the product code, name and amount, 2
                        // from the contract id, name and position amount; any other value leaves
                        // these unset.
                        if(GoldApplication.pageSize == 1) {
                            entrustReq.setProd_code(holdInfo.getProd_code());
                            entrustReq.setName(holdInfo.getProd_name());
                            entrustReq.setAmount(holdInfo.getAmount());
                        }
                        else if(GoldApplication.pageSize == 2) {
                            entrustReq.setProd_code(holdInfo.getContract_id());
                            entrustReq.setName(holdInfo.getContract_name());
                            entrustReq.setAmount(holdInfo.getPosition_amount());
                        }

                        // Uses the fragment's field, not the listener parameter of the same name.
                        // Mode "1" sets offset "1" and keeps the position's bs; any other mode
                        // sets offset "9" and bs "0".
                        if (TradeHoldTdNoRefFragment.this.tradeMode.equals("1")) {
                            entrustReq.setOffset("1");
                            entrustReq.setBs(holdInfo.getBs());
                        } else {
                            entrustReq.setOffset("9");
                            entrustReq.setBs("0");
                        }
                        // The position's current price is only a fallback; prepareOrder replaces
                        // it when a quote lookup returns error_no "0".
                        entrustReq.setPrice(holdInfo.getCurr_price());

                        // The loading dialog shown here is dismissed by either of prepareOrder's
                        // callbacks.
                        showLoadingDialog("正在加载");
                        prepareOrder(entrustReq);
                    } else if (readyEntruFlag == 1) {//查看分时
                        TDQuoteBean quote = null;
                        // The chart lookup uses the same code choice as order building: product
                        // code for pageSize 1, contract id for pageSize 2.
                        if(GoldApplication.pageSize == 1)
                            quote = QuoteManager.getTDQuoteBean(holdInfo.getProd_code());
                        else if(GoldApplication.pageSize == 2)
                            quote = QuoteManager.getTDQuoteBean(holdInfo.getContract_id());

                        // When no quote is found for the code, the tap has no effect.
                        if (quote != null) {
                            ActivityNavigator.openFeverChart(getActivity(), quote, "", "");
                            AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.isFastDoubleClick);
                        }
                    } else if(readyEntruFlag == 0) {//点击了“加仓”
                        // When counter is 1 the add screen opens directly; otherwise the risk
                        // statement dialog comes first, and agreeing sets counter to 1 so later
                        // taps in the same process skip it.
                        if(GoldApplication.counter == 1){
                            ActivityNavigator.openSingleHolderAdd(getContext(), holdInfo);
                        }
                        else {
                            String risk = GoldApplication.getInstance().getConfig("SINGLE_RISK_DISCLOSURE_STATEMENT_KEY");
                            GoldApplication.getInstance().putConfig("SINGLE_RISK_DISCLOSURE_STATEMENT_KEY", risk);
                            TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(getContext());
                            builder.setTitle("风险提示书");
                            builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    GoldApplication.counter = 1;
                                    ActivityNavigator.openSingleHolderAdd(getContext(), holdInfo);
                                    GoldTradingQuotationApi.getContractTypes(new ApiResponseHandler() {
                                        @Override
                                        public void onSuccess(byte[] data) {

                                        }
                                    });
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            // The dialog body is built from the config value read above.
                            builder.create(risk).show();
                        }
                    }
                }
            }
        });

        // 列表项点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plain row tap only toggles the adapter's selection at that position and sends
                // no request.
                adapter.toggleSelection(position);
            }
        });
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_trade_holder_noref, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is hidden, yet onToolbarRefresh is still reached through onResume and the
        // entrust handler.
        hideToolbar();
    }

    @Override
    public void onToolbarRefresh() {
        loadHoldData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume keeps the list current after returning from the chart or add
        // screens.
        onToolbarRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets both limiter keys that loadHoldData checks, one per pageSize branch.
        TradeLimiter.resetTradeLimit("1015850001");
        TradeLimiter.resetTradeLimit("2100100001");
    }

    /**
     * 获取持仓列表
     */
    private void loadHoldData() {
        // Without login or a trade session the method returns without a request and without
        // touching the list.
        if (!GoldApplication.getInstance().isLoggedIn())
            return;
        if (!GoldApplication.getInstance().hasTradeSession()) {
            return;
        }

        if(GoldApplication.pageSize == 1) {
            // When the limiter reports this key as limited, the query is skipped and the loading
            // dialog closed, so the list keeps its current rows.
            if (TradeLimiter.isTradeLimited("1015850001")) {
                dismissLoadingDialog();
                return;
            }
            // pageSize 1 queries by tradeMode; pageSize 2 uses a call without the mode; any other
            // value sends no query.
            GoldTradingQuotationApi.queryEntrustsByType(tradeMode,holdQueryCallback);
        }
        else if(GoldApplication.pageSize == 2) {
            if (TradeLimiter.isTradeLimited("2100100001")) {
                dismissLoadingDialog();
                return;
            }
            GoldTradingQuotationApi.getTodayEntrusts(contractHoldCallback);
        }
    }

    /**
     * Affects later queries and generated orders.
     */
    public void setTradeMode(String mode){
        tradeMode = mode;
    }

    /**
     * 查询最新的买入卖出报价，决定使用哪个报价用于设置订单价格
     */
    public void prepareOrder(final TradeEntrustReq req) {
        // Looks up the quote by the request's prod_code, which holds the contract id when pageSize
        // is 2.
        GoldTradingApi.getMarketQuotes(req.getProd_code(), new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] data) {
                dismissLoadingDialog();
                try {
                    // The product's DecimalFormat shapes the chosen quote price so it matches that
                    // product's display.
                    DecimalFormat format = FormatUtils.formatForProduct(req.getProd_code());

                    String jsonString = new String(data, "utf-8");
                    JSONObject json = new JSONObject(jsonString);
                    // Only error_no "0" changes the price; any other reply keeps the fallback
                    // price from the position.
                    if (json.optString("error_no").equals("0")) {
                        // Only the first element of the Data array is read.
                        JSONObject tape = json.getJSONArray("Data").getJSONObject(0);
                        QuoteTapeData quoteTape = new Gson().fromJson(tape.toString(), QuoteTapeData.class);

                        // In mode "1" a bs of "1" takes BidPrice3 and any other bs takes
                        // AskPrice3; every other mode takes BidPrice3.
                        if(tradeMode.equals("1")){
                            if(req.getBs().equals("1")) {
                                req.setPrice(format.format(StringUtils.parseDoubleOrZero(quoteTape.getBidPrice3())));
                            }
                            else {
                                req.setPrice(format.format(StringUtils.parseDoubleOrZero(quoteTape.getAskPrice3())));
                            }
                        }
                        else{
                            req.setPrice(format.format(StringUtils.parseDoubleOrZero(quoteTape.getBidPrice3())));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The confirmation dialog opens on both success and failure, so the user can
                // always review and edit before submitting.
                showOrderDialog(getContext(), req);
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                // 报价获取失败时沿用持仓的当前价
                showOrderDialog(getContext(), req);
            }
        });
    }

    /**
     * 显示委托确认提示框
     */
    public void showOrderDialog(Context context, final TradeEntrustReq req) {
        final TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(context);
        builder.setTradeEntrustReq(req);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // An empty amount, or one that parses to 0.0 such as "0" or "0.00", shows a toast
                // and returns without dismissing, so the user can correct it in place.
                String amount = builder.amount_et.getText().toString();
                if (TextUtils.isEmpty(amount) || StringUtils.parseDoubleOrZero(amount) == 0.0) {
                    ActivityNavigator.showToast(getContext(), "委托数量错误");
                    return;
                }
                // The amount is stored before the price is checked, so a rejected price still
                // leaves the edited amount on req for the next confirm tap.
                req.setAmount(amount);
                String price = builder.price_et.getText().toString();
                if (TextUtils.isEmpty(price) || StringUtils.parseDoubleOrZero(price) == 0.0) {
                    ActivityNavigator.showToast(getContext(), "委托价格错误");
                    return;
                }
                req.setPrice(price);

                // Submitting before dismissing means the loading dialog from submitOrder is shown
                // while this dialog closes.
                submitOrder(req);

                dialog.dismiss();
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.doRequestQuoteTape);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The request passed to setTradeEntrustReq supplies the initial values shown in the
        // dialog.
        builder.createHolder(0).show();
    }

    private void submitOrder(final TradeEntrustReq req) {
        showLoadingDialog("委托中...");
        // pageSize 1 submits an entrust; any other value, not only 2, uses submitFuturesOrder.
        // Both report to entrustCallback, which shows the result and reloads the list.
        if(GoldApplication.pageSize == 1)
            GoldTradingQuotationApi.submitEntrust(req, entrustCallback);
        else
            GoldTradingQuotationApi.submitFuturesOrder(req,entrustCallback);
    }

}
