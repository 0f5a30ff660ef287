/*
 * Extends QuoteBaseData with a result_list of SingleItemBean items, returned as the stored
 * reference and null until set.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class SingleResultBean extends QuoteBaseData {
    private List<SingleItemBean> result_list;

    public List<SingleItemBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<SingleItemBean> result_list) {
        this.result_list = result_list;
    }
}
