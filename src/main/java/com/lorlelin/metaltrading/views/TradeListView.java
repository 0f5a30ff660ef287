/*
 * Trade list callbacks: a TradeDetialBean list that is either shown or added to, an empty state,
 * and a Result outcome.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TradeDetialBean;

import java.util.List;

/**
 * 交易列表
 */

public interface TradeListView extends BaseView {
    void showTrades(List<TradeDetialBean> list);

    // 显示交易结果
    void showTradeState(Result result);

    // 显示空的列表
    void showTradesEmpty();

    void appendTrades(List<TradeDetialBean> list);
}
