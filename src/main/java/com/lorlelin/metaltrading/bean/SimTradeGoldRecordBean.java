/*
 * Reply extending QuoteBaseData whose result_list carries SimTradeGoldRecordItem rows; the list is
 * null until a setter fills it.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class SimTradeGoldRecordBean extends QuoteBaseData {
    private List<SimTradeGoldRecordItem> result_list;

    public List<SimTradeGoldRecordItem> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<SimTradeGoldRecordItem> result_list) {
        this.result_list = result_list;
    }
}
