/*
 * Lists trade records for the current account page by page, fetched from queryAccountTradesByType,
 * with pull-down to reload and pull-up to append the next page. The fields pageNo and refreshing,
 * together with the pull mode, hold the paging state: each pull or retry sets them and then calls
 * loadData. The loadData callback advances pageNo, clears or appends to the shared items list, and
 * turns off pull-up once a short page or an error arrives. A network failure swaps the content for
 * a retry view. Row taps need a login, and two buttons open the subscription screen or hide a
 * section.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SimTradeConditionAdapter;
import com.lorlelin.metaltrading.bean.SimTradeConditionBean;
import com.lorlelin.metaltrading.bean.SimTradeConditionItem;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 交易动态
 */
public class SimTradeConditionActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView pullListView;
    private ListView listView;
    private SimTradeConditionAdapter adapter;
    private LinearLayout emptyView;
    private List<SimTradeConditionItem> items = new ArrayList<>();
    /**
     * pageNo is the next page to request and only advances on a successful response; pageSize is
     * both the request size and the threshold for detecting the last page.
     */
    private int pageNo = 1, pageSize = 30;
    /**
     * True means the next successful response replaces items, false means it is appended; it stays
     * false after a pull-up until a pull-down or retry sets it back.
     */
    private boolean refreshing = true;
    private LinearLayout contentLayout;
    private View netErrorView;
    private LinearLayout goldLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_simtrade_condition);
        setTitle("交易动态");

        netErrorView = findViewById(R.id.net_error_view2);
        netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog("");
                // Retry starts again from page 1 and replaces the list.
                refreshing = true;
                // pageNo is reset here but the pull mode is not, so if an earlier error set
                // PULL_FROM_START, pull-up stays off until the next pull-down.
                pageNo = 1;
                loadData();
            }
        });
        findViewById(R.id.my_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.layout1);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        pullListView = (PullToRefreshListView) findViewById(R.id.listview);
        listView = pullListView.getRefreshableView();
        adapter = new SimTradeConditionAdapter(getContext(), R.layout.simtrade_condition_item, items);
        listView.setAdapter(adapter);

        goldLayout = (LinearLayout) findViewById(R.id.gold_layout);

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.isHeaderShown()) {
                    refreshing = true;
                    pageNo = 1;
                    // Turns pull-up back on, since a short page or an error may have turned it
                    // off.
                    pullListView.setMode(PullToRefreshBase.Mode.BOTH);
                    loadData();
                } else if (refreshView.isFooterShown()) {
                    // Keeps pageNo as the last success left it, so the following page is appended.
                    refreshing = false;
                    loadData();
                }
            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list adds its loading header as row 0, so position 1 maps to
                // items[0].
                SimTradeConditionItem item = items.get(position - 1);
                if (item != null) {
                    // Guests are sent to registration instead of to a profile or the sell page.
                    if (GoldApplication.getInstance().isLoggedIn()) {
                        if (GoldApplication.getInstance().loadUserProfile().getUid().equals(item.getClientId())) {
                            ActivityNavigator.openQuoteOrderSell(getContext());
                        } else
                            ActivityNavigator.openSuperManHome(getContext(), item.getClientId(), item.getNick_name());
                    } else {
                        ActivityNavigator.openRegister(getContext());
                    }
                }
            }
        });
        showLoadingDialog("正在加载...");
        loadData();
    }

    private void loadData() {
        // Requests page pageNo, with pageSize records, for the account currently selected in
        // ActivityNavigator.
        GoldTradingQuotationApi.queryAccountTradesByType(ActivityNavigator.getCurrentAccountId(), pageNo, pageSize, 1, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                dismissLoadingDialog();
                contentLayout.setVisibility(View.VISIBLE);
                netErrorView.setVisibility(View.GONE);
                pullListView.onRefreshComplete();

                SimTradeConditionBean bean = JsonParser.getInstance().fromJson(responseBody, SimTradeConditionBean.class);
                if (null != bean) {
                    if (bean.getError_no().equals("0")) {
                        // Advances only after success: a first load of page 1 leaves pageNo at 2
                        // for the next pull-up, while a failed pull-up leaves it unchanged, so the
                        // same page is requested again.
                        pageNo += 1;
                        if (refreshing) {
                            items.clear();
                        }
                        if (bean.getBargainHisList() != null) {
                            items.addAll(bean.getBargainHisList());
                        }
                        // A page shorter than pageSize marks the end: 30 rows keep pull-up on,
                        // while 12 rows or a null list switch to pull-down only.
                        if (bean.getBargainHisList() == null || bean.getBargainHisList().size() < pageSize) {
                            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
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
                        // Any server error also disables pull-up, and the next pull-down restores
                        // BOTH.
                        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    ActivityNavigator.showToast("请求失败");
                    pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // The retry view replaces the whole content layout until a later success shows the
                // content again.
                contentLayout.setVisibility(View.GONE);
                netErrorView.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
                pullListView.onRefreshComplete();
                ActivityNavigator.showToast("请求失败");
                pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_btn:
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageFollowCelebrityDynamicMySubscription);
                ActivityNavigator.openSubscription(getContext());
                break;
            case R.id.close_btn:
                // Hides the gold_layout section, and nothing in this class shows it again.
                goldLayout.setVisibility(View.GONE);
                break;
        }
    }
}
