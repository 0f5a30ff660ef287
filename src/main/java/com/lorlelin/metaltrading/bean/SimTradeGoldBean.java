/*
 * Reply extending QuoteBaseData whose result_list holds SimTradeGoldItem rows and stays null until
 * set.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class SimTradeGoldBean extends QuoteBaseData {
    private List<SimTradeGoldItem> result_list;

    public List<SimTradeGoldItem> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<SimTradeGoldItem> result_list) {
        this.result_list = result_list;
    }
}
