/*
 * Carries one strategy's data bound from JSON, each field tied to a lowercase key by an
 * org.codehaus Jackson @JsonProperty annotation. Scalar values, including balances, day counts and
 * trade counts, are all Strings, and three nested lists hold turnover records, holdings and profit
 * rankings. Nothing is computed or checked here; StrategyListBean wraps a list of these.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class StrategyBean extends BaseBean {

    /**
     * Numeric values such as initialBalance, runningDays, realProfitBalance and tradeTimes are
     * Strings, so callers must parse them and deal with null when a key was absent.
     */
    @JsonProperty("initial_balance")
    private String initialBalance;//初次入金份数

    @JsonProperty("running_days")
    private String runningDays;//运行天数

    @JsonProperty("real_profit_balance")
    private String realProfitBalance;//实际盈亏

    /**
     * strategy_status and strategy_status_desc are separate keys held in separate fields; setting
     * one never updates the other.
     */
    @JsonProperty("strategy_status")
    private String strategyStatus;//策略状态

    @JsonProperty("strategy_status_desc")
    private String strategyStatusDesc;//策略状态

    @JsonProperty("strategy_name")
    private String strategyName; //策略名称

    @JsonProperty("strategy_id")
    private String strategyId; //策略id

    @JsonProperty("trade_times")
    private String tradeTimes;//交易次数

    @JsonProperty("fund_account")
    private String fundAccount;//资金账户

    @JsonProperty("pic_url")
    private String introducePicUrl;//介绍图片地址

    @JsonProperty("risk_warning")
    private String riskWarning;//风险提示

    @JsonProperty("subscribe_flag")
    private String subscribeFlag;//订阅标志

    /**
     * The three list fields carry an m prefix that their accessors drop, so getTurnoverInfoList,
     * getHoldInfoList and getStrategyProfitRankings return these fields; each list is returned as
     * stored and stays null when its key was missing.
     */
    @JsonProperty("hisdealdetailedlist")
    private List<TDTradeTurnoverInfo> mTurnoverInfoList;

    @JsonProperty("tradingpositionlist")
    private List<TDContractHoldInfo> mHoldInfoList;

    @JsonProperty("custincomestatementlist")
    private List<StrategyProfitRanking> mStrategyProfitRankings;

    /**
     * Declared last and bound to current_balance; like the other amounts it is text that callers
     * parse.
     */
    @JsonProperty("current_balance")
    private String currentBalance;


    /**
     * Returns the list bound from hisdealdetailedlist, whose elements are TDTradeTurnoverInfo
     * records.
     */
    public List<TDTradeTurnoverInfo> getTurnoverInfoList() {
        return mTurnoverInfoList;
    }

    public void setTurnoverInfoList(List<TDTradeTurnoverInfo> mTurnoverInfoList) {
        this.mTurnoverInfoList = mTurnoverInfoList;
    }

    /**
     * Returns the list bound from tradingpositionlist; its TDContractHoldInfo elements keep all
     * their values as Strings.
     */
    public List<TDContractHoldInfo> getHoldInfoList() {
        return mHoldInfoList;
    }

    public void setHoldInfoList(List<TDContractHoldInfo> mHoldInfoList) {
        this.mHoldInfoList = mHoldInfoList;
    }

    /**
     * Returns the list bound from custincomestatementlist, made of StrategyProfitRanking entries
     * holding account, profit and day-count text.
     */
    public List<StrategyProfitRanking> getStrategyProfitRankings() {
        return mStrategyProfitRankings;
    }

    public void setStrategyProfitRankings(List<StrategyProfitRanking> mStrategyProfitRankings) {
        this.mStrategyProfitRankings = mStrategyProfitRankings;
    }



    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public String getRealProfitBalance() {
        return realProfitBalance;
    }

    public void setRealProfitBalance(String realProfitBalance) {
        this.realProfitBalance = realProfitBalance;
    }




    public String getInitialBalance() {
        return initialBalance;
    }

    public void setInitialBalance(String initialBalance) {
        this.initialBalance = initialBalance;
    }


    public String getRunningDays() {
        return runningDays;
    }

    public void setRunningDays(String runningDays) {
        this.runningDays = runningDays;
    }

    /**
     * getStrategyStatus and setStrategyStatus sit on either side of the description accessors but
     * read and write the same single field.
     */
    public String getStrategyStatus() {
        return strategyStatus;
    }

    public String getStrategyStatusDesc() {
        return strategyStatusDesc;
    }

    public void setStrategyStatusDesc(String strategyStatusDesc) {
        this.strategyStatusDesc = strategyStatusDesc;
    }

    public void setStrategyStatus(String strategyStatus) {
        this.strategyStatus = strategyStatus;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getTradeTimes() {
        return tradeTimes;
    }

    public void setTradeTimes(String tradeTimes) {
        this.tradeTimes = tradeTimes;
    }

    public String getFundAccount() {
        return fundAccount;
    }

    public void setFundAccount(String fundAccount) {
        this.fundAccount = fundAccount;
    }

    public String getIntroducePicUrl() {
        return introducePicUrl;
    }

    public void setIntroducePicUrl(String introducePicUrl) {
        this.introducePicUrl = introducePicUrl;
    }

    public String getRiskWarning() {
        return riskWarning;
    }

    public void setRiskWarning(String riskWarning) {
        this.riskWarning = riskWarning;
    }

    public String getSubscribeFlag() {
        return subscribeFlag;
    }

    public void setSubscribeFlag(String subscribeFlag) {
        this.subscribeFlag = subscribeFlag;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }
}
