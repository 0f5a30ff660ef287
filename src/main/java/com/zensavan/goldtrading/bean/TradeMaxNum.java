package com.zensavan.goldtrading.bean;

/**
 * 手数信息
 */
public class TradeMaxNum extends QuoteBaseData{
	/**
	 * Both values are kept as the strings they arrive as. Nothing here parses or checks them.
	 */
	private String max_hundred_int;
	private String occupy_caution_money;

	public String getMax_hundred_int() {
		return max_hundred_int;
	}

	public void setMax_hundred_int(String max_hundred_int) {
		this.max_hundred_int = max_hundred_int;
	}

	public String getOccupy_caution_money() {
		return occupy_caution_money;
	}

	/**
	 * Plain setter. A null or empty value is stored unchanged.
	 */
	public void setOccupy_caution_money(String occupy_caution_money) {
		this.occupy_caution_money = occupy_caution_money;
	}

}
