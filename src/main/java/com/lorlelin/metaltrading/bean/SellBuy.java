/*
 * Six public String fields, all set once by the constructor and accessed directly.
 */
package com.lorlelin.metaltrading.bean;

public class SellBuy {
	public String name;
	public String amount;
	public String price;
	public String yesp;
	public String lastSettlePrice;
	public String prodCode;

	/**
	 * All six parameters are Strings, so swapping two arguments still compiles; keep the order
	 * name, amount, price, yesp, lastSettlePrice, prodCode.
	 */
	public SellBuy(String name, String amount, String price, String yesp,
                   String lastSettlePrice, String prodCode) {
		this.name = name;
		this.amount = amount;
		this.price = price;
		this.yesp = yesp;
		this.lastSettlePrice = lastSettlePrice;
		this.prodCode = prodCode;
	}
}
