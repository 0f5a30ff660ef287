/*
 * Receives quote tape, tick and time data, a quote error as a code plus message, and a request to
 * stop quotes.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.QuoteTapeData;
import com.lorlelin.metaltrading.bean.QuoteTickData;
import com.lorlelin.metaltrading.bean.QuoteTimeData;

/**
 * 报价view
 */
public interface QuoteDetailView extends BaseView{
    void showTape(QuoteTapeData data);
    void showTick(QuoteTickData data);
    void showTime(QuoteTimeData data);
    void showQuoteError(int code, String errorMsg);
    void stopQuotes();
}
