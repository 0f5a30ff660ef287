package com.lorlelin.metaltrading.entity;

/**
 * Every field is a string, so the settle price needs parsing before arithmetic.
 */
public class SettlementInfo {
    public String tradeDate;// 交易日
    public String prodCode;// 合约代码
    public String prodName;// 合约名称
    public String settlePrice;// 结算价
    public String deferFeeWay;// 延期费计算方法  0 百分比 1:绝对值
}
