package com.lorlelin.metaltrading.entity;

/**
 * openPrice and closingPrice are doubles for calCurrentPoint, while high, low and atav stay
 * strings.
 */
public class PracticeKLine {
    /**
     * 开盘价
     */
    public double openPrice;
    /**
     * 最高价
     */
    public String highPrice;
    /**
     * 最低价
     */
    public String lowPrice;
    /**
     * 收盘价
     */
    public double closingPrice;
    /**
     * 开盘价时间
     */
    public String tradeDate;
    /**
     * 买入 卖出 平多 平空
     */
    public String act;
    /**
     * 均价
     */
    public String atav;
}
