/*
 * Groups the tick records of one quoted product with its close price, holding the ticks as a list
 * of QuoteTick.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class QuoteTickData {
    private String quotationCode;// 代码
    /**
     * A primitive double, so it reads 0.0 until set, unlike the string prices inside each
     * QuoteTick.
     */
    private double closeprice;// 收盘价
    /**
     * Null until setQuoteTickList is called; the list reference is stored and returned as given.
     */
    private List<QuoteTick> quoteTickList;

    public double getCloseprice() {
        return closeprice;
    }

    public void setCloseprice(double closeprice) {
        this.closeprice = closeprice;
    }

    public List<QuoteTick> getQuoteTickList() {
        return quoteTickList;
    }

    public void setQuoteTickList(List<QuoteTick> quoteTickList) {
        this.quoteTickList = quoteTickList;
    }

    public String getQuotationCode() {
        return quotationCode;
    }

    public void setQuotationCode(String quotationCode) {
        this.quotationCode = quotationCode;
    }
}
