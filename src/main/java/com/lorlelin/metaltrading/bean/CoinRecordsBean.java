/*
 * Holds one coin ledger record: plain fields with accessors and no Jackson annotations, so keys
 * bind by accessor names such as coin_balance. Balances and values are Strings, and only
 * create_date is numeric.
 */
package com.lorlelin.metaltrading.bean;

/**
 * 描 述：竞币流水bean
 */

public class CoinRecordsBean extends BaseBean{

    /**
     * operator_name and operator_no are separate Strings.
     */
    private String operator_name;

    private String operator_no;

    /**
     * The balance is kept as text, so parse it before adding or comparing amounts.
     */
    private String coin_balance;

    /**
     * Primitive long, so a missing create_date reads as 0.
     */
    private long create_date;

    /**
     * business_flag and business_name come as separate keys, and nothing here ties one to the
     * other.
     */
    private String business_flag;

    private String remark;

    private String business_name;

    /**
     * hap_balance and authacct_value are also text amounts held beside coin_balance.
     */
    private String hap_balance;

    private String authacct_value;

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
