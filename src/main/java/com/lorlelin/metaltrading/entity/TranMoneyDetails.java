/*
 * Read-only holder of four string fields; amountType and transAmount stay text, so telling deposit
 * from withdrawal and parsing the amount are left to the code that reads them.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 出入金明细: one deposit or withdrawal of the trade account.
 */
public class TranMoneyDetails {
    private String transDate;
    private String transTime;
    private String amountType;
    private String transAmount;

    public String getTransDate() {
        return transDate;
    }

    public String getTransTime() {
        return transTime;
    }

    public String getAmountType() {
        return amountType;
    }

    public String getTransAmount() {
        return transAmount;
    }
}
