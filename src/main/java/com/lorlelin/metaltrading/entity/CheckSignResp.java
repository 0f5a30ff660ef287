package com.lorlelin.metaltrading.entity;

/**
 * 检查签到的返回信息
 */
public class CheckSignResp {
    /**
     * 0 否 1 是
     */
    public int ifSign;
}
