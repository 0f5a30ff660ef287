/*
 * Shows a war team's trade history in a RecyclerView and lets users follow a listed trade. Pages
 * come from the presenter using the "war_team_no" argument. pageNo is raised only when showList or
 * appendList delivers a page, so it names the next page to request. Following a trade needs app
 * login first and then a trade token. With both present, the presenter checks the trade state, and
 * showHistoryResult opens either the order or the trade login screen.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.TradeLoginActivity;
import com.lorlelin.metaltrading.adapter.TradeHistoryAdapter;
import com.lorlelin.metaltrading.bean.TradeHistoryBean;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.TradeHistoryPresenter;
import com.lorlelin.metaltrading.views.TradeHistoryView;
import com.lorlelin.metaltrading.widget.ItemDivider;

import java.util.ArrayList;
import java.util.List;

public class TradeHistoryFragment extends BaseListMvpFragment implements TradeHistoryAdapter.OnFollowTradeListener,TradeHistoryView {
    private LinearLayoutManager layoutManager;
    private TradeHistoryAdapter historyAdapter;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * This list is shared with the adapter and also returned from createDataList, so both use one
     * instance.
     */
    List<TradeHistoryBean> historyList = new ArrayList<TradeHistoryBean>();
    private int pageNo = 1;
    private String warTeamNo;

    @Override
    protected void initToolbar(View view) {
        hideToolbar();
        // Besides hiding the toolbar, this sets the empty view and a transparent empty background
        // and adds an ItemDivider in the divider colour. It needs recyclerView to be assigned
        // already.
        setEmptyView(R.string.no_data, R.mipmap.article_empty_data);
        setEmptyBackground(R.color.transparency);
        recyclerView.addItemDecoration(new ItemDivider(getContext().getApplicationContext(), 0, 1, R.color.divider));
    }

    @Override
    protected void initData() {
        // Unlike refresh, this first load does not reset pageNo and relies on its starting value
        // of 1.
        warTeamNo = getArguments().getString("war_team_no");
        ((TradeHistoryPresenter) this.presenter).loadTradeHistory(warTeamNo, pageNo);
    }

    @Override
    protected MultiItemTypeAdapter<TradeHistoryBean> createAdapter() {
        if (historyAdapter == null) {
            historyAdapter = new TradeHistoryAdapter(getContext(), R.layout.adapter_trade_item, historyList);
            // The fragment receives each row's follow taps through onFollowTrade.
            historyAdapter.setFollowListener(this);
        }
        return historyAdapter;
    }

    @Override
    protected List<TradeHistoryBean> createDataList() {
        return historyList;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_finance_news;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
        }
        return layoutManager;
    }


    public TradeHistoryPresenter newPresenter() {
        return new TradeHistoryPresenter();
    }

    @Override
    public void showList(List list) {
        super.showList(list);
        // For example, page 1 arrives through showList and pageNo becomes 2. The next load-more
        // asks for page 2, and appendList then moves pageNo to 3.
        pageNo = pageNo + 1;
    }

    @Override
    public void appendList(List list) {
        super.appendList(list);
        pageNo = pageNo + 1;
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        TradeHistoryBean bean = historyList.get(position);
    }

    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();
        // If pageNo is still 1, no page has arrived yet, so the spinner is hidden and no request
        // is sent.
        if (pageNo == 1) {
            hideLoading2();
            return;
        } else {
            ((TradeHistoryPresenter) this.presenter).loadTradeHistory(warTeamNo, pageNo);
        }
    }

    @Override
    protected void onRefresh() {
        // Resets the page without calling super. The showList that follows then moves pageNo to 2.
        pageNo = 1;
        ((TradeHistoryPresenter) this.presenter).loadTradeHistory(warTeamNo, pageNo);
    }

    @Override
    public void onFollowTrade(int position, String tradeId) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            // If the config, the session or the token is missing, the user is sent to trade login
            // instead of having the trade checked.
            if (GoldApplication.getInstance().getTradeConfig() == null
                    || GoldApplication.getInstance().getTradeConfig().getCurrentSession() == null
                    || TextUtils.isEmpty(GoldApplication.getInstance().getTradeConfig().getCurrentSession().getTrade_token())) {
                startActivity(new Intent(getContext(), TradeLoginActivity.class));
            } else {
                // The token of the current session is sent to the presenter together with the
                // trade id.
                String tradeToken = GoldApplication.getInstance().getTradeConfig().getCurrentSession().getTrade_token();
                ((TradeHistoryPresenter) this.presenter).loadTradeStateFlag(tradeToken,tradeId);
            }
        }else{
            ActivityNavigator.openRegister(getContext());
        }
    }

    @Override
    public void showHistoryResult(boolean success, String tradeId) {
        // A false result is handled like a missing session and opens trade login.
        if(success){
            ActivityNavigator.openTradeOrder(getContext(), tradeId);
        }else{
            startActivity(new Intent(getContext(), TradeLoginActivity.class));
        }
    }
}
