/*
 * Shows the user's trade turnover records as a pull-to-refresh list that is filled page by page,
 * 30 rows per request. The "type" intent extra picks the request and its reply handler. A value of
 * 0 goes through queryHandler, which parses the reply with JsonParser. Any other value goes
 * through historyQueryHandler, which builds the rows by hand from a "bargainList" array. Both
 * handlers share page, isRefreshing and the turnovers list behind the adapter: a refresh clears
 * the list first, and each successful reply appends its rows and advances the page. The search
 * button opens TradeTuruoverHisQueryActivity with the same type.
 */
package com.zensavan.goldtrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.TradeTurnoverAdapter;
import com.zensavan.goldtrading.bean.TDTradeTurnoverInfo;
import com.zensavan.goldtrading.bean.TDTradeTurnoverInfoList;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.utils.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class TradeTuruoverQueryActivity extends BaseActivity {

    private PullToRefreshListView refreshListView;
    private LinearLayout emptyView;
    private ListView listView;
    private TradeTurnoverAdapter adapter;
    /**
     * The same list object is handed to the adapter, and both handlers change it in place before
     * calling notifyDataSetChanged, so it must never be reassigned.
     */
    private List<TDTradeTurnoverInfo> turnovers = new ArrayList<>();
    /**
     * The 1-based page sent with each request; it advances only on a reply whose error_no is "0".
     */
    private int page = 1;
    /**
     * Also the end-of-data test: a reply with fewer rows than this is taken as the last page.
     */
    private int pageSize = 30;
    /**
     * Starts true, so the first reply replaces the list rather than appending to it.
     */
    private boolean isRefreshing = true;

    private int queryType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trade_turuover);

        initToolbar();

        // Any value other than 0 is treated as the history query.
        queryType = getIntent().getIntExtra("type", 0);
        // The instance is added to one of two static collections in DialogUtils, chosen by the
        // same type.
        if (queryType == 0) {
            DialogUtils.tradeTurnoverActivities.add(this);
        } else {
            DialogUtils.historyTurnoverActivities.add(this);
        }

        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        refreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        listView = refreshListView.getRefreshableView();
        adapter = new TradeTurnoverAdapter(getActivityContext(), R.layout.td_turnover_query_list_item, turnovers, 0);
        listView.setAdapter(adapter);

        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing queryType on lets the search screen query the same kind of turnover.
                startActivity(new Intent(getActivityContext(), TradeTuruoverHisQueryActivity.class)
                        .putExtra("type", queryType));
            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The first branch starts over at page 1 and restores both pull directions, which
                // a short page may have narrowed to PULL_FROM_START. The second branch keeps the
                // page counter, so the reply is appended unless page 1 is asked for again.
                if (refreshListView.h()) {
                    isRefreshing = true;
                    page = 1;
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else if (refreshListView.i()) {
                    // For example, after one successful page, page is 2, so this is false and the
                    // next reply is appended; after a failed first load, page is still 1 and the
                    // reply replaces the list.
                    isRefreshing = page == 1;
                }
                requestData();
            }
        });

        // The progress dialog shown here is hidden on every success and failure path of both
        // handlers.
        showProgress("正在查询...");
        requestData();

    }

    private void requestData() {
        if (queryType == 0) {
            // Both calls send the same page, page size and fixed trailing arguments; only the call
            // and its reply handler differ by type.
            GoldTradingQuotationApi.a(page, pageSize, "0","","", queryHandler);
        } else {
            GoldTradingQuotationApi.b(page, pageSize, "0","","", historyQueryHandler);
        }
    }

    AsyncHttpResponseHandler queryHandler = new ApiCallback() {
        @Override
        public void onSuccess(byte[] rawJsonResponse) {
            refreshListView.f();
            hideProgress();
            // The whole reply body is mapped straight into TDTradeTurnoverInfoList.
            TDTradeTurnoverInfoList response = JsonParser.getInstance().parse(rawJsonResponse, TDTradeTurnoverInfoList.class);
            // When parsing yields null, the list is left alone, but the empty-view check below
            // still runs.
            if (response != null) {
                // The clear happens before the error check, so an error reply during a refresh
                // still empties the list and shows the empty view.
                if (isRefreshing) {
                    turnovers.clear();
                }
                if (response.getError_no().equals("0")) {
                    // For example, a reply of 12 rows is below 30, so pulling from the end is
                    // switched off until a pull from the start sets Mode.BOTH again.
                    if (response.getResult_list().size() < pageSize) {
                        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    // The page advances even on a short last page; a refresh from the start resets
                    // it to 1.
                    page++;
                    turnovers.addAll(response.getResult_list());
                    adapter.notifyDataSetChanged();
                } else {
                    DialogUtils.showMessage(getActivityContext(), response.getError_info());
                }
            }
            // Visibility follows the list size, not the reply, so a failed append keeps the rows
            // already shown.
            if(turnovers.size()>0){
                emptyView.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            refreshListView.f();
            hideProgress();
            // Neither page nor the list changes on failure, so pulling again repeats the same
            // request.
            DialogUtils.showMessage(getActivityContext(), "成交查询请求超时");
        }
    };

    /**
     * Builds the reply by hand with org.json. Each element of "bargainList" is copied field by
     * field through optString, so a missing field becomes an empty string instead of failing the
     * parse.
     */
    AsyncHttpResponseHandler historyQueryHandler = new ApiCallback() {
        @Override
        public void onSuccess(byte[] rawJsonResponse) {
            refreshListView.f();
            hideProgress();
            TDTradeTurnoverInfoList response = new TDTradeTurnoverInfoList();
            // The bytes are decoded with the platform default charset.
            String json = new String(rawJsonResponse);
            try {
                JSONObject jsonObject = new JSONObject(json);
                response.setError_no(jsonObject.optString("error_no"));
                response.setError_info(jsonObject.optString("error_info"));

                List<TDTradeTurnoverInfo> list = new ArrayList<TDTradeTurnoverInfo>();

                // result_list is filled only when error_no is "0", and that is the only case that
                // reads it further down.
                if (response.getError_no().equals("0")) {

                    JSONArray array = jsonObject.getJSONArray("bargainList");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObjectTemp = array.getJSONObject(i);
                        TDTradeTurnoverInfo tradeTurnoverInfo = new TDTradeTurnoverInfo();
                        tradeTurnoverInfo.setAmount(jsonObjectTemp.optString("amount"));
                        tradeTurnoverInfo.setBs(jsonObjectTemp.optString("bs"));
                        tradeTurnoverInfo.setMoney(jsonObjectTemp.optString("money"));
                        tradeTurnoverInfo.setOffset(jsonObjectTemp.optString("offset"));
                        tradeTurnoverInfo.setPrice(jsonObjectTemp.optString("price"));
                        tradeTurnoverInfo.setProdCode(jsonObjectTemp.optString("prodCode"));
                        tradeTurnoverInfo.setSuccDate(jsonObjectTemp.optString("succDate"));
                        tradeTurnoverInfo.setSuccTime(jsonObjectTemp.optString("succTime"));
                        list.add(tradeTurnoverInfo);
                    }
                    response.setResult_list(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // From here the handling is the same as in queryHandler: clear on refresh, append and
            // advance on success, and show error_info otherwise.
            if (response != null) {
                if (isRefreshing) {
                    turnovers.clear();
                }
                if (response.getError_no().equals("0")) {
                    if (response.getResult_list().size() < pageSize) {
                        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    page++;
                    turnovers.addAll(response.getResult_list());
                    adapter.notifyDataSetChanged();
                } else {
                    DialogUtils.showMessage(getActivityContext(), response.getError_info());
                }
            }
            if(turnovers.size()>0){
                emptyView.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            refreshListView.f();
            hideProgress();
            DialogUtils.showMessage(getActivityContext(), "成交查询请求超时");
        }
    };

}
