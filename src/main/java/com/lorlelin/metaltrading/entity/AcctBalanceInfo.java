/*
 * Holds a third-party account's balance query result, with a getter and setter for each field.
 * Every value, including the balance and status, is kept as a string exactly as received. Nothing
 * is validated or converted here, so any numeric use must parse the text itself, and an absent
 * field stays null.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 第三方账户余额查询返回数据
 */
public class AcctBalanceInfo {

    private String webAccount;
    private String accountBalance;
    private String accountOpenBankCode;
    private String bindAccountNo;
    private String accountStatus;

    public String getWebAccount() {
        return webAccount;
    }

    public void setWebAccount(String webAccount) {
        this.webAccount = webAccount;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getAccountOpenBankCode() {
        return accountOpenBankCode;
    }

    public void setAccountOpenBankCode(String accountOpenBankCode) {
        this.accountOpenBankCode = accountOpenBankCode;
    }

    public String getBindAccountNo() {
        return bindAccountNo;
    }

    public void setBindAccountNo(String bindAccountNo) {
        this.bindAccountNo = bindAccountNo;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }
}
