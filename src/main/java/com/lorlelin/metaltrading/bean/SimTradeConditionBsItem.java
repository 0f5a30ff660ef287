package com.lorlelin.metaltrading.bean;

/**
 * Long and short counts of one product in the subscribed trader's view.
 */
public class SimTradeConditionBsItem extends BaseBean {
    private String name;
    private String buyCount;
    private String sellCount;

    public String getName() {
        return name;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public String getSellCount() {
        return sellCount;
    }
}
