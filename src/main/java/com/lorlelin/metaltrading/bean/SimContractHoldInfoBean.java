/*
 * Holding-list reply extending QuoteBaseData whose result_list carries SimContractHoldInfo rows;
 * it is null until set.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

/**
 * 持仓列表
 */
public class SimContractHoldInfoBean extends QuoteBaseData {

    private List<SimContractHoldInfo> result_list;

    public List<SimContractHoldInfo> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<SimContractHoldInfo> result_list) {
        this.result_list = result_list;
    }
}
