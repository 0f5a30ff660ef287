/*
 * Shows the logged-in user's holdings in a list and lets the user place an entrust for any
 * holding. While the fragment is resumed, the list reloads every 5 seconds: each finished load
 * posts the next one on the handler, and pollGeneration tags each chain so a response from a
 * stopped chain cannot start a second one. A row action builds a TradeEntrustReq from the holding.
 * fetchPriceAndConfirm replaces its price with a tape quote, showEntrustDialog lets the user edit
 * amount and price, and sendEntrust submits the request and reloads once.
 */
package com.zensavan.goldtrading.fragment;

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

import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.HoldListAdapter;
import com.zensavan.goldtrading.bean.QuoteBaseData;
import com.zensavan.goldtrading.bean.QuoteTapeData;
import com.zensavan.goldtrading.bean.TDContractHoldInfo;
import com.zensavan.goldtrading.bean.TDContractHoldInfoList;
import com.zensavan.goldtrading.bean.TDQuoteBean;
import com.zensavan.goldtrading.bean.TradeEntrustReq;
import com.zensavan.goldtrading.common.QuoteManager;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.zensavan.goldtrading.utils.ClickUtils;
import com.zensavan.goldtrading.utils.DateUtils2;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.widget.TradeAlertDialog;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 持仓查询
 */
public class SimTradeHoldTdFragment extends BaseFragment {

    private ListView listView;

    private LinearLayout emptyView;

    /**
     * The list handed to the adapter; it is only cleared and refilled in place, each time followed
     * by notifyDataSetChanged.
     */
    private List<TDContractHoldInfo> holdList = new ArrayList<TDContractHoldInfo>();

    private HoldListAdapter adapter;

    /**
     * Read directly on each row action and in fetchPriceAndConfirm, but the adapter receives the
     * String held here when initView runs, and reassigning this field later does not reach the
     * adapter; setTradeType has to run before initView for both to agree.
     */
    private String tradeType = "1"; //默认交易类型

    /**
     * True from startPolling until stopPolling; every load callback checks it before scheduling
     * the next load.
     */
    private boolean polling = false;

    private Handler handler = new Handler();

    /**
     * Incremented by each stopPolling and captured by each load. Example: a load tagged 0 is in
     * flight, pause moves this to 1, resume starts a load tagged 1, and the old response then sees
     * 0 != 1 and schedules nothing, so only one chain runs.
     */
    private int pollGeneration = 0;

