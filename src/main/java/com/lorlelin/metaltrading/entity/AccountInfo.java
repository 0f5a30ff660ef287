/*
 * Account id and match code returned by quick login; BaseData persists it as JSON.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 快捷登录返回信息
 */
public class AccountInfo {

    public String acctId;
    public String matchCode;

}
