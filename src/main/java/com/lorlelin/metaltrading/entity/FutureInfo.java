/*
 * Holds one futures position, with amounts and prices as strings and floating profit as a float.
 */
package com.lorlelin.metaltrading.entity;

public class FutureInfo {
    public static final int BS_EMPYT = 0;
    public static final int BS_MULTI = 1;
    /**
     * 品种代码
     */
    public String prodCode;
    public String prodName;
    /**
     * 单位
     */
    public String measureUnit;
    /**
     * 0 空头 1 多头
     */
    public int bs;
    /**
     * 手数
     */
    public String amount;
    /**
     * 1 买平 2 卖平
     */
    public int offsetBs;
    /**
     * 可用手数
     */
    public String amtUse;
    /**
     * 持仓均价
     */
    public String cost;
    /**
     * 当前成本
     */
    public String curCost;
    /**
     * 昨结算价格
     */
    public String lastSettle;
    /**
     * 浮动盈亏
     */
    public float profit;

    /**
     * Maps bs to a label: 0 (BS_EMPYT) gives the short label, and any other value, 1 or an
     * unexpected code alike, gives the long label.
     */
    public String getBs() {
        return bs == BS_EMPYT ? "空头" : "多头";
    }
}
