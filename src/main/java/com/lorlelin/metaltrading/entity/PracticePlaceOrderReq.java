/*
 * Practice order request pairing an action code, with constants 1 to 4 declared, and a double fill
 * price.
 */
package com.lorlelin.metaltrading.entity;

public class PracticePlaceOrderReq {
    /**
     * 买入
     */
    public static final int TYPE_BUY = 1;
    /**
     *卖出
     */
    public static final int TYPE_SELL = 2;
    /**
     * 平空
     */
    public static final int TYPE_EMPTY = 3;
    /**
     * 本局结束
     */
    public static final int TYPE_HOLD = 4;
    /**
     * 操作类型
     */
    public int acttyp;
    /**
     * 成交价格
     */
    public double price;
}
