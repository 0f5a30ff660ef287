/*
 * Extends QuoteBaseData with one list of SimTradePayInfo entries, which getViList returns as the
 * stored reference, null until set.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class SimTradePay extends QuoteBaseData {
    private List<SimTradePayInfo> viList;

    public List<SimTradePayInfo> getViList() {
        return viList;
    }

    public void setViList(List<SimTradePayInfo> viList) {
        this.viList = viList;
    }
}
