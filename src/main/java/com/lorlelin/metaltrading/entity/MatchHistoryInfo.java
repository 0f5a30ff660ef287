/*
 * One past match record; every figure, profit, rate and ranking included, is kept as a string.
 */
package com.lorlelin.metaltrading.entity;

public class MatchHistoryInfo {
    public String profit;
    public String profitRate;
    public String money;
    public String ranking;
    public String times;
    public String tradeDate;
    public String title;
    public String totalPothunter;
}
