/*
 * One candlestick bar: date, minute time, open, high, low, close, volume and turnover, all kept as
 * strings that need parsing before arithmetic.
 */
package com.lorlelin.metaltrading.entity;

public class KLineInfo {
    /**
     * 日结算日期
     */
    public String kDate;
    /**
     * 分钟级别的时间
     */
    public String kTime;
    /**
     * 开盘
     */
    public String open;
    /**
     * 最高
     */
    public String high;
    /**
     * 最低
     */
    public String low;
    /**
     * 收盘
     */
    public String close;
    /**
     * 成交量
     */
    public String volumn;
    /**
     * 成交金额
     */
    public String fund;
}
