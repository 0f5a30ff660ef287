/*
 * Holds a check code's id, its img string and a nested Result, each bound to its JSON key through
 * @JsonProperty.
 */
package com.zensavan.goldtrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 校验码
 * 
 */
public class VerifyCode extends BaseBean {
	@JsonProperty("check_code_id")
	private String verifyCodeId;
	@JsonProperty("img")
	private String img;

	/**
	 * Result is read as a nested object under the key result, and it is null when the response has
	 * no such key.
	 */
	@JsonProperty("result")
	private Result result;

	public Result getResult() {
		return result;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public String getVerifyCodeId() {
		return verifyCodeId;
	}

	public void setVerifyCodeId(String verifyCodeId) {
		this.verifyCodeId = verifyCodeId;
	}

}
