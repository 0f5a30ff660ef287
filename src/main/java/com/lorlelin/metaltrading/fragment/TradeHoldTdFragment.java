/*
 * Shows the user's open positions in a list and lets each row close the position, open its quote
 * chart or add to it. Each refresh runs through queryHoldList, whose reply lands in queryCallback
 * and refills the list the adapter shows; it runs on every resume and after every order reply. To
 * close a position, a TradeEntrustReq is built from the row, priced from a fresh market quote in
 * prepareEntrustPrice, edited in showEntrustConfirmDialog and submitted by sendEntrust. The static
 * GoldApplication.pageSize picks which row fields and which endpoints are used, and queryType
 * picks the order offset and the quote side.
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
import org.json.JSONArray;
import org.json.JSONObject;

public class TradeHoldTdFragment extends BaseFragment {

    private LinearLayout emptyView;
    private ListView listView;
    /**
     * The same list object is given to the adapter, so queryCallback clears and refills it in
     * place and then calls notifyDataSetChanged instead of assigning a new list.
     */
    private List<TDContractHoldInfo> holdList = new ArrayList<>();
    private TDHoldPositionAdapter holdAdapter;

    /**
     * The adapter receives this value once, at creation in initContentViews, so setQueryType
     * changes what the adapter sees only if it is called before the views are built; the close and
     * pricing logic read the field each time.
     */
    private String queryType = "1";

    @Override
    public void initContentViews(View view) {
        // The dialog is closed by queryCallback, or by an early return in queryHoldList when
        // onResume triggers the first refresh.
        showLoadingDialog("");
        listView = (ListView) view.findViewById(R.id.listview);
        emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        holdAdapter = new TDHoldPositionAdapter(getContext(), R.layout.td_hold_query_list_item, holdList, queryType);
        listView.setAdapter(holdAdapter);

        holdAdapter.setOnHoldActionListener(new TDHoldPositionAdapter.OnHoldActionListener() {
            @Override
            public void onHoldAction(final TDContractHoldInfo info, String type, int btnType) {
                if (info != null) {
                    // Button 2 closes the position. The amount starts as the whole held quantity
                    // and can be changed in the confirm dialog.
                    if (btnType == 2) {
                        final TradeEntrustReq req = new TradeEntrustReq();
                        // Value 1 reads the product fields and value 2 the contract fields, so the
                        // request carries whichever code the matching submit endpoint in
                        // sendEntrust expects.
                        if (GoldApplication.pageSize == 1){
                            req.setProd_code(info.getProd_code());
                            req.setName(info.getProd_name());
                            req.setAmount(info.getAmount());
                        }else if (GoldApplication.pageSize == 2){
                            req.setProd_code(info.getContract_id());
                            req.setName(info.getContract_name());
                            req.setAmount(info.getPosition_amount());
                        }
                        // For query type "1", offset "1" is sent with the holding's own direction;
                        // for any other type, offset "9" is sent with direction "0".
                        // prepareEntrustPrice picks its quote side from the same values.
                        if (queryType.equals("1")){
                            req.setOffset("1");
                            req.setBs(info.getBs());
                        }else{
                            req.setOffset("9");
                            req.setBs("0");
                        }
                        // The current price is a fallback. prepareEntrustPrice replaces it only if
                        // the quote reply parses, and the confirm dialog opens either way.
                        req.setPrice(info.getCurr_price());
                        showLoadingDialog("正在加载");
                        prepareEntrustPrice(req);
                    } else if (btnType == 1) {
                        // 行情
                        TDQuoteBean quote = null;
                        // If no quote bean is found for the code, the tap does nothing: no chart
                        // and no tracking event.
                        if (GoldApplication.pageSize == 1){
                            quote = QuoteManager.getTDQuoteBean(info.getProd_code());
                        }else if (GoldApplication.pageSize == 2){
                            quote = QuoteManager.getTDQuoteBean(info.getContract_id());
                        }

                        if (null != quote) {
                            ActivityNavigator.openFeverChart(getActivity(), quote, "", "");
                            AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.isFastDoubleClick);
                        }
                    } else if (btnType == 0) {
                        // Once the user has agreed, the static counter is set to 1, so later add
                        // taps go straight to the add screen while that value lasts.
                        if (GoldApplication.counter == 1){
                            ActivityNavigator.openSingleHolderAdd(getContext(), info);
                        }else{
                            String singleHolderAddRiskDisclosureKey = GoldApplication.getInstance().getConfig("SINGLE_RISK_DISCLOSURE_STATEMENT_KEY");
                            GoldApplication.putConfig("SINGLE_RISK_DISCLOSURE_STATEMENT_KEY", singleHolderAddRiskDisclosureKey);
                            TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(getContext());
                            builder.setTitle("风险提示书");
                            builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    GoldApplication.counter = 1;
                                    ActivityNavigator.openSingleHolderAdd(getContext(), info);
                                    GoldTradingQuotationApi.getContractTypes(new ApiResponseHandler(){
                                        @Override
                                        public void onSuccess(byte[] bytes) {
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
                            // The dialog is built from the config value read above.
                            builder.create(singleHolderAddRiskDisclosureKey).show();
                        }
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap only toggles the adapter's selection. Actions come through the button
                // listener above.
                holdAdapter.toggleSelection(position);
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

    @Override
    public void onToolbarRefresh() {
        // Refresh, resume and every order reply all pass through here, so the list reloads after
        // returning from the add or chart screens and after each order.
        queryHoldList();
    }

    @Override
    public void onResume() {
        super.onResume();
        onToolbarRefresh();
    }

    private void queryHoldList() {
        // Each early return dismisses the loading dialog that initContentViews opened, because no
        // callback will arrive to close it.
        if (!GoldApplication.getInstance().isLoggedIn()) {
            dismissLoadingDialog();
            return;
        }
        if (!GoldApplication.getInstance().hasTradeSession()) {
            dismissLoadingDialog();
            return;
        }
        // Value 1 queries by the current queryType, and value 2 uses a call that takes no type.
        // Both replies go to queryCallback.
        if (GoldApplication.pageSize == 1){
            // The limiter is checked with the code tied to each endpoint before any request is
            // sent.
            if (TradeLimiter.isTradeLimited("101585")) {
                dismissLoadingDialog();
                return;
            }
            GoldTradingQuotationApi.queryEntrustsByType(queryType, queryCallback);
        }else if (GoldApplication.pageSize == 2){
            if (TradeLimiter.isTradeLimited("210010")) {
                dismissLoadingDialog();
                return;
            }
            GoldTradingQuotationApi.getTodayEntrusts(queryCallback);
        }

    }

    /**
     * The server's error_info is shown as a toast whatever it contains, so it also carries success
     * messages. The list is then reloaded so it shows the holdings after the order. A failed
     * request only shows a toast, with no reload.
     */
    private ApiResponseHandler entrustCallback = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] responseBody) {
            dismissLoadingDialog();
            QuoteBaseData response = JsonParser.getInstance().parse(responseBody, QuoteBaseData.class);
            if (null != response) {
                ActivityNavigator.showToast(getContext(), response.getError_info());
            }
            onToolbarRefresh();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            dismissLoadingDialog();
            ActivityNavigator.showToast(getContext(), "委托请求超时");
        }
    };

    public void setQueryType(String type) {
        this.queryType = type;
    }

    /**
     * Rows are replaced only when error_no is "0". On a server error, the old rows stay and a
     * toast is shown. The empty or list view is then chosen from whatever the list holds, so an
     * error on the first load shows the empty view.
     */
    private ApiResponseHandler queryCallback = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] responseBody) {
            dismissLoadingDialog();

            TDContractHoldInfoList response = JsonParser.getInstance().parse(responseBody, TDContractHoldInfoList.class);
            if (null != response) {
                if (response.getError_no().equals("0")) {
                    holdList.clear();
                    holdList.addAll(response.getResult_list());
                    holdAdapter.notifyDataSetChanged();
                } else {
                    ActivityNavigator.showToast(getContext(), response.getError_info());
                }
            }
            if (holdList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            dismissLoadingDialog();
            ActivityNavigator.showToast(getContext(), "持仓查询超时");
        }
    };

    /**
     * The first element of the quote's Data array is used. For query type "1", direction "1" takes
     * bid level 3 and any other direction takes ask level 3; other query types always take bid
     * level 3. If the product format keeps two decimals, a bid of "285.456" becomes "285.46". A
     * missing or empty Data array throws, and the catch keeps the price set earlier.
     */
    public void prepareEntrustPrice(final TradeEntrustReq req) {
        GoldTradingApi.getMarketQuotes(req.getProd_code(), new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                dismissLoadingDialog();
                try {
                    // parseDoubleOrZero turns an empty or non-numeric quote field into 0, so the
                    // price becomes a formatted zero. The confirm dialog's zero-price check then
                    // rejects it unless the user types a price.
                    DecimalFormat df = FormatUtils.formatForProduct(req.getProd_code());
                    String response = new String(responseBody, "utf-8");
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("error_no").equals("0")) {
                        JSONArray array = jsonObject.getJSONArray("Data");
                        JSONObject object = array.getJSONObject(0);
                        Gson gson = new Gson();
                        QuoteTapeData quoteTapeData = gson.fromJson(object.toString(), QuoteTapeData.class);
                        if (queryType.equals("1")){
                            if (req.getBs().equals("1")){
                                req.setPrice(df.format(StringUtils.parseDoubleOrZero(quoteTapeData.getBidPrice3())));
                            }else{
                                req.setPrice(df.format(StringUtils.parseDoubleOrZero(quoteTapeData.getAskPrice3())));
                            }
                        }else{
                            req.setPrice(df.format(StringUtils.parseDoubleOrZero(quoteTapeData.getBidPrice3())));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog is shown after the try block, so a parse failure still lets the user
                // place the order at the fallback price.
                showEntrustConfirmDialog(getContext(), req);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                dismissLoadingDialog();
                showEntrustConfirmDialog(getContext(), req);
            }
        });
    }

    /**
     * Amount and price are read from the dialog's edit fields when the user confirms, so user
     * edits override the prefilled values. Amount is checked first, so only the first bad field is
     * reported.
     */
    public void showEntrustConfirmDialog(Context context, final TradeEntrustReq req) {
        final TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(context);
        builder.setTradeEntrustReq(req);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String amount = builder.amount_et.getText().toString();
                // Empty input, zero and text that does not parse all come out as 0 and are
                // rejected. The return skips sendEntrust and the dismiss call.
                if (TextUtils.isEmpty(amount) || StringUtils.parseDoubleOrZero(amount) == 0) {
                    ActivityNavigator.showToast(getContext(), "委托数量错误");
                    return;
                }
                req.setAmount(amount);
                String price = builder.price_et.getText().toString();
                if (TextUtils.isEmpty(price) || StringUtils.parseDoubleOrZero(price) == 0) {
                    ActivityNavigator.showToast(getContext(), "委托价格错误");
                    return;
                }
                req.setPrice(price);
                // sendEntrust opens its own loading dialog before this dialog is dismissed, and
                // entrustCallback closes it.
                sendEntrust(req);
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
        // The dialog is built by createHolder with argument 0, and its fields are prefilled from
        // the request passed to setTradeEntrustReq.
        builder.createHolder(0).show();
    }

    private void sendEntrust(TradeEntrustReq req) {
        showLoadingDialog("委托中...");
        // Value 1 submits through submitEntrust; every other value, not just 2, uses
        // submitFuturesOrder. Both replies go to entrustCallback.
        if (GoldApplication.pageSize == 1){
            GoldTradingQuotationApi.submitEntrust(req, entrustCallback);
        }else{
            GoldTradingQuotationApi.submitFuturesOrder(req, entrustCallback);
        }

    }
}
