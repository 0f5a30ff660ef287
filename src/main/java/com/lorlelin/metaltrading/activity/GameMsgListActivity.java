/*
 * Lists contest messages in a paged, pull-to-refresh list; the base list activity handles loading
 * and paging, and a GameMsgPresenter fetches the messages. pageNo holds the next page to request:
 * it returns to 1 on refresh or network retry and moves forward after each page the presenter
 * delivers through showList or appendList. Paging stops once more than 899 messages are held.
 * Opening the screen also writes "0" to the game_content config item and acknowledges a fixed
 * message code through the presenter.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.GameMsgAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.GameMsgPresenter;
import com.lorlelin.metaltrading.bean.GameMsgBean;
import com.lorlelin.metaltrading.common.AppConfig;
import com.lorlelin.metaltrading.views.GameMessageView;

import java.util.ArrayList;
import java.util.List;

public class GameMsgListActivity extends BaseListMvpActivity implements GameMessageView {
    int pageNo = 1;
    private GameMsgAdapter gameMsgAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Shared list: the adapter wraps it and createDataList returns it, so the base class and the
     * adapter see the same entries.
     */
    List<GameMsgBean> items = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoading("");
        ((GameMsgPresenter) presenter).loadGameMessages(pageNo);
        showEmptyData(R.string.no_data_dd, R.mipmap.icon_empyt_attention);
        AppConfig.getInstance(GoldApplication.getInstance()).setConfigItem("game_content", "0");
        ((GameMsgPresenter) presenter).ackGameMessage("7004");
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // With 900 or more items held, the list is told there is no more to load instead of
        // requesting the next page.
        if (items.size() > 899) {
            recyclerView.noMoreLoading();
        } else {
            ((GameMsgPresenter) presenter).loadGameMessages(pageNo);
        }
    }

    @Override
    public void onResetNetClick() {
        super.onResetNetClick();
        // A network retry starts again from the first page.
        pageNo = 1;
        ((GameMsgPresenter) presenter).loadGameMessages(pageNo);
    }

    @Override
    protected MultiItemTypeAdapter<GameMsgBean> createAdapter() {
        // Created once, so repeated calls return the same adapter over items.
        if (gameMsgAdapter == null) {
            gameMsgAdapter = new GameMsgAdapter(getContext(), R.layout.adapter_game_noti_item, items);
        }
        return gameMsgAdapter;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        pageNo = 1;
        ((GameMsgPresenter) presenter).loadGameMessages(pageNo);
    }

    @Override
    protected List<GameMsgBean> createDataList() {
        return items;
    }

    @Override
    public void showError() {
        super.showError();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(view, viewHolder, position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finance_news;
    }

    public GameMsgPresenter newPresenter() {
        return new GameMsgPresenter();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        titleView.setText("大赛消息");
    }

    @Override
    public void showList(List items) {
        hideLoading();
        super.showList(items);
        // After the first page arrives, the next request asks for page 2.
        pageNo++;
    }

    @Override
    public void showEmpty() {
        hideLoading();
        super.showEmpty();
    }

    @Override
    public void appendList(List items) {
        super.appendList(items);
        // If a page brings the total to 920, paging stops and pageNo stays put; below 900 it moves
        // on to the next page.
        if (this.items.size() > 899) {
            recyclerView.noMoreLoading();
        } else {
            pageNo++;
        }
    }

}
