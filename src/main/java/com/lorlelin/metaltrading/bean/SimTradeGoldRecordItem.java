/*
 * Carries one record row as ten plain fields with matching getter and setter pairs, and does no
 * parsing or checking of its own.
 */
package com.lorlelin.metaltrading.bean;

public class SimTradeGoldRecordItem {
    /**
     * Every field except create_date is a String, so balances, flags and names arrive as text; any
     * arithmetic or comparison needs the caller to parse them first and to handle null when a
     * value was never set.
     */
    private String authacct_value;

    private String hap_balance;

    private String business_name;

    private String operator_name;

    private String coin_balance;

    private String nick_name;

    private String remark;

    /**
     * A primitive long, so an unset value reads as 0 rather than null, and getCreate_date cannot
     * tell a missing date from a zero timestamp.
     */
    private long create_date;

    private String business_flag;

    private String operator_no;

    /**
     * Accessor names keep the snake_case field names, so under JavaBeans naming the property is
     * authacct_value; renaming a field without its accessors changes the exposed property name.
     */
    public String getAuthacct_value() {
        return authacct_value;
    }

    public void setAuthacct_value(String authacct_value) {
        this.authacct_value = authacct_value;
    }

    public String getHap_balance() {
        return hap_balance;
    }

    public void setHap_balance(String hap_balance) {
        this.hap_balance = hap_balance;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public String getCoin_balance() {
        return coin_balance;
    }

    public void setCoin_balance(String coin_balance) {
        this.coin_balance = coin_balance;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public String getBusiness_flag() {
        return business_flag;
    }

    public void setBusiness_flag(String business_flag) {
        this.business_flag = business_flag;
    }

    public String getOperator_no() {
        return operator_no;
    }

    public void setOperator_no(String operator_no) {
        this.operator_no = operator_no;
    }
}
