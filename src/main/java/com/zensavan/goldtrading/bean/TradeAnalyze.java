/*
 * Holds balance figures, counts, profit and a defer cost, extending QuoteBaseData with seven
 * String fields and plain accessors. Every figure, even the counts, is text, so arithmetic or
 * comparison needs parsing first, and a null or non-numeric value must be handled by the caller.
 */
package com.zensavan.goldtrading.bean;

public class TradeAnalyze extends QuoteBaseData {

    private String in_out_balance;
    private String all_in_balance;
    /**
     * The count that goes with all_in_balance is its own String field; nothing here checks it
     * against the balance.
     */
    private String all_in_balance_count;
    private String all_out_balance;
    private String all_out_balance_count;
    private String profit;
    /**
     * defer_cost is text like profit; neither is derived from the balances above.
     */
    private String defer_cost;

    public String getIn_out_balance()
    {
        return in_out_balance;
    }

    public void setIn_out_balance( String in_out_balance )
    {
        this.in_out_balance = in_out_balance;
    }

    public String getAll_in_balance()
    {
        return all_in_balance;
    }

    public void setAll_in_balance( String all_in_balance )
    {
        this.all_in_balance = all_in_balance;
    }

    public String getAll_in_balance_count()
    {
        return all_in_balance_count;
    }

    public void setAll_in_balance_count( String all_in_balance_count )
    {
        this.all_in_balance_count = all_in_balance_count;
    }

    public String getAll_out_balance()
    {
        return all_out_balance;
    }

    public void setAll_out_balance( String all_out_balance )
    {
        this.all_out_balance = all_out_balance;
    }

    public String getAll_out_balance_count()
    {
        return all_out_balance_count;
    }

    public void setAll_out_balance_count( String all_out_balance_count )
    {
        this.all_out_balance_count = all_out_balance_count;
    }

    public String getProfit()
    {
        return profit;
    }

    public void setProfit( String profit )
    {
        this.profit = profit;
    }

    public String getDefer_cost()
    {
        return defer_cost;
    }

    public void setDefer_cost( String defer_cost )
    {
        this.defer_cost = defer_cost;
    }
}
