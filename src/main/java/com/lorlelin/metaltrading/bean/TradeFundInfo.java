/*
 * Holds a snapshot of an account's funds as Strings: balances, margin, profit figures, fees and a
 * risk degree. No value is calculated or checked here. Each getter returns the stored text, or
 * null when nothing was stored. Callers that compare or sum figures must parse them themselves and
 * decide how to treat null or blank values.
 */
package com.lorlelin.metaltrading.bean;

/**
 * Adds only data fields and plain accessors on top of QuoteBaseData.
 */
public class TradeFundInfo extends QuoteBaseData {
    //balance 结算账号资金
    private String balance;
    // transaction_balance 可取资金
    private String transaction_balance;
    //freeze_balance 冻结资金
    private String freeze_balance;
    //extractable_balance 可提资金
    private String extractable_balance;
    //float_profit 浮动盈亏
    private String float_profit;
    //owing_amount 累计欠额
    private String owing_amount;
    //today_withdrawal 今日出金
    private String today_withdrawal;
    //today_incomings 今日入金
    private String today_incomings;
    //position_margin 持仓担保资金
    private String position_margin;
    //tak_bal 可提现金
    private String tak_bal;
    //risk_degree 风险度
    private String risk_degree;
    //profit 盈利
    private String profit;

    //cur_account_balance 当前可用结算帐户余额
    private String cur_account_balance;
    //use_bal 存管账户余额
    private String use_bal;
    //curr_bal 当前账户余额（保证金账户）
    private String curr_bal;
    //occupy_caution_money 已用总保证金
    private String occupy_caution_money;
    //occupy_caution_money_ratio  占用保证金比例（可用资金/当前可用结算账户）
    private String occupy_caution_money_ratio;
    //init_date 交易日期
    private String init_date;
    //close_profit 平仓盈亏
    private String close_profit;
    //trans_fare 手续费
    private String trans_fare;
    //defer_fare 递延费
    private String defer_fare;

    /**
     * Returns the trading date as stored text, with no date parsing or formatting.
     */
    public String getInit_date() {
        return init_date;
    }

    public String getClose_profit() {
        return close_profit;
    }

    /**
     * trans_fare and defer_fare are separate strings, and no total fee is computed from them.
     */
    public String getTrans_fare() {
        return trans_fare;
    }

    public String getDefer_fare() {
        return defer_fare;
    }

    /**
     * cur_account_balance is kept as given, and occupy_caution_money_ratio is not recomputed from
     * it, so changing one leaves the other as it was.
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

    /**
     * position_margin and occupy_caution_money are held separately, and neither setter touches the
     * other field.
     */
    public String getPosition_margin() {
        return position_margin;
    }

    public void setPosition_margin(String position_margin) {
        this.position_margin = position_margin;
    }

    public String getTak_bal() {
        return tak_bal;
    }

    public void setTak_bal(String tak_bal) {
        this.tak_bal = tak_bal;
    }

    /**
     * risk_degree comes back as text, so a value such as "0.35" stays the string "0.35"; any
     * threshold check must parse it first.
     */
    public String getRisk_degree() {
        return risk_degree;
    }

    public void setRisk_degree(String risk_degree) {
        this.risk_degree = risk_degree;
    }

    /**
     * profit is independent of float_profit and close_profit, and none of the three is derived
     * from the others here.
     */
    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getUse_bal() {
        return use_bal;
    }

    public void setUse_bal(String use_bal) {
        this.use_bal = use_bal;
    }

    public String getCurr_bal() {
        return curr_bal;
    }

    public void setCurr_bal(String curr_bal) {
        this.curr_bal = curr_bal;
    }

    public String getOccupy_caution_money() {
        return occupy_caution_money;
    }

    public void setOccupy_caution_money(String occupy_caution_money) {
        this.occupy_caution_money = occupy_caution_money;
    }

    /**
     * Returns the stored ratio string untouched. The class never divides anything, so a caller
     * that sets "0.2" gets "0.2" back whatever the balance fields hold.
     */
    public String getOccupy_caution_money_ratio() {
        return occupy_caution_money_ratio;
    }

    public void setOccupy_caution_money_ratio(String occupy_caution_money_ratio) {
        this.occupy_caution_money_ratio = occupy_caution_money_ratio;
    }
}
