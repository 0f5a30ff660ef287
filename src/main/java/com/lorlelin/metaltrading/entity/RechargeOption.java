/*
 * One recharge choice: product id, description text and RMB amount.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 充值选项
 */

public class RechargeOption {
    public String proId;
    public String proInfo;
    public String rmbAmount;
}