    @Override
    public void initView(View view) {
        listView = (ListView) view.findViewById(R.id.listview);
        emptyView = (LinearLayout) view.findViewById(R.id.empty_view);

        adapter = new HoldListAdapter(getContext(), R.layout.td_hold_query_list_item, holdList, tradeType);
        listView.setAdapter(adapter);

        adapter.setOnHoldActionListener(new HoldListAdapter.OnHoldActionListener() {
            @Override
            public void onHoldAction(TDContractHoldInfo holdinfo, String type) {
                // Ignores a null holding and a tap that ClickUtils reports as a fast repeat.
                if (holdinfo != null && !ClickUtils.isFastDoubleClick()) {
                    TradeEntrustReq req = new TradeEntrustReq();
                    req.setProd_code(holdinfo.getProd_code());
                    req.setName(QuoteManager.getContractName(holdinfo.getProd_code()));

                    // With tradeType "1" the request keeps the holding's own bs and uses offset
                    // "1"; with any other type it uses offset "9" and bs "0".
                    if (tradeType.equals("1")) {
                        req.setOffset("1");
                        req.setBs(holdinfo.getBs());
                    } else {
                        req.setOffset("9");
                        req.setBs("0");
                    }
                    req.setAmount(holdinfo.getAmount());
                    // The holding's curr_price, filled from the "curCost" key in loadHoldList, is
                    // the fallback price if the tape lookup fails.
                    req.setPrice(holdinfo.getCurr_price());
                    req.setEntr_type("1");

                    fetchPriceAndConfirm(req);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!ClickUtils.isFastDoubleClick()){
                    // position indexes holdList directly, the same list the adapter draws from.
                    TDContractHoldInfo holdInfo = holdList.get(position);
                    if(holdInfo != null) {
                        TDQuoteBean quoteBean = QuoteManager.getTDQuoteBean(holdInfo.getProd_code());
                        // The detail opens only when QuoteManager has a quote for the product
                        // code; otherwise the tap does nothing.
                        if(quoteBean != null) {
                            DialogUtils.openQuoteDetail(getContext(), quoteBean);
                        }
                    }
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

    @Override
    public void onRefresh() {
        // A one-shot load: isPolling is false, so its callback never schedules another, and a
        // running polling chain is left alone.
        loadHoldList(false);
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
            // The load starts before the flag is set; the chain continues only if the flag is true
            // when its callback runs.
            loadHoldList(true);
            polling = true;
        }
    }

    public void stopPolling() {
        if (polling) {
            // Clears the flag, drops any posted load and ends the current chain, so a load still
            // in flight does not reschedule.
            polling = false;
            pollGeneration++;
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 加载持仓
     */
    private void loadHoldList(final boolean isPolling) {
        // The generation this load belongs to, compared again in both callbacks before
        // rescheduling.
        final int generation = pollGeneration;
        // When not logged in, no request is sent, so no callback runs and nothing is scheduled
        // until polling is stopped and started again.
        if (GoldApplication.getInstance().isLoggedIn()) {
            GoldTradingQuotationApi.queryOrderConfig(new ApiCallback() {
                @Override
                public void onSuccess(byte[] response) {
                    dismissProgress();
                    TDContractHoldInfoList holdInfoList = new TDContractHoldInfoList();
                    try {
                        String result = new String(response);
                        JSONObject object = new JSONObject(result);
                        holdInfoList.setError_no(object.optString("error_no"));
                        holdInfoList.setError_info(object.optString("error_info"));
                        List<TDContractHoldInfo> tdContractHoldInfoList = new ArrayList<TDContractHoldInfo>();
                        // On a non-"0" error_no the parsed list stays empty, and the check further
                        // down leaves holdList unchanged.
                        if(holdInfoList.getError_no().equals("0")) {
                            // A response without "posList" throws here; the catch only logs it.
                            JSONArray resultList = object.getJSONArray("posList");
                            for(int i = 0; i < resultList.length(); i++) {
                                TDContractHoldInfo holdInfo = new TDContractHoldInfo();
                                JSONObject result_object = resultList.getJSONObject(i);
                                holdInfo.setProfit(result_object.optString("profit"));

                                holdInfo.setProd_name(result_object.optString("prodName"));
                                holdInfo.setProd_code(result_object.optString("prodCode"));
                                // Every row gets offset_bs "0"; current and cost price come from
                                // the "curCost" and "lastSettle" keys.
                                holdInfo.setOffset_bs("0");
                                holdInfo.setCurr_price(result_object.optString("curCost"));
                                holdInfo.setCost_price(result_object.optString("lastSettle"));
                                holdInfo.setBs(result_object.optString("bs"));
                                holdInfo.setAmount(result_object.optString("amount"));
                                holdInfo.setAmount_use(result_object.optString("amtUse"));
                                tdContractHoldInfoList.add(holdInfo);
                            }
                        }
                        holdInfoList.setResult_list(tdContractHoldInfoList);
                    }catch(Exception e) {
                        e.printStackTrace();
                    }
                    if (holdInfoList != null) {
                        // Only a successful response replaces the rows, so an error keeps the
                        // previously shown holdings.
                        if(holdInfoList.getError_no().equals("0")) {
                            holdList.clear();
                            holdList.addAll(holdInfoList.getResult_list());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // Visibility follows holdList after any update, so an error response leaves it
                    // as the previous result set it.
                    if (holdList.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }

                    // All three must hold: polling still on, this is a polling load rather than a
                    // refresh, and the chain has not been ended by stopPolling.
                    if (polling && isPolling && generation == pollGeneration) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadHoldList(true);
                            }
                        }, 5000);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    dismissProgress();
                    // A failure keeps the current rows and retries after the same 5 second delay,
                    // under the same conditions as success.
                    if (polling && isPolling && generation == pollGeneration) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadHoldList(true);
                            }
                        }, 5000);
                    }
                }
            });
        }
    }

    /**
     * 设置页面显示的tradeType
     */
    public void setTradeType(String internalType) {
        tradeType = internalType;
    }


    public void fetchPriceAndConfirm(final TradeEntrustReq req) {
        GoldTradingApi.queryTapeData(req.getProd_code(), new ApiCallback() {
            @Override
            public void onSuccess(byte[] response) {
                try {
                    // The number format depends on the product code, so the replaced price is
                    // shown with that product's decimals.
                    DecimalFormat pf = DateUtils2.getPriceFormat(req.getProd_code());
                    String result = new String(response, "utf-8");
                    JSONObject object = new JSONObject(result);
                    String error_no = object.optString("error_no");
                    // If error_no is not "0" or parsing throws, the price already set from the
                    // holding stays, and the dialog still opens below.
                    if(error_no.equals("0")) {
                        // Only the first entry of "Data" is used.
                        JSONObject object_data = object.getJSONArray("Data").getJSONObject(0);
                        Gson gson = new Gson();
                        QuoteTapeData quoteTapeData = gson.fromJson(object_data.toString(), QuoteTapeData.class);
                        // With tradeType "1", a bs of "1" takes level-3 bid and any other bs takes
                        // level-3 ask; other trade types always take level-3 bid.
                        if (tradeType.equals("1")) {
                            if (req.getBs().equals("1")) {
                                req.setPrice(pf.format(NumberUtils.toDouble(quoteTapeData.getBidPrice3())));
                            } else {
                                req.setPrice(pf.format(NumberUtils.toDouble(quoteTapeData.getAskPrice3())));
                            }
                        } else {
                            req.setPrice(pf.format(NumberUtils.toDouble(quoteTapeData.getBidPrice3())));
                        }
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                }
                // Reached on every success path, including the error and exception cases above.
                showEntrustDialog(getContext(), req);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                // A failed quote request still opens the dialog, with the holding's price
                // unchanged.
                showEntrustDialog(getContext(), req);
            }
        });
    }

    public void showEntrustDialog(final Context context, final TradeEntrustReq req) {
        final TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(context);
        builder.setTradeEntrustReq(req);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String amount = builder.amount_et.getText().toString();
                if (!TextUtils.isEmpty(amount) && NumberUtils.toDouble(amount) != 0) {
                    // The edited values are written into the same req object built from the
                    // holding.
                    req.setAmount(amount);
                } else {
                    DialogUtils.showMessage(getContext(), "委托数量错误");
                    return;
                }
                String price = builder.price_et.getText().toString();
                if (!TextUtils.isEmpty(price) && NumberUtils.toDouble(price) != 0) {
                    req.setPrice(price);
                } else {
                    DialogUtils.showMessage(getContext(), "委托价格错误");
                    return;
                }
                // The request is sent before the dialog is dismissed; the return paths above skip
                // both.
                sendEntrust(req);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.createHolder().show();
    }

    private void sendEntrust(TradeEntrustReq req) {
        // Cleared by dismissProgress in both callbacks.
        showProgress("委托中...");
        GoldTradingQuotationApi.submitOrder(req, new ApiCallback() {
            @Override
            public void onSuccess(byte[] response) {
                dismissProgress();
                // Whatever error_info the server returns is shown, whether the order was accepted
                // or rejected.
                QuoteBaseData baseData = JsonParser.getInstance().fromJson(response, QuoteBaseData.class);
                if (baseData != null) {
                    DialogUtils.showMessage(getContext(), baseData.getError_info());
                }
                // A one-shot reload so the list reflects the new order without waiting for the
                // next poll.
                onRefresh();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                dismissProgress();
                // A failed submit shows a message and does not reload.
                DialogUtils.showMessage(getContext(), "委托请求超时");
            }
        });
    }
}
