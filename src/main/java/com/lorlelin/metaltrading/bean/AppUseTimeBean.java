/*
 * Pairs an occur_date string with a long duration; no unit or date format is enforced, and unset
 * fields stay null and 0.
 */
package com.lorlelin.metaltrading.bean;

public class AppUseTimeBean extends BaseBean {

	private String occur_date;
	private long duration;

	public String getOccur_date() {
		return occur_date;
	}

	public void setOccur_date(String occur_date) {
		this.occur_date = occur_date;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
}
