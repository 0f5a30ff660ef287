/*
 * Binds the JSON keys date and rate onto initDate and currentBalance, both kept as strings, so
 * callers parse them before any arithmetic.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class AssetsTrendBean extends BaseBean {

	@JsonProperty("date")
	String initDate;// 初始时间
	@JsonProperty("rate")
	String currentBalance;// 当时资产

	public String getInitDate() {
		return initDate;
	}

	public void setInitDate(String initDate) {
		this.initDate = initDate;
	}

	public String getCurrentBalance() {
		return currentBalance;
	}

	public void setCurrentBalance(String currentBalance) {
		this.currentBalance = currentBalance;
	}

}
