/*
 * Trade detail callbacks: game items, a Result outcome, and a detail list that is either replaced
 * or added to, with empty, error and hidden states.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.GameItemList;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TradeDetialBean;

import java.util.List;

public interface TradeDetailView extends BaseView {
    void showGameItems(GameItemList gameItemList);

    void showTradeResult(Result result);

    void showTradeDetails(List<TradeDetialBean> details);

    void showTradeEmpty();

    void showTradeError(String message);

    void appendTradeDetails(List<TradeDetialBean> details);

    void hideTradeList();

}
