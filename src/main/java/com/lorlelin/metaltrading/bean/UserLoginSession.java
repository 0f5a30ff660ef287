/*
 * Login response as Jackson binds it: a nested Result, the access token, the fund account and four
 * flags. Each field is filled from the key named in its JsonProperty. Fields stay null, or 0 for
 * the int, when their key is absent.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class UserLoginSession extends BaseBean {

    /**
     * result is a nested object bound from the result key. It stays null if the response omits
     * that key, so a caller must check it before reading it.
     */
    @JsonProperty("result")
    private Result result;

    /**
     * The Java name acessToken and its accessors getAcessToken and setAcessToken are spelled as
     * they stand, while the JSON key is access_token.
     */
    @JsonProperty("access_token")
    private String acessToken;

    @JsonProperty("fund_account")
    private String fundAccount;

    @JsonProperty("is_open_trade_fin")
    private String isOpenTrade;

    /**
     * identity_card_state lands in identifyFlag as a String. It is separate from User.identify and
     * from UserIdentifyInfo's client_Identity.
     */
    @JsonProperty("identity_card_state")
    private String identifyFlag;

    @JsonProperty("is_mgr")
    private String is_mgr;

    /**
     * As an int, a missing is_new_client reads 0, the same as an explicit 0.
     */
    @JsonProperty("is_new_client")
    private int is_new_client;//是否是新客户



    public int getIs_new_client() {
        return is_new_client;
    }

    public void setIs_new_client(int is_new_client) {
        this.is_new_client = is_new_client;
    }
    public String getIs_mgr() {
        return is_mgr;
    }

    public void setIs_mgr(String is_mgr) {
        this.is_mgr = is_mgr;
    }



    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }




    public String getAcessToken() {
        return acessToken;
    }

    public void setAcessToken(String acessToken) {
        this.acessToken = acessToken;
    }

    public String getFundAccount() {
        return fundAccount;
    }

    public void setFundAccount(String fundAccount) {
        this.fundAccount = fundAccount;
    }

    public String getIsOpenTrade() {
        return isOpenTrade;
    }

    public void setIsOpenTrade(String isOpenTrade) {
        this.isOpenTrade = isOpenTrade;
    }

    public String getIdentifyFlag() {
        return identifyFlag;
    }

    public void setIdentifyFlag(String identifyFlag) {
        this.identifyFlag = identifyFlag;
    }

}
