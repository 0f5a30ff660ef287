package com.lorlelin.metaltrading.entity;

/**
 *检测手机是否可用
 */

public class CheckMobileResp {

    /**
     * usable : 1
     */

    public int usable;
}
