/*
 * Holds eight string fields, such as operator_no and trace_id, mapped onto m-prefixed fields
 * through @JsonProperty, with one getter and one setter per field. Because every field is a
 * String, numeric ids from the server are kept as text and must be compared with equals.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class CustomServiceBean extends BaseBean{
    /**
     * The annotation string, not the field name, decides the JSON key. Renaming mGender leaves the
     * key gender in place, but editing the string breaks binding for that field.
     */
    @JsonProperty("gender")
	private String mGender;
	@JsonProperty("client_id")
	private String mClientId;
	@JsonProperty("signature")
	private String mSignature;
	@JsonProperty("nick_name")
	private String mNickName;
	@JsonProperty("operator_no")
	private String mOperatorNo;
	@JsonProperty("request_id")
	private String mRequestId;
	@JsonProperty("operator_headpic")
	private String mOperatorHeadpic;
	@JsonProperty("trace_id")
	private String mTraceId;
	
	public String getTraceId() {
		return mTraceId;
	}
	public void setTraceId(String mTraceId) {
		this.mTraceId = mTraceId;
	}
	public String getGender() {
		return mGender;
	}
	public void setGender(String mGender) {
		this.mGender = mGender;
	}
	public String getSignature() {
		return mSignature;
	}
	public void setSignature(String mSignature) {
		this.mSignature = mSignature;
	}
	public String getNickName() {
		return mNickName;
	}
	public void setNickName(String mNickName) {
		this.mNickName = mNickName;
	}
	public String getOperatorNo() {
		return mOperatorNo;
	}
	public void setOperatorNo(String mOperatorNo) {
		this.mOperatorNo = mOperatorNo;
	}
	public String getRequestId() {
		return mRequestId;
	}
	public void setRequestId(String mRequestId) {
		this.mRequestId = mRequestId;
	}
	public String getClientId() {
		return mClientId;
	}
	public void setClientId(String mClientId) {
		this.mClientId = mClientId;
	}
	public String getOperatorHeadpic() {
		return mOperatorHeadpic;
	}
	public void setOperatorHeadpic(String mOperatorHeadpic) {
		this.mOperatorHeadpic = mOperatorHeadpic;
	}

}
