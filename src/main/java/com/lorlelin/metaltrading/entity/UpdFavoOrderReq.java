/*
 * Request body carrying the new order of the user's favourite contracts as a list.
 */
package com.lorlelin.metaltrading.entity;

import java.util.List;

/**
 * 合约自选排序请求类
 */
public class UpdFavoOrderReq {
    public List<FavoOrderData> prodsOrder;
}
