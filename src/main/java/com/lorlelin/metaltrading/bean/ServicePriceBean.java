/*
 * Service price entry extending BaseBean: private fields with getter and setter pairs named with
 * the fields' underscores, and no other logic. Counts use_coin and sub_day are ints, the two dates
 * are longs, and everything else, including discount, is a String that callers parse or show as
 * given.
 */
package com.lorlelin.metaltrading.bean;

public class ServicePriceBean extends BaseBean {
    private String remark;
    /**
     * discount is kept as text, not a number, so arithmetic needs parsing first and a null or
     * blank value must be handled by the caller.
     */
    private String discount;
    /**
     * sub_day and use_coin are ints, so they read 0 both when the value is zero and when it was
     * never set.
     */
    private int sub_day;
    private String config_id;
    private String use_coin_desc;
    private String update_version;
    private String config_type;
    private String sub_column;
    private int use_coin;
    /**
     * create_date and update_date are longs and stay 0 until set.
     */
    private long create_date;
    private long update_date;

    public int getUse_coin() {
        return use_coin;
    }

    public void setUse_coin(int use_coin) {
        this.use_coin = use_coin;
    }

    public String getSub_column() {
        return sub_column;
    }

    public void setSub_column(String sub_column) {
        this.sub_column = sub_column;
    }

    public String getConfig_id() {
        return config_id;
    }

    public void setConfig_id(String config_id) {
        this.config_id = config_id;
    }

    public String getUse_coin_desc() {
        return use_coin_desc;
    }

    public void setUse_coin_desc(String use_coin_desc) {
        this.use_coin_desc = use_coin_desc;
    }

    public int getSub_day() {
        return sub_day;
    }

    public void setSub_day(int sub_day) {
        this.sub_day = sub_day;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUpdate_version() {
        return update_version;
    }

    public void setUpdate_version(String update_version) {
        this.update_version = update_version;
    }

    public String getConfig_type() {
        return config_type;
    }

    public void setConfig_type(String config_type) {
        this.config_type = config_type;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public long getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(long update_date) {
        this.update_date = update_date;
    }
}
