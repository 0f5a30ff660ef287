/*
 * Read-only holder: four string fields with getters and no setters or constructor, so the amount
 * stays text and any numeric parsing is left to the caller.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 资金明细: one fund movement of the trade account.
 */
public class FunddetailInfo {
    private String transDate;
    private String transTime;
    private String transType;
    private String transAmount;

    public String getTransDate() {
        return transDate;
    }

    public String getTransTime() {
        return transTime;
    }

    public String getTransType() {
        return transType;
    }

    public String getTransAmount() {
        return transAmount;
    }
}
