/*
 * Holds the result of a bank account query as String fields on top of QuoteBaseData, with plain
 * getters and setters: balance, status, opening bank code, bound account number, web account, and
 * request and trace ids.
 */
package com.zensavan.goldtrading.bean;

/**
 * 银行账户查询信息
 */
public class TradeSpdBankInfo extends QuoteBaseData{

	/**
	 * The balance is kept as text, so a caller that needs a number must parse it and handle null
	 * or empty values itself.
	 */
	private String account_balance;
	private String account_status;
	private String account_open_bank_code;
	private String bind_account_no;
	private String web_account;
	private String request_id;
	private String trace_id;

	public String getBind_account_no() {
		return bind_account_no;
	}

	public void setBind_account_no(String bind_account_no) {
		this.bind_account_no = bind_account_no;
	}

	public String getTrace_id() {
		return trace_id;
	}

	public void setTrace_id(String trace_id) {
		this.trace_id = trace_id;
	}

	public String getAccount_balance() {
		return account_balance;
	}

	public void setAccount_balance(String account_balance) {
		this.account_balance = account_balance;
	}

	public String getAccount_status() {
		return account_status;
	}

	public void setAccount_status(String account_status) {
		this.account_status = account_status;
	}

	public String getWeb_account() {
		return web_account;
	}

	public void setWeb_account(String web_account) {
		this.web_account = web_account;
	}

	public String getRequest_id() {
		return request_id;
	}

	public void setRequest_id(String request_id) {
		this.request_id = request_id;
	}

	public String getAccount_open_bank_code() {
		return account_open_bank_code;
	}

	public void setAccount_open_bank_code(String account_open_bank_code) {
		this.account_open_bank_code = account_open_bank_code;
	}
}
