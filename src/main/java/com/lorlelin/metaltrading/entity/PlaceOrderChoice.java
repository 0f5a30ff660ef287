/*
 * One selectable product when placing an order; the constructor sets name and code and leaves type
 * at 0.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 下单 选择商品条目
 */

public class PlaceOrderChoice {
    public String prodName;
    public String prodCode;
    public int type;

    public PlaceOrderChoice(String name, String code) {
        this.prodName = name;
        this.prodCode = code;
    }
}
