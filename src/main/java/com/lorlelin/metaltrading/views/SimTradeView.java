/*
 * Simulated-trade page callbacks: a recommended item, a top-trader list, and SimTradeConditionItem
 * lists for the main list, the extra items and the filter.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.NewRecommenBean;
import com.lorlelin.metaltrading.bean.SimTradeConditionItem;
import com.lorlelin.metaltrading.bean.SuperManBean;

import java.util.List;

public interface SimTradeView extends BaseView {
    // 你可能感兴趣
    void showRecommendItem(NewRecommenBean.RecommendedForYouBean forYou);

    // 高手榜
    void showSuperMenList(List<SuperManBean> list);

    // 显示今日,昨日,近期模拟成交的列表
    void showSimTradeList(List<SimTradeConditionItem> list);

    // 显示更多
    void showSimTradeMore(List<SimTradeConditionItem> list);

    // 显示筛选部分
    void showSimTradeFilter(List<SimTradeConditionItem> list);

    /**
     * A text-only notice, separate from BaseView's showError.
     */
    void showSimTradeTip(String tip);
}
