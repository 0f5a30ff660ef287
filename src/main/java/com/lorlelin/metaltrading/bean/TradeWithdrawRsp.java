package com.lorlelin.metaltrading.bean;

/**
 * Reply of a deposit, withdrawal or card change: the bank page to open.
 */
public class TradeWithdrawRsp extends BaseBean {
    /**
     * Bank page that carries out the transfer.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
