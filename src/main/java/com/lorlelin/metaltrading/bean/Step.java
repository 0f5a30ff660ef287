/*
 * Maps three JSON keys onto fields through the org.codehaus Jackson annotations, with ordinary
 * getters and setters.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class Step extends BaseBean {

	@JsonProperty("step_flag")
	private String stepFlag;
	@JsonProperty("step_name")
	private String stepName;
	/**
	 * The key sort_no fills stepNo, so the JSON name and the field name differ when tracing this
	 * value.
	 */
	@JsonProperty("sort_no")
	private String stepNo;


	public String getStepNo() {
		return stepNo;
	}

	public void setStepNo(String stepNo) {
		this.stepNo = stepNo;
	}

	public String getStepFlag() {
		return stepFlag;
	}

	public void setStepFlag(String stepFlag) {
		this.stepFlag = stepFlag;
	}

	public String getStepName() {
		return stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}
}
