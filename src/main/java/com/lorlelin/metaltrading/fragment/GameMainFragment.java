/*
 * Lists competitions, dropping any whose progress_state is 1, in a paged, pull-to-refresh list.
 * pageIndex and reloadFromStart are shared by the refresh listener, the tab broadcast receiver,
 * the retry icon and the response handler in loadGames: a reload sets page 1 and replacement,
 * while pulling from the end appends the next page. The handler advances pageIndex only on
 * success, and it turns off pulling from the end once a page comes back short or fails. The tab
 * receiver is registered in initContentViews and unregistered in onDestroy.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.GameListAdapter;
import com.lorlelin.metaltrading.bean.GameListBean;
import com.lorlelin.metaltrading.bean.GameListItem;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GameMainFragment extends BaseFragment {
    private PullToRefreshScrollView refreshScrollView;
    private ListView listView;
    private GameListAdapter gameAdapter;
    /**
     * The same list instance backs the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<GameListItem> gameList = new ArrayList<GameListItem>();
    private LinearLayout contentLayout;
    private LinearLayout emptyView;
    private View netErrorView;

    /**
     * pageIndex is the next page to request, starting at 1. It advances only after a successful
     * response.
     */
    private int pageIndex = 1, pageSize = 30;
    /**
     * When true, the next successful response clears gameList before adding. When false, the
     * response appends to it.
     */
    private boolean reloadFromStart = true;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_game_main, null);
    }

    @Override
    protected void initContentViews(View v) {
        hideToolbar();
        // This receiver is unregistered in onDestroy, so the two calls must stay paired.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                tabReceiver,
                new IntentFilter("com.lorlelin.metaltrading.action.TAB_INDEX"));

        contentLayout = (LinearLayout) v.findViewById(R.id.layout1);
        netErrorView = v.findViewById(R.id.net_error_view);
        // Retry reuses the current pageIndex and reloadFromStart, so it requests the same page
        // that failed.
        netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog("");
                loadGames();
            }
        });
        emptyView = (LinearLayout) v.findViewById(R.id.empty_view);

        refreshScrollView = (PullToRefreshScrollView) v
                .findViewById(R.id.refreshscrollview);

        listView = (ListView) v.findViewById(R.id.listview);

        gameAdapter = new GameListAdapter(getContext(), R.layout.game_list_item, gameList);
        listView.setAdapter(gameAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes gameList directly because the adapter wraps this same list.
                GameListItem item = gameList.get(position);

                if (item != null) {
                    String url = item.getIntro_h5_url();

                    ActivityNavigator.openGameH5(getContext(),
                            url + "&match_code=" + item.getMatch_code()
                                    + "&version=" + AppUtil.getVersionCode(getContext()),
                            item.getMatch_name());
                }
                // This analytics event is sent on every tap, even when the item is null.
                AnalyticsTracker.onEvent(TrackingEvents.tradePreviousCompetitionCompetitionImage);
            }
        });

        gameAdapter.setListener(new GameListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GameListItem item) {
                // A logged-in user who has not joined gets no navigation, only the analytics event
                // below.
                if (GoldApplication.getInstance().isLoggedIn()) {
                    if (item != null && item.getIs_join() == 1) {
                        AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.tradeCompetitionEnterCompetitionAccount);
                        ActivityNavigator.openGameDetail(getContext(), item.getMatch_code());
                    }
                } else {
                    ActivityNavigator.openRegister(getContext());
                }
                AnalyticsTracker.onEvent(TrackingEvents.tradePreviousCompetitionEnterCompetitionAccount);
            }
        });

        refreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        // A header pull restarts at page 1 and re-enables both directions. A
                        // footer pull keeps the current pageIndex and appends.
                        if (refreshView.isHeaderShown()) {
                            refreshScrollView
                                    .setMode(PullToRefreshBase.Mode.BOTH);
                            pageIndex = 1;
                            reloadFromStart = true;
                        } else {
                            reloadFromStart = false;
                        }
                        loadGames();
                    }
                });

        showLoadingDialog("");
        loadGames();
    }

    private final BroadcastReceiver tabReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.lorlelin.metaltrading.action.TAB_INDEX")) {
                int curTab = intent.getIntExtra("index", 0);

                // Only tab index 2 triggers a reload. The request restarts from page 1 and
                // replaces the list.
                if (curTab == 2) {
                    pageIndex = 1;
                    reloadFromStart = true;
                    loadGames();
                    GoldTradingQuotationApi.reportClickEvent("30000002", "", "30000002", "10000008 ");
                }
            }
        }
    };

    public void loadGames() {
        GoldTradingQuotationApi.getInterfaceList(getContext(), pageIndex, pageSize, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                contentLayout.setVisibility(View.VISIBLE);
                netErrorView.setVisibility(View.GONE);
                refreshScrollView.onRefreshComplete();
                dismissLoadingDialog();
                GameListBean bean = JsonParser.getInstance().fromJson(responseBody,
                        GameListBean.class);
                if (bean != null) {
                    if (bean.getError_no().equals("0")) {
                        // The list is cleared only after a successful response, so a failed reload
                        // keeps the old rows.
                        pageIndex += 1;
                        if (reloadFromStart)
                            gameList.clear();
                        for (int i = 0; i < bean.getResult_list().size(); i++) {
                            GameListItem item = bean.getResult_list().get(i);
                            // Items whose progress_state is 1 are dropped.
                            if (item.getProgress_state() != 1) {
                                gameList.add(item);
                            }
                        }
                        // The check uses the raw result size, not the filtered count. For example,
                        // 30 results with 5 dropped still count as a full page and leave loading
                        // more on, while 12 results turn it off.
                        if (bean.getResult_list().size() < pageSize) {
                            refreshScrollView
                                    .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    } else {
                        ActivityNavigator.showToast(bean.getError_info());
                        refreshScrollView
                                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    updateEmptyState();

                    gameAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // pageIndex is left unchanged here, so the next attempt asks for the same page.
                super.onFailure(statusCode, headers, responseBody, error);
                contentLayout.setVisibility(View.GONE);
                netErrorView.setVisibility(View.VISIBLE);

                dismissLoadingDialog();
                refreshScrollView.onRefreshComplete();
                refreshScrollView
                        .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                updateEmptyState();
            }
        });
    }

    /**
     * An empty list swaps the whole pull-to-refresh view for the empty view, so the list cannot be
     * pulled again while it is empty.
     */
    private void updateEmptyState() {
        if (gameList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            refreshScrollView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            refreshScrollView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(
                tabReceiver);
    }
}
