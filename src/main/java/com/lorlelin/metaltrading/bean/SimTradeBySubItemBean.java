/*
 * Holds one subscriber of the user's simulated-trading service: their id, nickname and avatar, and
 * the rate, days, coins and date of the subscription. Values are read only through getters.
 */
package com.lorlelin.metaltrading.bean;

/**
 * One subscriber of my simulated-trading service and the coins the subscription brought.
 */
public class SimTradeBySubItemBean extends BaseBean {
    private String client_id;
    private String nick_name;
    private String headpic_url;
    /**
     * Rate, days and the earned balance all arrive as strings, so callers must parse them before
     * doing arithmetic.
     */
    private String rate;
    private String days;
    private String get_balance;
    private String create_date;

    public String getClient_id() {
        return client_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHeadpic_url() {
        return headpic_url;
    }

    public String getRate() {
        return rate;
    }

    public String getDays() {
        return days;
    }

    public String getGet_balance() {
        return get_balance;
    }

    public String getCreate_date() {
        return create_date;
    }
}
