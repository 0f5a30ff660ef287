package com.lorlelin.metaltrading.bean;

import java.util.List;

/**
 * Reply of the bank lists of the trade account opening: the banks or card types on offer, or the
 * address of the bank tips page.
 */
public class TradeBankData extends BaseBean {
    private List<TradeBankItem> result_list;
    /**
     * Page of bank tips.
     */
    private String url;

    public List<TradeBankItem> getResult_list() {
        return result_list;
    }

    public String getUrl() {
        return url;
    }
}
