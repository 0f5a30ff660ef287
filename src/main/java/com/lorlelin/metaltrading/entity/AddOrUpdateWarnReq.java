/*
 * Request body for adding or updating a price alert on one product, including two notification
 * flags.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 预警新增或更新
 */
public class AddOrUpdateWarnReq {

    public String prodCode;
    public String upTarget;
    public String downTarget;
    public float upRate;
    public float downRate;
    public int appMsg;
    public int phoneMsg;
}
