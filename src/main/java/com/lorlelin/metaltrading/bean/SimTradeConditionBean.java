/*
 * Reply extending QuoteBaseData that carries two independent lists, proList of
 * SimTradeConditionBsItem and bargainHisList of SimTradeConditionItem records.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class SimTradeConditionBean extends QuoteBaseData {
    /**
     * Neither list is initialised, so both stay null until set.
     */
    private List<SimTradeConditionBsItem> proList;
    private List<SimTradeConditionItem> bargainHisList;

    public List<SimTradeConditionBsItem> getProList() {
        return proList;
    }

    public void setProList(List<SimTradeConditionBsItem> proList) {
        this.proList = proList;
    }

    public List<SimTradeConditionItem> getBargainHisList() {
        return bargainHisList;
    }

    public void setBargainHisList(List<SimTradeConditionItem> bargainHisList) {
        this.bargainHisList = bargainHisList;
    }
}
