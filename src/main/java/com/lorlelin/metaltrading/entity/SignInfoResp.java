package com.lorlelin.metaltrading.entity;

/**
 * 签约信息: the signing state of the trade account.
 */
public class SignInfoResp {
    private String acctId;
    /**
     * The gold account number.
     */
    private String goldId;
    /**
     * 0 gold account being opened, 1 identity to fill in, 2 gold account to sign,
     * 3 gold account signed, 4 account opened.
     */
    private String stat;

    public String getAcctId() {
        return acctId;
    }

    public String getGoldId() {
        return goldId;
    }

    public String getStat() {
        return stat;
    }
}
