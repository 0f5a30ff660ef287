/*
 * Quote-trade callbacks: a code's name, quantity and price, its QuoteList with an update time, and
 * a tip with an int code.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.QuoteList;

public interface QuoteTradeView extends BaseView {
    // 显示行情交易代码数量
    void showTradeCode(String code, String name, int number, String price);

    void showTradeQuote(String code, String name, QuoteList quoteList, String updateTime);

    void showTradeTip(int code, String string);
}
