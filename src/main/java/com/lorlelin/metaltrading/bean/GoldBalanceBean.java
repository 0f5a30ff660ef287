/*
 * Holds a user's coin balance, total coins received and number of receipts, plus a flag for coins
 * not yet claimed, on top of QuoteBaseData.
 */
package com.lorlelin.metaltrading.bean;

public class GoldBalanceBean extends QuoteBaseData {
    //金币余额
    private String coin_balance;
    //累积领取金币
    private String gain_coin_sum;
    //累积领取次数
    private String gain_coin_count;

    //是否有未领取的金币 0是没有，1是有
    private int has_unreceive_coin;

    /**
     * Reads 0 when unset, which means no unclaimed coins, because the field is a primitive int.
     */
    public int getHas_unreceive_coin() {
        return has_unreceive_coin;
    }

    public void setHas_unreceive_coin(int has_unreceive_coin) {
        this.has_unreceive_coin = has_unreceive_coin;
    }

    /**
     * Balance and totals are strings, so "120" and "30" must be parsed before comparing; compared
     * as strings, "120" sorts before "30".
     */
    public String getCoin_balance() {
        return coin_balance;
    }

    public void setCoin_balance(String coin_balance) {
        this.coin_balance = coin_balance;
    }

    public String getGain_coin_sum() {
        return gain_coin_sum;
    }

    public void setGain_coin_sum(String gain_coin_sum) {
        this.gain_coin_sum = gain_coin_sum;
    }

    public String getGain_coin_count() {
        return gain_coin_count;
    }

    public void setGain_coin_count(String gain_coin_count) {
        this.gain_coin_count = gain_coin_count;
    }
}
