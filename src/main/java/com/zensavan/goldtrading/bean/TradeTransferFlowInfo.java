/*
 * Describes one transfer record as ten String fields, including journal number, date, time, type,
 * amount and remaining balance. It extends BaseBean rather than QuoteBaseData and is the element
 * type of TradeTransferFlowInfoList.
 */
package com.zensavan.goldtrading.bean;

/**
 * 转帐流水
 */
public class TradeTransferFlowInfo extends BaseBean{

	/**
	 * These field names start with a capital letter and are kept exactly as written, so the getter
	 * names are built from them unchanged, e.g. getCustomer_CN.
	 */
	private String AmountType;
	private String TransJnlNo;
	private String Customer_CN;
	private String TransDate;
	private String TransType;
	private String TransAmount;
	private String TransVariety;
	private String LeaveBalance;
	private String NaturalDte;
	private String TransTime;

	public String getAmountType() {
		return AmountType;
	}

	public void setAmountType(String amountType) {
		// The assignment has no this. prefix because the parameter name differs in case from the
		// field; if the parameter were renamed to match the field, this line would assign the
		// parameter to itself and the field would stay unset.
		AmountType = amountType;
	}

	public String getTransJnlNo() {
		return TransJnlNo;
	}

	public void setTransJnlNo(String transJnlNo) {
		TransJnlNo = transJnlNo;
	}

	public String getCustomer_CN() {
		return Customer_CN;
	}

	public void setCustomer_CN(String customerCN) {
		Customer_CN = customerCN;
	}

	public String getTransDate() {
		return TransDate;
	}

	public void setTransDate(String transDate) {
		TransDate = transDate;
	}

	public String getTransType() {
		return TransType;
	}

	public void setTransType(String transType) {
		TransType = transType;
	}

	public String getTransAmount() {
		return TransAmount;
	}

	public void setTransAmount(String transAmount) {
		TransAmount = transAmount;
	}

	public String getTransVariety() {
		return TransVariety;
	}

	public void setTransVariety(String transVariety) {
		TransVariety = transVariety;
	}

	public String getLeaveBalance() {
		return LeaveBalance;
	}

	public void setLeaveBalance(String leaveBalance) {
		LeaveBalance = leaveBalance;
	}

	public String getNaturalDte() {
		return NaturalDte;
	}

	public void setNaturalDte(String naturalDte) {
		NaturalDte = naturalDte;
	}

	public String getTransTime() {
		return TransTime;
	}

	public void setTransTime(String transTime) {
		TransTime = transTime;
	}
}
