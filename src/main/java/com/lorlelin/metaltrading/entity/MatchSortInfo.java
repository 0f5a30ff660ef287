/*
 * Leaderboard row whose values, defeatRate included, are all held as strings.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 排行榜信息
 */
public class MatchSortInfo {
    public String profit;
    public String profitRate;
    public String ranking;
    public String times;
    public String money;
    public String defeatRate;//战胜率
}
