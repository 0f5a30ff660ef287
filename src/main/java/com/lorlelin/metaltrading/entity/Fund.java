/*
 * Account fund snapshot: every balance, margin and warning-line amount is kept as a string exactly
 * as received, while profit alone is a double, so arithmetic on the string fields needs parsing
 * first.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 账号资金
 */

public class Fund {
    /**
     * 现货汇总权益
     */
    public String takBal;
    /**
     * 客户余额
     */
    public String currBal;
    /**
     * 可用资金
     */
    public String useBal;
    /**
     * 冻结金额
     */
    public String congealAmount;
    /**
     * 现货出售冻结总额
     */
    public String congealSaleMoney;
    public String spotMarket;
    /**
     *递延保证金
     */
    public String deferMargin;
    /**
     * 可转让资金
     */
    public String allowTransAmount;
    /**
     * 开仓预警线
     */
    public String openCautionMoney;
    /**
     * 留仓预警线
     */
    public String remainCautionMoney;
    /**
     * 强平预警线
     */
    public String storageCautionMoney;
    /**
     * 合约总收益
     */
    public double profit;
}
