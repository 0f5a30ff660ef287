/*
 * Shows a paged, pull-to-refresh list of simulated-gold records of the type given by the intent's
 * "type" extra. Pulling down restarts at page 1 and replaces the list, and pulling up appends the
 * next page. A short, error or failed page switches the list to pull-down-only, so no further
 * pages are requested until a pull-down restores both directions. An empty view replaces the list
 * whenever no records are held.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SimTradeGoldRecordAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.bean.SimTradeGoldRecordBean;
import com.lorlelin.metaltrading.bean.SimTradeGoldRecordItem;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Desc:模拟买金币记录
 */
public class SimTradeGoldRecordActivity extends BaseActivity {
    private LinearLayout emptyView;
    private PullToRefreshListView listView;
    private ListView refreshableListView;
    private SimTradeGoldRecordAdapter recordAdapter;

    /**
     * Next page to request, starting at 1. It is advanced on every response that reaches
     * onSuccess.
     */
    private int page = 1;
    /**
     * Also the last-page threshold: a page with fewer rows than this is taken as the end.
     */
    private int pageSize = 30;
    /**
     * True when the next response should replace records instead of being appended. It starts true
     * so the first load clears the list.
     */
    private boolean isFirstPage = true;
    //1是模拟金兑换记录
    private int recordType = 0;

    private List<SimTradeGoldRecordItem> records = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tradegold_record);
        setTitle("记录");
        // Defaults to 0 when the caller passes no type.
        recordType = getIntent().getIntExtra("type", 0);

        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        refreshableListView = listView.getRefreshableView();

        recordAdapter = new SimTradeGoldRecordAdapter(getContext(), R.layout.layout_simtrade_gold_record_item, records);
        refreshableListView.setAdapter(recordAdapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // When refreshView.isHeaderShown() is true, paging restarts at page 1 and BOTH mode is
                // restored, undoing the start-only mode set after a short or failed page. When i()
                // is true, the next page is appended.
                if (refreshView.isHeaderShown()) {
                    isFirstPage = true;
                    page = 1;
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                } else if (refreshView.isFooterShown()) {
                    isFirstPage = false;
                }
                // For a pull-up, page already holds the number after the last page received.
                loadRecords();
            }
        });

        showLoadingDialog("");
        loadRecords();
    }

    private void loadRecords() {
        GoldTradingQuotationApi.getRecordList(page, pageSize, recordType, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                dismissLoadingDialog();
                listView.onRefreshComplete();
                // page moves on before the body is checked, so a reply with a nonzero error_no
                // still advances it.
                page++;
                SimTradeGoldRecordBean recordBean = JsonParser.getInstance().parse(responseBody, SimTradeGoldRecordBean.class);
                if (recordBean != null) {
                    if (recordBean.getError_no().equals("0")) {
                        if (isFirstPage) {
                            records.clear();
                        }
                        // Example: page 1 returns 30 rows, so the mode stays BOTH and page becomes
                        // 2. A pull-up then returns 12 rows; since 12 < 30 the list switches to
                        // pull-down-only and records holds 42.
                        if (recordBean.getResult_list().size() < pageSize) {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        records.addAll(recordBean.getResult_list());
                        recordAdapter.notifyDataSetChanged();
                    } else {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        ActivityNavigator.showToast(recordBean.getError_info());
                    }
                } else {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    ActivityNavigator.showToast("请求失败");
                }

                // Runs for every parsed outcome, so an error reply after earlier pages keeps the
                // already loaded rows visible.
                if (records.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                listView.onRefreshComplete();
                dismissLoadingDialog();
                // A request failure leaves page and records unchanged but disables pull-up until a
                // pull-down resets paging.
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                ActivityNavigator.showToast("请求失败");
            }
        });
    }

}
