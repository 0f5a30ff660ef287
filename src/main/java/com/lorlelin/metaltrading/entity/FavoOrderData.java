package com.lorlelin.metaltrading.entity;

/**
 * 保存自选商品顺序
 */

public class FavoOrderData {
    /**
     * 自选商品的位置
     */
    public int posi;
    /**
     * 商品编码
     */
    public String prodCode;
}
