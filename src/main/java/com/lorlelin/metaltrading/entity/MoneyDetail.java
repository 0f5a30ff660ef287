/*
 * One fund movement with direction, amount, date, time and the running balance currBal; the
 * constants give the 1 and 0 direction codes.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 资金明细
 */

public class MoneyDetail {
    /**
     * 1是入 0是出。
     */
    public int transWay;
    /**
     * 交易金额
     */
    public String amount;
    /**
     * 交易日期
     */
    public String transDate;
    /**
     * 交易时间
     */
    public String transTime;
    public String currBal;

    public static final int TRANS_IN = 1;
    public static final int TRANS_OUT = 0;
}
