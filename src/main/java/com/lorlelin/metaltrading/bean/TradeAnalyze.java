/*
 * Carries balance and profit figures, with counts for the in and out totals, all stored as Strings
 * exactly as set. No arithmetic is done here. in_out_balance is not derived from all_in_balance
 * and all_out_balance, so the three hold whatever values were set and can disagree. Each getter
 * returns its field, or null if it was never set.
 */
package com.lorlelin.metaltrading.bean;

public class TradeAnalyze extends QuoteBaseData {

    private String in_out_balance;
    private String all_in_balance;
    /**
     * The counts are Strings too, so a caller wanting a number must parse them itself, for example
     * "3" to 3, and handle null or non-numeric text.
     */
    private String all_in_balance_count;
    private String all_out_balance;
    private String all_out_balance_count;
    private String profit;
    private String defer_cost;

    public String getIn_out_balance() {
        return in_out_balance;
    }

    public void setIn_out_balance(String in_out_balance) {
        this.in_out_balance = in_out_balance;
    }

    public String getAll_in_balance() {
        return all_in_balance;
    }

    public void setAll_in_balance(String all_in_balance) {
        this.all_in_balance = all_in_balance;
    }

    public String getAll_in_balance_count() {
        return all_in_balance_count;
    }

    public void setAll_in_balance_count(String all_in_balance_count) {
        this.all_in_balance_count = all_in_balance_count;
    }

    public String getAll_out_balance() {
        return all_out_balance;
    }

    public void setAll_out_balance(String all_out_balance) {
        this.all_out_balance = all_out_balance;
    }

    public String getAll_out_balance_count() {
        return all_out_balance_count;
    }

    public void setAll_out_balance_count(String all_out_balance_count) {
        this.all_out_balance_count = all_out_balance_count;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getDefer_cost() {
        return defer_cost;
    }

    public void setDefer_cost(String defer_cost) {
        this.defer_cost = defer_cost;
    }
}
