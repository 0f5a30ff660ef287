/*
 * One entry of the price alert list: the product, its current and previous settlement prices, the
 * up and down trigger prices and fluctuation thresholds, a reminder count, a state string and a
 * creation time. It implements Serializable so instances can be written through Java
 * serialization. Every field is a String, int or long, and all of these serialize without extra
 * work.
 */
package com.lorlelin.metaltrading.bean;

import java.io.Serializable;

/**
 * 行情预警列表项
 */
public class QuoteWarnItemBean implements Serializable {
    /**
     * No serialVersionUID is declared, so the runtime derives one from the class structure.
     * Adding, removing or retyping a field changes that value, and data serialized before the
     * change then fails to deserialize.
     */
    private String pdx;
    private String chinesename;
    private String prod_code;
    private String client_id;
    private String dealprice;// 成交价格
    private String dealprice_down;// 成交价格跌破价位
    private String dealprice_up;// 成交价格突破价位
    private String ytdsettlementprice;// 昨日结算价
    private String dealprice_float_down;// 成交价格跌破幅度
    private String dealprice_float_up;// 成交价格突破幅度
    /**
     * An int here, so it is 0 when never set, whereas the add request carries the same value as a
     * String.
     */
    private int remind_frequency;// 提醒次数
    /**
     * The state is a free string; the class defines no set of allowed values.
     */
    private String stare_state;// 状态
    /**
     * A long that stays 0 when never set; this class defines no unit for it.
     */
    private long create_date;

    public String getDealprice_up() {
        return dealprice_up;
    }

    public void setDealprice_up(String dealprice_up) {
        this.dealprice_up = dealprice_up;
    }

    public String getDealprice_down() {
        return dealprice_down;
    }

    public void setDealprice_down(String dealprice_down) {
        this.dealprice_down = dealprice_down;
    }

    public String getDealprice_float_up() {
        return dealprice_float_up;
    }

    public void setDealprice_float_up(String dealprice_float_up) {
        this.dealprice_float_up = dealprice_float_up;
    }

    public String getDealprice_float_down() {
        return dealprice_float_down;
    }

    public void setDealprice_float_down(String dealprice_float_down) {
        this.dealprice_float_down = dealprice_float_down;
    }

    public String getStare_state() {
        return stare_state;
    }

    public void setStare_state(String stare_state) {
        this.stare_state = stare_state;
    }

    public int getRemind_frequency() {
        return remind_frequency;
    }

    public void setRemind_frequency(int remind_frequency) {
        this.remind_frequency = remind_frequency;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public String getChinesename() {
        return chinesename;
    }

    public void setChinesename(String chinesename) {
        this.chinesename = chinesename;
    }

    public String getProd_code() {
        return prod_code;
    }

    public void setProd_code(String prod_code) {
        this.prod_code = prod_code;
    }

    public String getDealprice() {
        return dealprice;
    }

    public void setDealprice(String dealprice) {
        this.dealprice = dealprice;
    }

    public String getYtdsettlementprice() {
        return ytdsettlementprice;
    }

    public void setYtdsettlementprice(String ytdsettlementprice) {
        this.ytdsettlementprice = ytdsettlementprice;
    }

    public String getPdx() {
        return pdx;
    }

    public void setPdx(String pdx) {
        this.pdx = pdx;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }
}
