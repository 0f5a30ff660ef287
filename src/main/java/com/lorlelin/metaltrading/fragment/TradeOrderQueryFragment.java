/*
 * Lists the user's trade orders, with pull-to-refresh, an optional load-more, cancelling and
 * opening a quote chart. GoldApplication.pageSize picks the backend: 1 pages through
 * queryEntrustsPage with load-more enabled, and 2 fetches the whole list with getHistoryEntrusts.
 * The initial load, refresh and load-more all share queryCallback and the pageIndex field, so the
 * callback decides whether to replace or append rows from the current pageIndex. A cancel, whether
 * it succeeds or fails, reloads from page 1.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.TradeOrderAdapter;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.bean.TDTradeOrderInfo;
import com.lorlelin.metaltrading.bean.TDTradeOrderInfoList;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.TradeLimiter;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.widget.IMPtrFrameLayout;
import com.lorlelin.metaltrading.widget.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class TradeOrderQueryFragment extends BaseFragment {

    private LoadMoreRecyclerView listView;
    private LinearLayout emptyView;
    private TradeOrderAdapter orderAdapter;
    private List<TDTradeOrderInfo> orderList = new ArrayList<>();
    LinearLayoutManager layoutManager;
    /**
     * One-based page number in paged mode. It is incremented by load-more, reset to 1 by refresh,
     * resume and toolbar refresh, and decremented on failure so the next load-more retries the
     * same page.
     */
    private int pageIndex = 1;
    IMPtrFrameLayout refreshLayout;
    /**
     * The adapter receives this value when it is built, so setOrderType must be called before
     * initContentViews for the adapter to see it. Later changes affect only the paged queries.
     */
    private String orderType = "1";

    private ApiResponseHandler cancelCallback = new ApiResponseHandler() {
        @Override

        public void onSuccess(byte[] response) {
            dismissLoadingDialog();

            QuoteBaseData quoteBase = JsonParser.getInstance().fromJson(response, QuoteBaseData.class);

            if (null != quoteBase) {
                ActivityNavigator.showToast(getContext(), quoteBase.getError_info());
            }
            // The list is reloaded from page 1 after every cancel reply, even when the server
            // reports an error.
            onToolbarRefresh();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {

            dismissLoadingDialog();
            ActivityNavigator.showToast(getContext(), "撤单请求超时");
            onToolbarRefresh();
        }
    };

    private ApiResponseHandler queryCallback = new ApiResponseHandler() {

        @Override
        public void onSuccess(byte[] response) {

            refreshLayout.refreshComplete();
            TDTradeOrderInfoList orderInfoList = JsonParser.getInstance().fromJson(response, TDTradeOrderInfoList.class);
            if (null != orderInfoList) {
                // Rows are cleared for every successful first page. An empty page-1 reply from
                // pull-to-refresh leaves the list empty.
                if ("0".equals(orderInfoList.getError_no()) && pageIndex == 1) {
                    orderList.clear();
                }
                if (orderInfoList.getError_no().equals("0")) {
                    List<TDTradeOrderInfo> priceList = orderInfoList.getResult_list();
                    if (priceList == null) {
                        priceList = new ArrayList<>();
                    }
                    // In paged mode, a page of fewer than 50 rows marks the end. For example, 50
                    // rows keeps load-more active, while 37 rows calls noMoreLoading.
                    if (GoldApplication.pageSize == 1) {// 分页加载
                        listView.loadMoreComplete();
                        orderList.addAll(priceList);
                        orderAdapter.notifyDataSetChanged();

                        if (priceList.size() < 50) {
                            listView.noMoreLoading();
                        }
                    } else {
                        orderList.addAll(priceList);
                        orderAdapter.notifyDataSetChanged();
                    }
                } else {
                    ActivityNavigator.showToast(getContext(), orderInfoList.getError_info());
                }
            }

            // Visibility is updated after every successful reply, including error replies and
            // unparseable bodies, based only on the rows held.
            if (orderList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {

            refreshLayout.refreshComplete();
            // This undoes the increment made in onLoadMore. Page 1 is never decremented below 1.
            if (GoldApplication.pageSize == 1) {
                listView.loadMoreComplete();
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
            ActivityNavigator.showToast(getContext(), "委托查询请求超时");
        }
    };

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_order_trade_query, null);
    }

    @Override
    public void initContentViews(View contentView) {

        hideToolbar();

        emptyView = (LinearLayout) contentView.findViewById(R.id.empty_view);
        refreshLayout = (IMPtrFrameLayout) contentView.findViewById(R.id.ptr_refresh_view);
        refreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);

        orderAdapter = new TradeOrderAdapter(getContext(), R.layout.td_order_query_list_item, orderList, orderType);

        // 订单列表
        listView = (LoadMoreRecyclerView) contentView.findViewById(R.id.listview);
        listView.setType(1);
        layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);

        // The page number is raised before the request, and the failure path lowers it again.
        listView.setLoadingListener(new LoadMoreRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                GoldTradingQuotationApi.queryEntrustsPage(pageIndex, orderType, "0",  queryCallback);
            }
        });

        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the first row is fully visible, which means
                // the list is scrolled to the top.
                return (layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The list is not cleared here. The callback clears it only when page 1 succeeds,
                // so a failed refresh keeps the old rows. In mode 2, pageIndex stays at 1 because
                // load-more is disabled, so each successful fetch replaces the list.
                if (GoldApplication.pageSize == 1) { // 分页加载
                    pageIndex = 1;
                    listView.reset();
                    GoldTradingQuotationApi.queryEntrustsPage(pageIndex, orderType, "0",  queryCallback);
                } else {
                    GoldTradingQuotationApi.getHistoryEntrusts(queryCallback);
                }
            }
        });

        if (GoldApplication.pageSize == 1) { // 分页加载
            listView.setLoadingMoreEnabled(true);
        } else {
            listView.setLoadingMoreEnabled(false);
        }
        listView.setAdapter(orderAdapter);

        orderAdapter.setListener(new TradeOrderAdapter.OrderActionListener() {
            @Override
            public void onActionClick(final TDTradeOrderInfo tradeOrderInfo, String buySell, int action) {

                if (tradeOrderInfo != null) {

                    TDQuoteBean quoteBean = null;
                    // The quote is looked up by product code in mode 1 and by contract id in mode
                    // 2. In any other mode it stays null.
                    if (GoldApplication.pageSize == 1) {
                        quoteBean = QuoteManager.getTDQuoteBean(tradeOrderInfo.getProdCode());
                    } else if (GoldApplication.pageSize == 2) {
                        quoteBean = QuoteManager.getTDQuoteBean(tradeOrderInfo.getContract_id());
                    }

                    // Action 2 cancels the order after confirmation, with the cancel call matching
                    // the mode. Action 1 opens the chart only when a quote was found.
                    if (action == 2) {
                        ActivityNavigator.showConfirmDialogWithTitle(getContext(), "提示", "是否撤销该笔订单", "取消", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        showLoadingDialog("正在加载...");
                                        if (GoldApplication.pageSize == 1) {
                                            GoldTradingQuotationApi.cancelEntrust(tradeOrderInfo.getEntrId(), cancelCallback);
                                        } else if (GoldApplication.pageSize == 2) {
                                            GoldTradingQuotationApi.cancelFuturesOrder(tradeOrderInfo.getOrder_no(),  cancelCallback);
                                        }
                                        AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.submitTradeRemove);
                                    }
                                }
                        );
                    } else if (action == 1 && quoteBean != null) {
                        ActivityNavigator.openFeverChart(getActivity(), quoteBean, "", "");
                    }
                }
            }

            @Override
            public void onItemClick(int position) {
                orderAdapter.toggleSelected(position);
            }
        });
    }

    /**
     * Resets both the page counter and the list's load-more state before reloading.
     */
    @Override
    public void onToolbarRefresh() {
        pageIndex = 1;
        if (listView != null) {
            listView.reset();
        }
        loadOrders();
    }

    /**
     * Every resume reloads page 1, but unlike onToolbarRefresh it does not reset the list's
     * load-more state.
     */
    @Override
    public void onResume() {
        super.onResume();

        pageIndex = 1;
        loadOrders();
    }

    /**
     * Returns silently unless the user is logged in, has a trade session and is not trade-limited
     * for the current mode. The rows are cleared before the request, so the list stays blank until
     * the reply arrives. The null check on the adapter covers calls made before the views exist. A
     * pageSize other than 1 or 2 loads nothing.
     */
    private void loadOrders() {
        if (!GoldApplication.getInstance().isLoggedIn()) {
            return;
        }

        if (!GoldApplication.getInstance().hasTradeSession()) {
            return;
        }

        if (GoldApplication.pageSize == 1) {// 分页加载
            if (TradeLimiter.isTradeLimited("101580")) {
                return;
            }

            if (orderAdapter != null) {
                orderList.clear();
                orderAdapter.notifyDataSetChanged();
            }

            GoldTradingQuotationApi.queryEntrustsPage(pageIndex, orderType, "0", queryCallback);

        } else if (GoldApplication.pageSize == 2) {
            if (TradeLimiter.isTradeLimited("210004")) {
                return;
            }

            if (orderAdapter != null) {
                orderList.clear();
                orderAdapter.notifyDataSetChanged();
            }
            GoldTradingQuotationApi.getHistoryEntrusts(queryCallback);
        }


    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
