package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Reply of setting the trade and fund passwords when binding the trade account.
 */
public class SetTradeFundPwdResult extends BaseBean {
    /**
     * The gold (fund) account opened for the user.
     */
    @JsonProperty("fund_account")
    private String fundAccount;
    @JsonProperty("begin_trade_date")
    private String beginTradeDate;

    public String getFundAccount() {
        return fundAccount;
    }

    public String getBeginTradeDate() {
        return beginTradeDate;
    }
}
