/*
 * Holds account fund totals and the global retract and gain figures as raw strings, with one
 * getter and setter per field and no parsing or checks.
 */
package com.lorlelin.metaltrading.bean;

public class AccountBean extends BaseBean {

	/**
	 * Fields are package-private and typed String, so same-package code can read them directly and
	 * any arithmetic needs parsing first; each is null until set.
	 */
	String fund_balance; // 总资产 包含挂单中占金额
	String fund_freeze; // 挂单中冻结金额
	String retract_money_sum; // 累计回撤金额(全局)
	String retract_number; // 累计回撤次数（全局）
	String gain_money_sum;// 累计盈利金额(全局)

	public String getFund_balance() {
		return fund_balance;
	}

	public void setFund_balance(String fund_balance) {
		this.fund_balance = fund_balance;
	}

	public String getFund_freeze() {
		return fund_freeze;
	}

	public void setFund_freeze(String fund_freeze) {
		this.fund_freeze = fund_freeze;
	}

	public String getGain_money_sum() {
		return gain_money_sum;
	}

	public void setGain_money_sum(String gain_money_sum) {
		this.gain_money_sum = gain_money_sum;
	}

	public String getRetract_money_sum() {
		return retract_money_sum;
	}

	public void setRetract_money_sum(String retract_money_sum) {
		this.retract_money_sum = retract_money_sum;
	}

	public String getRetract_number() {
		return retract_number;
	}

	public void setRetract_number(String retract_number) {
		this.retract_number = retract_number;
	}

}
