/*
 * Reply extending QuoteBaseData that pairs a list of SimTradeBySubItemBean rows with two String
 * totals, coinCount and subscriberCount.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class SimTradeBySubBean extends QuoteBaseData {

    /**
     * Both counts are Strings, so they need parsing before arithmetic and may be null when never
     * set.
     */
    private String coinCount;
    private String subscriberCount;
    private List<SimTradeBySubItemBean> result_list;

    public List<SimTradeBySubItemBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<SimTradeBySubItemBean> result_list) {
        this.result_list = result_list;
    }

    public String getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(String coinCount) {
        this.coinCount = coinCount;
    }

    public String getSubscriberCount() {
        return subscriberCount;
    }

    public void setSubscriberCount(String subscriberCount) {
        this.subscriberCount = subscriberCount;
    }
}
