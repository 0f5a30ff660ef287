/*
 * Reply extending QuoteBaseData whose result_list of SimTradeCostItem rows stays null until set.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class SimTradeCostBean extends QuoteBaseData {
    private List<SimTradeCostItem> result_list;

    public List<SimTradeCostItem> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<SimTradeCostItem> result_list) {
        this.result_list = result_list;
    }
}
