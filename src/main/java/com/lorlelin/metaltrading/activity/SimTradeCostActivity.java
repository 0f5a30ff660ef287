/*
 * Lists records for the account id passed in the "acct_id" intent extra, fetched page by page from
 * getAccountRecords, with pull-down to reload and pull-up to append. Paging state is kept in
 * pageNo, refreshing and the pull mode. The refresh listener sets that state, and the loadData
 * callback advances pageNo, clears or appends to items, and disables pull-up after a short page. A
 * network failure hides the content behind a retry view, whose button reloads only when a network
 * is available.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SimTradeCostAdapter;
import com.lorlelin.metaltrading.bean.SimTradeCostBean;
import com.lorlelin.metaltrading.bean.SimTradeCostItem;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 交易费用列表
 */
public class SimTradeCostActivity extends BaseActivity {
    private PullToRefreshListView pullListView;
    private ListView listView;
    private LinearLayout emptyView;
    private SimTradeCostAdapter adapter;
    private List<SimTradeCostItem> items = new ArrayList<>();
    /**
     * pageNo is the next page to fetch and is raised only on success; a page smaller than pageSize
     * is taken as the last one.
     */
    private int pageNo = 1, pageSize = 30;
    private boolean refreshing = true;
    /**
     * Read once in onCreate and passed to every request unchanged; it is null if the extra is
     * missing.
     */
    private String acctId;
    private View contentLayout;
    private View netErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_game_freedom);
        setTitle("交易费用");
        contentLayout = findViewById(R.id.layout1);
        netErrorView = findViewById(R.id.net_error_view);
        netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry keeps pageNo and refreshing as they are, so it repeats the request that
                // failed; with no network the tap does nothing.
                if(NetworkUtils.isNetworkAvailable(getContext())) {
                    showLoadingDialog("");
                    loadData();
                }
            }
        });
        acctId = getIntent().getStringExtra("acct_id");
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        pullListView = (PullToRefreshListView) findViewById(R.id.listview);
        listView = pullListView.getRefreshableView();
        adapter = new SimTradeCostAdapter(getContext(), R.layout.transfer_flow_query_list_item, items);
        listView.setAdapter(adapter);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to page 1 and turns pull-up back on, while pull-up only
                // switches to append mode; loadData runs in either case.
                if (refreshView.isHeaderShown()) {
                    refreshing = true;
                    pageNo = 1;
                    pullListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else if (refreshView.isFooterShown()) {
                    refreshing = false;
                }
                loadData();
            }
        });
        showLoadingDialog("");
        loadData();
    }

    private void loadData() {
        GoldTradingQuotationApi.getAccountRecords(acctId, pageNo, pageSize, new ApiResponseHandler() {

            @Override
            public void onSuccess(byte[] responseBody) {
                contentLayout.setVisibility(View.VISIBLE);
                netErrorView.setVisibility(View.GONE);
                dismissLoadingDialog();
                pullListView.onRefreshComplete();

                SimTradeCostBean bean = JsonParser.getInstance().fromJson(responseBody, SimTradeCostBean.class);
                if (null != bean) {
                    if (bean.getError_no().equals("0")) {
                        // After page 1 succeeds pageNo is 2, so the next pull-up fetches page 2;
                        // failures leave pageNo unchanged.
                        pageNo += 1;
                        if (refreshing) {
                            items.clear();
                        }
                        // A null list adds nothing and leaves the pull mode as it was, unlike a
                        // server error or null parse, which both turn pull-up off.
                        if (null != bean.getResult_list()) {
                            items.addAll(bean.getResult_list());
                            // A short page means there is no more data: 30 rows keep pull-up on,
                            // while 7 rows end it until the next pull-down.
                            if (bean.getResult_list().size() < pageSize) {
                                pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }
                        if (items.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            pullListView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            pullListView.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ActivityNavigator.showToast(bean.getError_info());
                        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    // A null parse result turns off pull-up without any message and keeps the
                    // current rows.
                    pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                contentLayout.setVisibility(View.GONE);
                netErrorView.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
                pullListView.onRefreshComplete();
                pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        });
    }

}
