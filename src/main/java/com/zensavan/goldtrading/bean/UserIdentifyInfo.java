/*
 * Carries one String bound to the JSON key client_Identity, with its mixed case kept exactly, on
 * top of BaseBean.
 */
package com.zensavan.goldtrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 客户开户认证信息
 * 
 */
public class UserIdentifyInfo extends BaseBean {
	@JsonProperty("client_Identity")
	private String identify;

	public String getIdentify() {
		return identify;
	}

	public void setIdentify(String identify) {
		this.identify = identify;
	}

}
