/*
 * Carries a bank-side account snapshot on top of QuoteBaseData: balances (total, transaction,
 * frozen, extractable, current-day and account), floating profit, owed amount, today's withdrawals
 * and incomings, position margin, and the bound account, status and request and trace ids. Every
 * value is a String with a plain getter and setter, so no arithmetic, parsing or consistency check
 * happens here. A field stays null until it is set.
 */
package com.lorlelin.metaltrading.bean;

public class TradeSpdBankInfo extends QuoteBaseData {

    /**
     * Amounts are kept as Strings, so the text is held exactly as received. For example, "1200.50"
     * keeps both decimals. Any sum or comparison must parse the value first, and BigDecimal keeps
     * the decimals exact where double would not.
     */
    private String balance;
    private String transaction_balance;
    private String freeze_balance;
    /**
     * Nothing ties extractable_balance to balance or freeze_balance. For example, balance "100"
     * with freeze_balance "30" does not make this field "70"; it holds only what was set.
     */
    private String extractable_balance;
    private String float_profit;
    private String owing_amount;
    private String today_withdrawal;
    private String today_incomings;
    private String position_margin;
    private String bind_account_no;
    private String trace_id;
    /**
     * account_balance and cur_account_balance are independent fields, and setting one never
     * updates the other.
     */
    private String account_balance;
    private String cur_account_balance;//当日账户余额
    /**
     * account_status is an unparsed String, so any status check is a string comparison made by the
     * caller.
     */
    private String account_status;
    private String web_account;
    private String request_id;
    private String account_open_bank_code;

    /**
     * These accessors sit before the others only by placement, and declaration order has no effect
     * on behaviour.
     */
    public String getCur_account_balance() {
        return cur_account_balance;
    }

    public void setCur_account_balance(String cur_account_balance) {
        this.cur_account_balance = cur_account_balance;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTransaction_balance() {
        return transaction_balance;
    }

    public void setTransaction_balance(String transaction_balance) {
        this.transaction_balance = transaction_balance;
    }

    public String getFreeze_balance() {
        return freeze_balance;
    }

    public void setFreeze_balance(String freeze_balance) {
        this.freeze_balance = freeze_balance;
    }

    public String getExtractable_balance() {
        return extractable_balance;
    }

    public void setExtractable_balance(String extractable_balance) {
        this.extractable_balance = extractable_balance;
    }

    public String getFloat_profit() {
        return float_profit;
    }

    public void setFloat_profit(String float_profit) {
        this.float_profit = float_profit;
    }

    public String getOwing_amount() {
        return owing_amount;
    }

    public void setOwing_amount(String owing_amount) {
        this.owing_amount = owing_amount;
    }

    public String getToday_withdrawal() {
        return today_withdrawal;
    }

    public void setToday_withdrawal(String today_withdrawal) {
        this.today_withdrawal = today_withdrawal;
    }

    public String getToday_incomings() {
        return today_incomings;
    }

    public void setToday_incomings(String today_incomings) {
        this.today_incomings = today_incomings;
    }

    public String getPosition_margin() {
        return position_margin;
    }

    public void setPosition_margin(String position_margin) {
        this.position_margin = position_margin;
    }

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
