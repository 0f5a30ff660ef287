/*
 * List view of trade history, plus a success flag with a message.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.TradeHistoryBean;

/**
 * 成交记录
 */

public interface TradeHistoryView extends ListDataView<TradeHistoryBean> {
    void showHistoryResult(boolean isSuccess, String msg);

}
