/*
 * A contract for views that take a real-time quote for a code and can clear it.
 */
package com.lorlelin.metaltrading.widget;

import com.lorlelin.metaltrading.bean.RealTimeQuoteBean;

public interface IQuoteComponent <T extends RealTimeQuoteBean> {
    void setRealTimeQuoteData(String code, T realTimeQuote);
    void clearData();
}
