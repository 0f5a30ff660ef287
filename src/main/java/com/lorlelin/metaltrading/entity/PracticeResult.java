package com.lorlelin.metaltrading.entity;

/**
 * 练习结果
 */

public class PracticeResult {
    /**
     * 收益率
     */
    public double profitRate;
    /**
     * 第几轮
     */
    public String roundSum;
    /**
     * 排名
     */
    public double rankingRate;
    /**
     * 最佳收益率
     */
    public double bestProfitRate;
    /**
     * 是否刷新记录
     */
    public int isNewRecordFlag;
}
