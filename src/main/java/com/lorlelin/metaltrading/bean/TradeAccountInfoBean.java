/*
 * Holds login flags and account-profit values for three account slots: a general one, a match one
 * and a real one, each as an id plus a profit string. Every field is a String that stays null
 * until its setter runs. The class does no parsing or checking, so callers compare flags such as
 * is_login as text. The accessors only read and write their own field and share no other state.
 */
package com.lorlelin.metaltrading.bean;

/**
 * Adds these fields on top of QuoteBaseData and brings no logic of its own, only plain accessors.
 */
public class TradeAccountInfoBean extends QuoteBaseData {

    private String is_login;
    private String is_join_match;
    private String acct_id;
    private String acct_profit;

    /**
     * is_login_trade is kept apart from is_login and each has its own setter, so setting one says
     * nothing about the other.
     */
    private String is_login_trade;
    /**
     * The match and real slots mirror acct_id and acct_profit, but no profit is copied or summed
     * between slots.
     */
    private String match_acct_id;
    private String match_acct_profit;
    private String real_acct_id;
    private String real_acct_profit;

    public String getIs_login() {
        return is_login;
    }

    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }

    public String getIs_join_match() {
        return is_join_match;
    }

    public void setIs_join_match(String is_join_match) {
        this.is_join_match = is_join_match;
    }

    public String getIs_login_trade() {
        return is_login_trade;
    }

    public void setIs_login_trade(String is_login_trade) {
        this.is_login_trade = is_login_trade;
    }

    public String getAcct_id() {
        return acct_id;
    }

    public void setAcct_id(String acct_id) {
        this.acct_id = acct_id;
    }

    public String getAcct_profit() {
        return acct_profit;
    }

    public void setAcct_profit(String acct_profit) {
        this.acct_profit = acct_profit;
    }

    public String getMatch_acct_id() {
        return match_acct_id;
    }

    public void setMatch_acct_id(String match_acct_id) {
        this.match_acct_id = match_acct_id;
    }

    public String getMatch_acct_profit() {
        return match_acct_profit;
    }

    public void setMatch_acct_profit(String match_acct_profit) {
        this.match_acct_profit = match_acct_profit;
    }

    public String getReal_acct_id() {
        return real_acct_id;
    }

    public void setReal_acct_id(String real_acct_id) {
        this.real_acct_id = real_acct_id;
    }

    public String getReal_acct_profit() {
        return real_acct_profit;
    }

    public void setReal_acct_profit(String real_acct_profit) {
        this.real_acct_profit = real_acct_profit;
    }
}
