/*
 * Keeps the quote and the price step used by a price keyboard, and forwards changes to the view
 * from getKeyBoardView when that view is a TDTradePriceKeyBoardView.
 */
package com.lorlelin.metaltrading.bean;

import com.lorlelin.metaltrading.widget.TDTradePriceKeyBoardView;

public class TDTradePriceKeyBoardType extends AbstractKeyBoardType {

    //行情bean
    private TDRealTimeQuoteBean mQuoteBean;
    /**
     * The push bean is only stored and returned; unlike mQuoteBean, it is never forwarded to the
     * view.
     */
    private TDRealTimeQuoteBean mPushRealTimeQuoteBean;//专门用于推送的实时行情bean

    //价格步长
    private double priceUnit;

    /**
     * Assigns the field directly instead of calling setQuoteBean, so no view receives this quote
     * at construction.
     */
    public TDTradePriceKeyBoardType(TDRealTimeQuoteBean quoteBean) {
        this.mQuoteBean = quoteBean;
    }

    public TDTradePriceKeyBoardType() {
    }

    public TDRealTimeQuoteBean getQuoteBean() {
        return mQuoteBean;
    }

    public TDRealTimeQuoteBean getPushRealTimeQuoteBean() {
        return mPushRealTimeQuoteBean;
    }

    /**
     * 设置行情bean，并同步到价格键盘
     */
    public void setQuoteBean(TDRealTimeQuoteBean quoteBean) {
        this.mQuoteBean = quoteBean;
        // instanceof is false for null as well, so with no view attached only the field is
        // updated.
        if (getKeyBoardView() instanceof TDTradePriceKeyBoardView) {
            ((TDTradePriceKeyBoardView) getKeyBoardView()).setQuoteBean(quoteBean);
        }
    }

    public void setPushRealTimeQuoteBean(TDRealTimeQuoteBean pushRealTimeQuoteBean) {
        this.mPushRealTimeQuoteBean = pushRealTimeQuoteBean;
    }

    public double getPriceUnit() {
        return priceUnit;
    }

    /**
     * The step is stored and forwarded as given; zero or negative values are not rejected here.
     */
    public void setPriceUnit(double priceUnit) {
        this.priceUnit = priceUnit;
        if (getKeyBoardView() instanceof TDTradePriceKeyBoardView) {
            ((TDTradePriceKeyBoardView) getKeyBoardView()).setPriceUnit(priceUnit);
        }
    }
}
