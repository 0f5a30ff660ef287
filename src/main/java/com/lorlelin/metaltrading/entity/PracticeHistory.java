/*
 * Summary of practice rounds: counts are ints and profits doubles, except avgProfit, which is a
 * string.
 */
package com.lorlelin.metaltrading.entity;

public class PracticeHistory {
    /**
     *局数合计
     */
    public int inningsSum;
    /**
     * 盈利次数
     */
    public int gainSum;
    /**
     * 亏损次数
     */
    public int lossSum;
    /**
     * 最大收益
     */
    public double maxProfit;
    /**
     * 平均收益
     */
    public String avgProfit;
    public double minProfit;
    /**
     * 买入收益
     */
    public double bProfit;
    /**
     * 卖出收益
     */
    public double sProfit;
}
