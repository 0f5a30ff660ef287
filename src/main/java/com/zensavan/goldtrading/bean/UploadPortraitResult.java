/*
 * Holds the URL of an uploaded portrait, bound through @JsonProperty to the JSON key headpic_url,
 * on top of Result.
 */
package com.zensavan.goldtrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class UploadPortraitResult extends Result {

	@JsonProperty("headpic_url")
	private String portraitURL;

	public String getPortraitURL() {
		return portraitURL;
	}

	public void setPortraitURL(String portraitURL) {
		this.portraitURL = portraitURL;
	}

}
