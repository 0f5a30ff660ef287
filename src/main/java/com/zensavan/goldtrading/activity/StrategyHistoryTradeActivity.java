/*
 * Shows a strategy account's trade history in a RecyclerView list with refresh and load-more. The
 * base list activity calls the create* hooks, and a StrategyHistoryPresenter supplies the pages.
 * The fund account is read from the intent once and reused for every request: the first load and
 * refresh pass true, load-more passes false. The presenter answers through setData for a first
 * page and appendData for later pages, and each tells the presenter a page has arrived.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a.a.b.b_2;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.StrategyHistoryAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.StrategyHistoryPresenter;
import com.zensavan.goldtrading.bean.TDTradeTurnoverInfo;
import com.zensavan.goldtrading.view.StrategyHistoryView;

import java.util.ArrayList;
import java.util.List;

public class StrategyHistoryTradeActivity extends BaseListMvpActivity implements StrategyHistoryView {

    /**
     * The same list instance backs both the adapter and createDataList, so changes the base class
     * makes to it show in the adapter.
     */
    List<TDTradeTurnoverInfo> tradeList = new ArrayList<>();
    private b_2<TDTradeTurnoverInfo> adapter9;
    private LinearLayoutManager layoutManager;
    private String strategyFundAccount;

    @Override
    public BasePresenter2 getPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupEmptyView();
        initExtras();
        loadTradeHistory();
    }

    private void setupEmptyView() {
        // The empty-state text and image are set before the first request goes out.
        showEmptyData(R.string.empty_change_hold_text, R.mipmap.strategy_history_trade_empty_data);
    }

    private void initExtras() {
    }

    private void loadTradeHistory() {
        // With no extras the account stays null, and the request is still sent with null.
        if (getIntent().getExtras() != null) {
            strategyFundAccount = getIntent().getStringExtra("KEY_STRATEGY_FUND_ACCOUNT");
        }
        ((StrategyHistoryPresenter) presenter).requestTradeList(strategyFundAccount, true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        titleView.setText(getString(R.string.history_trade_list));

    }

    @Override
    protected b_2<TDTradeTurnoverInfo> createAdapter() {
        // Built once and cached, so repeated calls from the base class return the same adapter
        // bound to tradeList.
        if (null == adapter9) {
            adapter9 = new StrategyHistoryAdapter(this, R.layout.strategy_history_trade_item, tradeList);
        }
        return adapter9;
    }

    @Override
    protected List<TDTradeTurnoverInfo> createDataList() {
        return tradeList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Created lazily once and reused on later calls.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_strategy_history_trade;
    }

    public StrategyHistoryPresenter createPresenter() {
        return new StrategyHistoryPresenter();
    }

    @Override
    public void setData(List data) {
        // A first page makes the list visible and calls both onFirstPageLoaded and onPageLoaded;
        // appended pages call only onPageLoaded.
        super.setData(data);
        recyclerView.setVisibility(View.VISIBLE);
        ((StrategyHistoryPresenter) presenter).onFirstPageLoaded();
        ((StrategyHistoryPresenter) presenter).onPageLoaded();
    }

    @Override
    public void appendData(List data) {
        super.appendData(data);
        ((StrategyHistoryPresenter) presenter).onPageLoaded();
    }

    @Override
    protected void onRefresh() {
        // Refresh requests a first page again (true), and load-more requests the next page
        // (false), both for the stored account.
        super.onRefresh();
        ((StrategyHistoryPresenter) presenter).requestTradeList(strategyFundAccount, true);
    }

    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();
        ((StrategyHistoryPresenter) presenter).requestTradeList(strategyFundAccount, false);
    }


}
