/*
 * Pairs an entry-type code with its display name; entrType is MARKET_PRICE (0) or PRESENT_PRICE
 * (1).
 */
package com.lorlelin.metaltrading.entity;

/**
 * 买入类型选择 entrType: //市价、现价
 */
public class BuyTypeChoice {
    public static final int MARKET_PRICE = 0;
    public static final int PRESENT_PRICE = 1;

    public int entrType;
    public String name;

    public BuyTypeChoice(int entrType, String name) {
        this.entrType = entrType;
        this.name = name;
    }
}
