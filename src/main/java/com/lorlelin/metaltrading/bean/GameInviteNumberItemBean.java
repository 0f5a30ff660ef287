/*
 * Holds one invited account entry: its ids, avatar, nickname and two dates as text, plus a state,
 * a finished flag and a rate that the sample doesn't include. Everything is read and written
 * through plain accessors with no checks.
 */
package com.lorlelin.metaltrading.bean;

public class GameInviteNumberItemBean{

    /**
     * acct_id :
     * headpic_url :
     * nick_name :
     * create_date :
     * first_close_date :
     * client_id :
     */

    private String acct_id;
    private String headpic_url;
    private String nick_name;
    /**
     * Both dates are Strings and appear empty in the sample, so any date parsing must cope with an
     * empty value as well as null.
     */
    private String create_date;
    private String first_close_date;
    private String client_id;

    /**
     * state, isfinish and rate have no key in the sample, so unless something sets them they read
     * 0, false and 0.0.
     */
    private int state;
    /**
     * 是否完成
     */
    private boolean isfinish;

    private double rate;

    public boolean isfinish() {
        return isfinish;
    }

    public void setIsfinish(boolean isfinish) {
        this.isfinish = isfinish;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAcct_id() {
        return acct_id;
    }

    public void setAcct_id(String acct_id) {
        this.acct_id = acct_id;
    }

    public String getFirst_close_date() {
        return first_close_date;
    }

    public void setFirst_close_date(String first_close_date) {
        this.first_close_date = first_close_date;
    }

    public String getHeadpic_url() {
        return headpic_url;
    }

    public void setHeadpic_url(String headpic_url) {
        this.headpic_url = headpic_url;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }
}
