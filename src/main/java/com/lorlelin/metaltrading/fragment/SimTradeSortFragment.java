/*
 * Shows a paged ranking fetched for the current rankType and capped at 100 entries. A pull-down
 * reloads from page 1 and a pull-up appends the next page. loadRank is the only loader: it reads
 * page, pageSize, rankType and isRefreshing, which the refresh listener sets before each call. On
 * success it advances page, merges rows into rankItems and switches the screen between the
 * ranking, the empty view and the network error view. Tapping a row sends an analytics event for
 * the rank type, then opens the own-order screen, the user's page or registration.
 */
package com.lorlelin.metaltrading.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SimTradeRankAdapter;
import com.lorlelin.metaltrading.bean.SimTradeRankBean;
import com.lorlelin.metaltrading.bean.SimTradeRankItem;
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

public class SimTradeSortFragment extends BaseFragment {
    private PullToRefreshListView refreshList;
    private ListView listView;
    private View netErrorView;
    private SimTradeRankAdapter rankAdapter;
    /**
     * Values 1 to 4 choose the analytics event on row taps. The value is passed to the adapter at
     * construction and sent with every request.
     */
    private int rankType = 1;
    private List<SimTradeRankItem> rankItems = new ArrayList<SimTradeRankItem>();
    private LinearLayout emptyView;
    /**
     * The next page to request: loadRank increments it after each successful response, and a
     * header pull resets it to 1.
     */
    private int page = 1;
    private int pageSize = 30;
    /**
     * When true, the next successful load replaces rankItems; when false, it appends to them. It
     * starts true so that the first load replaces.
     */
    private boolean isRefreshing=true;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_simtrade_sort, null);
    }

    @Override
    protected void initContentViews(View contentView) {
        hideToolbar();

        netErrorView = contentView.findViewById(R.id.net_error_view);
        // The retry button repeats the last kind of load with the current page and isRefreshing,
        // so a failed append retries the same page.
        netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog("");
                loadRank();
            }
        });
        emptyView=(LinearLayout) contentView.findViewById(R.id.empty_view);
        refreshList = (PullToRefreshListView) contentView.findViewById(R.id.listview);
        listView = refreshList.getRefreshableView();
        rankAdapter = new SimTradeRankAdapter(getContext(), R.layout.simtrade_rank_item, rankItems,rankType);
        listView.setAdapter(rankAdapter);
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A header pull restarts from page 1 and reopens both pull directions, since an
                // earlier last page or error may have limited the list to PULL_FROM_START.
                if (refreshView.isHeaderShown()) {
                    isRefreshing=true;
                    page = 1;
                    refreshList.setMode(PullToRefreshBase.Mode.BOTH);
                    loadRank();
                }else if(refreshView.isFooterShown()){
                    isRefreshing=false;
                    loadRank();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one, so list position 1 maps to rankItems index 0.
                SimTradeRankItem item = rankItems.get(position - 1);
                if (rankType == 1) {
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageCelebrityRankShortTermCelebrity);
                } else if (rankType == 2) {
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageCelebrityRankLongTermCelebrity);
                } else if (rankType == 3) {
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageCelebrityRankTotalReturnCelebrity);
                } else if (rankType == 4) {
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageCelebrityRankSuccessRateCelebrity);
                }
                if (item != null) {
                    if (GoldApplication.getInstance().isLoggedIn()) {
                        // Tapping the user's own entry, matched by uid against the item's client
                        // id, opens openQuoteOrderSell instead of openSuperManHome.
                        if(GoldApplication.getInstance().loadUserProfile().getUid().equals(item.getClientId()))
                        {
                            ActivityNavigator.openQuoteOrderSell(getContext());
                        }else {
                            ActivityNavigator.openSuperManHome(getContext(), item.getClientId(),item.getNick_name());
                        }
                    }
                    else
                    {
                        // Without a login, tapping any row opens registration.
                        ActivityNavigator.openRegister(getContext());
                    }

                }
            }
        });
        // The first load runs as soon as the views exist, behind a loading dialog, with page 1 and
        // isRefreshing true.
        showLoadingDialog("");
        loadRank();
    }

    /**
     * Reaches the adapter only if set before initContentViews, because the adapter receives the
     * int value at construction; loadRank and the tap handler read the field each time they run.
     */
    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    private void loadRank() {
        GoldTradingQuotationApi.getInfoList(page, pageSize, rankType, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                // These three steps run for every HTTP success before the body is parsed, so the
                // spinner and the pull indicator always stop.
                netErrorView.setVisibility(View.GONE);
                dismissLoadingDialog();
                refreshList.onRefreshComplete();
                SimTradeRankBean result = JsonParser.getInstance().parse(responseBody,SimTradeRankBean.class);
                if (result != null) {
                    if(result.getError_no().equals("0")) { //成功
                        // The page counter advances even when the result list is empty.
                        page++;
                        if (isRefreshing) {
                            rankItems.clear();
                        }
                        // the ranking shows at most 100 entries
                        for (int i = 0; i < result.getResult_list().size(); i++) {
                                // Example with pageSize 30: after pages 1 to 3, rankItems holds
                                // 90; page 4 adds 10 more, reaches 100 and stops adding.
                                if (rankItems.size() < 100) {
                                    rankItems.add(result.getResult_list().get(i));
                                } else {
                                    break;
                                }
                            }

                        // Pull-up is turned off when the server returns a short page or the cap is
                        // reached. In the example above, page 4 triggers it through the 100 check,
                        // leaving page at 5.
                        if (result.getResult_list().size() < pageSize || rankItems.size() >= 100) {
                            refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }

                        if (rankItems.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            refreshList.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            refreshList.setVisibility(View.GONE);
                        }

                        rankAdapter.notifyDataSetChanged();

                    } else {
                        // An error reply, with error_no other than "0", keeps the current rows and
                        // visibility, shows error_info and turns pull-up off.
                        ActivityNavigator.showToast(result.getError_info());
                        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }else
                {
                    // A body that cannot be parsed is handled the same way as an error reply.
                    ActivityNavigator.showToast("请求失败");
                    refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request hides both the list and the empty view behind the network error
                // view, whose retry button calls loadRank again.
                super.onFailure(statusCode, headers, responseBody, error);
                netErrorView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                refreshList.setVisibility(View.GONE);
                dismissLoadingDialog();
                refreshList .onRefreshComplete();
                ActivityNavigator.showToast("请求失败");
                refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        });
    }
}
