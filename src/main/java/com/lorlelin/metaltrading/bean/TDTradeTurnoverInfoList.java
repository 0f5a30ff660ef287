/*
 * Carries a list of TDTradeTurnoverInfo records in result_list next to an int have_next_page, on
 * top of what QuoteBaseData adds. result_list stays null until setResult_list is called.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class TDTradeTurnoverInfoList extends QuoteBaseData {
    private int have_next_page;
    private List<TDTradeTurnoverInfo> result_list;

    public int getHave_next_page() {
        return have_next_page;
    }

    public void setHave_next_page(int have_next_page) {
        this.have_next_page = have_next_page;
    }

    public List<TDTradeTurnoverInfo> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<TDTradeTurnoverInfo> result_list) {
        this.result_list = result_list;
    }

}
