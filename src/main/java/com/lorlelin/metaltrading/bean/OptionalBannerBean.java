package com.lorlelin.metaltrading.bean;

/**
 * One page of the watchlist banner: an account kind, whether the user is in it, and its profit.
 */
public class OptionalBannerBean {
    /**
     * 0 simulated trading, 1 real trading, 2 contest.
     */
    private int type;
    private String is_login;
    private String acct_profit;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIs_login() {
        return is_login;
    }

    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }

    public String getAcct_profit() {
        return acct_profit;
    }

    public void setAcct_profit(String acct_profit) {
        this.acct_profit = acct_profit;
    }
}
