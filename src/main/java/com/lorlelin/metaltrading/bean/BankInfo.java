/*
 * Maps the keys dict_prompt, subentry and pic_url onto the bank name, number and icon URL fields,
 * so each Java name differs from its wire key.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class BankInfo extends BaseBean {

	@JsonProperty("dict_prompt")
	private String mBankName;
	@JsonProperty("subentry")
	private String mBankNo;
	@JsonProperty("pic_url")
	private String mBankIconUrl;

	public String getBankNo() {
		return mBankNo;
	}

	public void setBankNo(String bankNo) {
		mBankNo = bankNo;
	}

	public String getBankName() {
		return mBankName;
	}

	public void setBankName(String bankName) {
		mBankName = bankName;
	}

	public String getBankIconUrl() {
		return mBankIconUrl;
	}

	public void setBankIconUrl(String bankIconUrl) {
		mBankIconUrl = bankIconUrl;
	}

}
