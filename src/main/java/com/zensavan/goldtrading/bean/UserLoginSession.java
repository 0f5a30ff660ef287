/*
 * Holds what a login returns: a nested Result, an identity card state flag, an access token, a
 * fund account, an open-trade flag and is_mgr. Each is bound to its JSON key through
 * @JsonProperty, so the Java names can differ from the keys. Every flag is a String, not a
 * boolean.
 */
package com.zensavan.goldtrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 用户登陆信息
 */
public class UserLoginSession extends BaseBean {

	/**
	 * The nested Result is its own object under the key result, not merged into this bean's
	 * fields, so it is null when that key is absent.
	 */
	@JsonProperty("result")
	private Result result;

	@JsonProperty("identity_card_state")
	private String identifyFlag;

	/**
	 * The Java name acessToken is used as it stands in getAcessToken and setAcessToken, while the
	 * annotation keeps the JSON key as access_token.
	 */
	@JsonProperty("access_token")
	private String acessToken;

	@JsonProperty("fund_account")
	private String fundAccount;

	@JsonProperty("is_open_trade_fin")
	private String isOpenTrade;

	@JsonProperty("is_mgr")
	private String is_mgr;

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
