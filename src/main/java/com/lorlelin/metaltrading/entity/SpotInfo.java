package com.lorlelin.metaltrading.entity;

/**
 * 持仓信息
 */
public class SpotInfo {
    /**
     * 合约名称
     */
    public String prodName;
    /**
     * 开仓价格
     */
    public String cost;

    /**
     * 当前价格
     */
    public String curCost;

    /**
     * 总量
     */
    public String amount;
    /**
     * 持仓单位
     */
    public String measureUnit;

    /**
     * 浮动盈亏
     */
    public float profit;

    /**
     * 使用保证金
     */
    public String amtUse;

    /**
     * 合约代码
     */
    public String prodCode;
}
