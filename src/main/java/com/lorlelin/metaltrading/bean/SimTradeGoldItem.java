/*
 * One configuration row, not a BaseBean, with seven String fields and a boolean isSelect, plus
 * getter and setter pairs.
 */
package com.lorlelin.metaltrading.bean;

public class SimTradeGoldItem {
    private String config_id;
    private String analog_title;
    private String coin_title;
    private String discount;
    /**
     * add_analog_amount and discount are text; parse them before arithmetic and allow for null.
     */
    private String add_analog_amount;
    /**
     * use_coin is a String here, whereas ServicePriceBean holds use_coin as an int; convert before
     * comparing the two.
     */
    private String use_coin;
    private String config_type;
    /**
     * isSelect starts false and is reached through isSelect() and setSelect(), so JavaBeans tools
     * see a property named select, not isSelect.
     */
    private boolean isSelect;

    public String getConfig_id() {
        return config_id;
    }

    public void setConfig_id(String config_id) {
        this.config_id = config_id;
    }

    public String getAnalog_title() {
        return analog_title;
    }

    public void setAnalog_title(String analog_title) {
        this.analog_title = analog_title;
    }

    public String getCoin_title() {
        return coin_title;
    }

    public void setCoin_title(String coin_title) {
        this.coin_title = coin_title;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getAdd_analog_amount() {
        return add_analog_amount;
    }

    public void setAdd_analog_amount(String add_analog_amount) {
        this.add_analog_amount = add_analog_amount;
    }

    public String getUse_coin() {
        return use_coin;
    }

    public void setUse_coin(String use_coin) {
        this.use_coin = use_coin;
    }

    public String getConfig_type() {
        return config_type;
    }

    public void setConfig_type(String config_type) {
        this.config_type = config_type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
