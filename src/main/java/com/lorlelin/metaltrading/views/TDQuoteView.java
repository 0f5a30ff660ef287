/*
 * View contract for showing TDQuoteBean quotes, trade outcomes with their price and code, error
 * codes and plain messages.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.TDQuoteBean;

public interface TDQuoteView extends BaseView{
    void showError(int code, String message);
    void showTradeResult(String type,String currentCode,int dropPrice,String message);
    void showTDQuote(TDQuoteBean data);
    void showMessage(String msg);
}
