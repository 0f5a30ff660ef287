/*
 * Holds fund figures as seven String fields on top of QuoteBaseData: risk degree, several
 * balances, profit, and occupied margin with its ratio. The accessors only store and return the
 * text.
 */
package com.zensavan.goldtrading.bean;

public class TradeFundInfo extends QuoteBaseData {

    /**
     * risk_degree and occupy_caution_money_ratio are Strings; nothing here computes the ratio from
     * occupy_caution_money and a balance, so the two can disagree if they are set separately.
     */
    private String risk_degree;
    private String tak_bal;
    private String profit;
    private String use_bal;
    private String curr_bal;
    /**
     * Null until set; callers must parse it before summing it with use_bal or curr_bal, and must
     * handle a null or non-numeric value themselves.
     */
    private String occupy_caution_money;
    private String occupy_caution_money_ratio;

    public String getTak_bal()
    {
        return tak_bal;
    }

    public void setTak_bal( String tak_bal )
    {
        this.tak_bal = tak_bal;
    }

    public String getRisk_degree()
    {
        return risk_degree;
    }

    public void setRisk_degree( String risk_degree )
    {
        this.risk_degree = risk_degree;
    }

    public String getProfit()
    {
        return profit;
    }

    public void setProfit( String profit )
    {
        this.profit = profit;
    }

    public String getUse_bal()
    {
        return use_bal;
    }

    public void setUse_bal( String use_bal )
    {
        this.use_bal = use_bal;
    }

    public String getCurr_bal()
    {
        return curr_bal;
    }

    public void setCurr_bal( String curr_bal )
    {
        this.curr_bal = curr_bal;
    }

    public String getOccupy_caution_money()
    {
        return occupy_caution_money;
    }

    public void setOccupy_caution_money( String occupy_caution_money )
    {
        this.occupy_caution_money = occupy_caution_money;
    }

    public String getOccupy_caution_money_ratio()
    {
        return occupy_caution_money_ratio;
    }

    public void setOccupy_caution_money_ratio( String occupy_caution_money_ratio )
    {
        this.occupy_caution_money_ratio = occupy_caution_money_ratio;
    }
}
