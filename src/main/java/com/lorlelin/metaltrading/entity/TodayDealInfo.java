/*
 * One of today's fills for a contract: direction and open/close flag are stored as ints that match
 * the constants below, alongside the amount, the price, the total money, the time and the fill id.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 当日成交信息
 */
public class TodayDealInfo {
    public static final int BS_SELL = 0;
    public static final int BS_BUY = 1;

    public static final int OFFSET_FUTURE_OPEN = 0;//开仓
    public static final int OFFSET_FUTURE_EQUAL = 1;//平仓

    /**
     * 合约代码
     */
    public String prodCode;
    /**
     * 买卖方向 0：卖出，1:买入
     */
    public int bs;
    /**
     * 开平仓标记 0:开，1:平
     */
    public int offset;
    /**
     * 成交数量
     */
    public String amount;
    /**
     * 价格
     */
    public String price;
    /**
     * 交易总额
     */
    public String money;
    /**
     * 交易时间
     */
    public String succTime;

    /**
     * 成交编号
     */
    public String succId;
}
