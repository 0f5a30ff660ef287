/*
 * Extends QuoteBaseData with a result_list of SimTradeSubActionItemBean entries; getResult_list
 * hands back the stored list, null until setResult_list is called.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class SimTradeSubActionBean extends QuoteBaseData {
    private List<SimTradeSubActionItemBean> result_list;

    public List<SimTradeSubActionItemBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<SimTradeSubActionItemBean> result_list) {
        this.result_list = result_list;
    }
}
