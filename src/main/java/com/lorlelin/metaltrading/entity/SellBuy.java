/*
 * Holds one order-book level, its price and lot count, from the periodic market feed, with the
 * contract code and the previous close and settlement prices to compare it against.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 基础定时更新行情接口中的承接盘口数据
 */
public class SellBuy {
    public String name;
    /**
     * 挂单数量（手）
     */
    public String amount;
    /**
     * 挂单价格
     */
    public String price;
    /**
     * 该合约对应的金属品种昨日收盘价
     */
    public String yesp;
    /**
     * 昨天的结算价格
     */
    public String lastSettlePrice;
    /**
     * 合约代码
     */
    public String prodCode;

    /**
     * Stores each argument unchanged, with no parsing or null checks.
     */
    public SellBuy(String name, String amount, String price, String yesp,String lastSettlePrice,String prodCode) {
        this.name = name;
        this.amount = amount;
        this.price = price;
        this.yesp = yesp;
        this.prodCode=prodCode;
        this.lastSettlePrice=lastSettlePrice;
    }

}
