/*
 * Adds an int is_active and a long expire_time to QuoteBaseData; both read 0 until a setter runs.
 */
package com.lorlelin.metaltrading.bean;

public class KlineFeatureState extends QuoteBaseData {
	private int is_active;
	private long expire_time;
	public long getExpire_time() {
		return expire_time;
	}

	public void setExpire_time(long expire_time) {
		this.expire_time = expire_time;
	}

	public int getIs_active() {
		return is_active;
	}

	public void setIs_active(int is_active) {
		this.is_active = is_active;
	}
}
