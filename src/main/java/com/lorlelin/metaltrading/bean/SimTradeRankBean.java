/*
 * Extends QuoteBaseData with a result_list of SimTradeRankItem rows; getResult_list returns the
 * stored list itself, null until set.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class SimTradeRankBean extends QuoteBaseData {

    private List<SimTradeRankItem> result_list;

    public List<SimTradeRankItem> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<SimTradeRankItem> result_list) {
        this.result_list = result_list;
    }
}
