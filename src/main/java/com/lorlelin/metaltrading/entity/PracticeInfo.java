package com.lorlelin.metaltrading.entity;

/**
 * 行情交易中信息 剩余时间，剩余K线，本局收益，累计积分
 */

public class PracticeInfo {
    /**
     * 剩余时间 分钟和秒拼接
     */
    public String remainingTime;
    /**
     * 剩余K线
     */
    public int remainingKline;
    /**
     * 本局收益
     */
    public double inningsProfit;
    /**
     * 累计积分
     */
    public double roundProfit;
}
