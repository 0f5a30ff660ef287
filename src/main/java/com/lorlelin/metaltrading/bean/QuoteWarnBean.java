/*
 * Quote response extending QuoteBaseData whose result_list holds the alert items; the list is null
 * until set.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class QuoteWarnBean extends QuoteBaseData {
    private List<QuoteWarnItemBean> result_list;

    public List<QuoteWarnItemBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<QuoteWarnItemBean> result_list) {
        this.result_list = result_list;
    }
}
