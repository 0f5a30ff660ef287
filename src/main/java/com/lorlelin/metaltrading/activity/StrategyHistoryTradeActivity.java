/*
 * Lists the historical trades of the strategy fund account passed in the intent, using
 * BillPresenter for paged loading and the list base activity for refresh and load-more. onCreate
 * requests the first page, onRefresh reloads it, and onLoadMore asks for more. The presenter's
 * page state is moved in showList and appendList once each result arrives.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.TradeTurnoverListAdapter;
import com.lorlelin.metaltrading.presenter.BillPresenter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.bean.TDTradeTurnoverInfo;
import com.lorlelin.metaltrading.views.TurnoverView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户云策略 历史成交
 */

public class StrategyHistoryTradeActivity extends BaseListMvpActivity implements TurnoverView {

    private LinearLayoutManager layoutManager;
    private MultiItemTypeAdapter<TDTradeTurnoverInfo> adapter;
    /**
     * The same list instance goes to the adapter and is returned by createDataList, so items the
     * base class puts into it show in the adapter.
     */
    List<TDTradeTurnoverInfo> dataList = new ArrayList<>();
    private String fundAccount;


    /**
     * The base class keeps the returned object in presenter. Later code casts it to BillPresenter,
     * which holds because newPresenter returns one.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEmptyView();
        initListeners();
        loadFundAccount();
    }

    private void setEmptyView() {
        showEmptyData(R.string.empty_change_hold_text, R.mipmap.strategy_history_trade_empty_data);
    }

    private void initListeners() {


    }

    /**
     * fundAccount stays null when the intent has no extras, and the first page (refresh true) is
     * requested either way.
     */
    private void loadFundAccount() {
        if (getIntent().getExtras() != null) {
            fundAccount = getIntent()
                    .getStringExtra("KEY_STRATEGY_FUND_ACCOUNT");
        }

        ((BillPresenter) presenter).loadBillList(fundAccount, true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        titleView.setText(getString(R.string.history_trade_list));
    }

    @Override
    protected MultiItemTypeAdapter<TDTradeTurnoverInfo> createAdapter() {
        if (adapter == null) {
            adapter = new TradeTurnoverListAdapter(this, R.layout.strategy_history_trade_item, dataList);
        }
        return adapter;
    }

    @Override
    protected List<TDTradeTurnoverInfo> createDataList() {
        return dataList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_strategy_history_trade;
    }

    public BillPresenter newPresenter() {
        return new BillPresenter();
    }


    @Override
    public void showList(List list) {
        super.showList(list);
        recyclerView.setVisibility(View.VISIBLE);

        ((BillPresenter) presenter).resetPage();
        ((BillPresenter) presenter).nextPage();
    }

    @Override
    public void appendList(List list) {
        super.appendList(list);

        ((BillPresenter) presenter).nextPage();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();

        ((BillPresenter) presenter).loadBillList(fundAccount, true);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();

        ((BillPresenter) presenter).loadBillList(fundAccount, false);
    }
}
