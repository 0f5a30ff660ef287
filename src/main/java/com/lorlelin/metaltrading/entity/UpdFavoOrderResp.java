/*
 * Holds the single result string returned after reordering favourites.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 合约自选排序响应类
 */
public class UpdFavoOrderResp {
    public String opRes;
}
