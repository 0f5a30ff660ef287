package com.lorlelin.metaltrading.entity;

/**
 * Reply of the trade account login, kept as JSON in BaseData.
 */
public class TranLoginResp {
    private String acctId;
    /**
     * Signs the later trade requests.
     */
    private String tradeToken;

    public String getAcctId() {
        return acctId;
    }

    public String getTradeToken() {
        return tradeToken;
    }
}
