package com.lorlelin.metaltrading.entity;

/**
 * K线请求参数
 */

public class KLineReq {
    /**
     * 商品代码
     */
    public String bCode;
    /**
     * 最近的一次数据时间
     */
    public String clientDate;
    /**
     * 数据条数
     */
    public int count;
    /**
     * 数据类型 DAY
     */
    public String dType;
}
