/*
 * Holds one profit-ranking entry as three Strings bound from JSON keys through Jackson
 * annotations, with plain getters and setters.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class StrategyProfitRanking extends BaseBean {

    /**
     * fund_account
     */
    @JsonProperty("fund_account")
    private String fundAccount;

    /**
     * real_profit_balance
     */
    @JsonProperty("real_profit_balance")
    private String realProfitBalance;


    /**
     * 追单天数
     */
    @JsonProperty("subscribe_days")
    private String subscribeDays;


    /**
     * Values come back as the raw text from fund_account, real_profit_balance and subscribe_days;
     * realProfitBalance and subscribeDays need parsing before any arithmetic.
     */
    public String getFundAccount() {
        return fundAccount;
    }

    public void setFundAccount(String fundAccount) {
        this.fundAccount = fundAccount;
    }

    public String getRealProfitBalance() {
        return realProfitBalance;
    }

    public void setRealProfitBalance(String realProfitBalance) {
        this.realProfitBalance = realProfitBalance;
    }

    public String getSubscribeDays() {
        return subscribeDays;
    }

    public void setSubscribeDays(String subscribeDays) {
        this.subscribeDays = subscribeDays;
    }
}
