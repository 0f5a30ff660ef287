/*
 * Pairs max_hundred_int with occupy_caution_money, both Strings that are set and read unchanged. A
 * caller must parse max_hundred_int before using it as a number.
 */
package com.lorlelin.metaltrading.bean;

public class TradeMaxNum extends QuoteBaseData {

    private String max_hundred_int;
    private String occupy_caution_money;

    public String getMax_hundred_int() {
        return max_hundred_int;
    }

    public void setMax_hundred_int(String max_hundred_int) {
        this.max_hundred_int = max_hundred_int;
    }

    public String getOccupy_caution_money() {
        return occupy_caution_money;
    }

    public void setOccupy_caution_money(String occupy_caution_money) {
        this.occupy_caution_money = occupy_caution_money;
    }
}
