/*
 * Pairs a buy or sell point index with its time string.
 */
package com.lorlelin.metaltrading.entity;

public class QuotationTimeInfo {
    /**
     * 商品卖点或买点 如1,2,3...
     */
    public String index;
    public String time;
}
