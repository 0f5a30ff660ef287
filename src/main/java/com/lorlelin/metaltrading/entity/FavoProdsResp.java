package com.lorlelin.metaltrading.entity;

/**
 * 收藏商品的返回实体
 */

public class FavoProdsResp {
    /**
     * 商品编码,例如 SN0000902
     */
    public String prodCode;

}
