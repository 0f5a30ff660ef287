/*
 * Holds one customer-style record whose fields are named exactly after their JSON keys, so Jackson
 * binds them through the getter and setter names rather than @JsonProperty. Renaming a getter or
 * setter therefore changes the key it reads. String and int fields are mixed, so each kind needs
 * different handling when absent.
 */
package com.lorlelin.metaltrading.bean;

public class CustomerBean extends BaseBean {
    /**
     * client_id is text, so equal ids must be compared with equals, not ==.
     */
    private String client_id;
    private String nick_name;
    private String signature;
    private String description;
    private String headpic_url;
    private String real_name;
    /**
     * is_up and unread_count are strings, so a count must be parsed before any arithmetic, and
     * null means the key was absent.
     */
    private String is_up;
    private String unread_count;
    private String group_name;
    /**
     * to_top_date is an int, so it reads 0 when absent, and a value past 2147483647 cannot be
     * held.
     */
    private int to_top_date;
    private String invest_client_group_id;
    private String authacct_value;
    /**
     * open_account and is_open_trade_fin are ints whose default 0 cannot be told apart from an
     * explicit 0 sent in the JSON.
     */
    private int open_account;
    private String mobile_code;
    private int is_open_trade_fin;

    public void setIs_open_trade_fin(int is_open_trade_fin) {
        this.is_open_trade_fin = is_open_trade_fin;
    }

    public int getIs_open_trade_fin() {
        return is_open_trade_fin;
    }

    /**
     * Returns the raw string from the JSON, not a number. Callers convert it themselves and must
     * allow for null.
     */
    public String getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(String unread_count) {
        this.unread_count = unread_count;
    }

    public String getAuthacct_value() {
        return authacct_value;
    }

    public void setAuthacct_value(String authacct_value) {
        this.authacct_value = authacct_value;
    }

    public String getInvest_client_group_id() {
        return invest_client_group_id;
    }

    public void setInvest_client_group_id(String invest_client_group_id) {
        this.invest_client_group_id = invest_client_group_id;
    }

    public int getOpen_account() {
        return open_account;
    }

    public void setOpen_account(int open_account) {
        this.open_account = open_account;
    }

    public String getMobile_code() {
        return mobile_code;
    }

    public void setMobile_code(String mobile_code) {
        this.mobile_code = mobile_code;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getIs_up() {
        return is_up;
    }

    public void setIs_up(String is_up) {
        this.is_up = is_up;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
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

    public int getTo_top_date() {
        return to_top_date;
    }

    public void setTo_top_date(int to_top_date) {
        this.to_top_date = to_top_date;
    }
}
