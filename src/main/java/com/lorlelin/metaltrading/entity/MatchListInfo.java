/*
 * One match list row; all figures, ranking included, are strings.
 */
package com.lorlelin.metaltrading.entity;

public class MatchListInfo {
    public String profit;
    public String profitRate;
    public String money;
    public String ranking;
    public String times;
    public String tradeDate;
}
