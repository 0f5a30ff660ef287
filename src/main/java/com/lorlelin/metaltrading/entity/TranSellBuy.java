/*
 * Holds one order-book level from the real-time contract update, with the same fields as SellBuy:
 * lot count, price, previous close, settlement price and contract code.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 实时更新合约信息中的承接盘口数据
 */
public class TranSellBuy {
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
     * 合约对应的昨日结算价
     */
    public String lastSettlePrice;

    /**
     * 合约代码
     */
    public String prodCode;

    /**
     * Stores each argument unchanged; the argument order is the same as SellBuy's constructor.
     */
    public TranSellBuy(String name, String amount, String price, String yesp,String lastSettlePrice,String prodCode) {
        this.name = name;
        this.amount = amount;
        this.price = price;
        this.yesp = yesp;
        this.lastSettlePrice=lastSettlePrice;
        this.prodCode=prodCode;
    }
}
