/*
 * Carries two separate lists of TDTradeOrderInfo, result_list and posList, each stored and
 * returned as the same reference with no copy; either reads null until set.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class TDTradeOrderInfoList extends QuoteBaseData {

    private List<TDTradeOrderInfo> result_list;

    private List<TDTradeOrderInfo> posList;// 持仓列表


    public List<TDTradeOrderInfo> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<TDTradeOrderInfo> result_list) {
        this.result_list = result_list;
    }

    public List<TDTradeOrderInfo> getPosList() {
        return posList;
    }

    public void setPosList(List<TDTradeOrderInfo> posList) {
        this.posList = posList;
    }
}
