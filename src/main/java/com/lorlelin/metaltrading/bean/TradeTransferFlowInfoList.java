/*
 * Wraps one page of TradeTransferFlowInfo records in result_list, next to an int have_next_page,
 * on top of QuoteBaseData.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class TradeTransferFlowInfoList extends QuoteBaseData {
    /**
     * As an int, have_next_page reads 0 when unset. result_list likewise stays null, not empty,
     * until it is set.
     */
    private int have_next_page;
    private List<TradeTransferFlowInfo> result_list;

    public int getHave_next_page() {
        return have_next_page;
    }

    public void setHave_next_page(int have_next_page) {
        this.have_next_page = have_next_page;
    }

    public List<TradeTransferFlowInfo> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<TradeTransferFlowInfo> result_list) {
        this.result_list = result_list;
    }
}
