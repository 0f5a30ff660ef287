/*
 * Quote callbacks: a code's QuoteList with a time, or a tip carrying an int code.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.QuoteList;

public interface QuoteView extends BaseView {

    void showQuote(String code, String name, QuoteList quoteList, String time);

    void showQuoteTip(int code, String string);
}
