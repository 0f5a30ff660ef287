/*
 * Carries a config id and a coin cost, both as strings, on top of QuoteBaseData; the cost is not
 * parsed here.
 */
package com.lorlelin.metaltrading.bean;

public class GoldResetBean extends QuoteBaseData {
    private String config_id;
    private String use_coin;

    public String getConfig_id() {
        return config_id;
    }

    public void setConfig_id(String config_id) {
        this.config_id = config_id;
    }

    public String getUse_coin() {
        return use_coin;
    }

    public void setUse_coin(String use_coin) {
        this.use_coin = use_coin;
    }
}
