/*
 * Carries a list of time entries with two counts and a close price as a plain bean; nothing ties
 * totalnum or itemnum to the list size.
 */
package com.lorlelin.metaltrading.quotation.bean;

import java.util.List;

public class HqSimMinute {

	/**
	 * Stored by reference and null until set.
	 */
	private List<HqTimesEntity> timesEntities;
	private int totalnum;
	private int itemnum;
	private float close;

	public List<HqTimesEntity> getTimesEntities() {
		return timesEntities;
	}

	public void setTimesEntities(List<HqTimesEntity> timesEntities) {
		this.timesEntities = timesEntities;
	}

	public int getTotalnum() {
		return totalnum;
	}

	public void setTotalnum(int totalnum) {
		this.totalnum = totalnum;
	}

	public int getItemnum() {
		return itemnum;
	}

	public void setItemnum(int itemnum) {
		this.itemnum = itemnum;
	}

	public float getClose() {
		return close;
	}

	public void setClose(float close) {
		this.close = close;
	}
}
