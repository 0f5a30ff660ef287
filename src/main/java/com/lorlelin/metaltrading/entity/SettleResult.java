/*
 * Carries one settled order: its id, its lot count, and one comma-separated string that packs the
 * contract's trade details.
 */
package com.lorlelin.metaltrading.entity;

public class SettleResult {

    /**
     *  订单号
     */
    public String oId;

    /**
     * 交易数量（手）
     */
    public String orderAmount;

    /**
     * 合约所有信息，使用字符串，使用,分割
     * 0.合约编号;1.合约名称;2.交易方向,买入：B,卖出：S;3.平仓标记,开仓:O,平仓:C;4.买入均价;5.卖出均价;6.平仓盈亏;7.交易类型,开仓：T,平仓:C;8.成交时间
     */
    public String proInfo;
}
