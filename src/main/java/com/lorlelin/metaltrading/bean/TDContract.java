/*
 * Describes one tradable contract: its code, name and exchange plus trading parameters such as
 * margin, fee and limit values, each bound from an upper-case JSON key by a Jackson annotation. It
 * extends AbstractTradeKind, and the two-argument constructor passes the name and code up while
 * also keeping its own copies. Every parameter is a String, so rates, units and limits must be
 * parsed by callers before use, and no method here computes or checks anything.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 合约信息
 */
public class TDContract extends AbstractTradeKind {

    private static final long serialVersionUID = 7981560250804078637L;
    
    
    /**
     * Passes name and code to the AbstractTradeKind constructor and also assigns this class's own
     * contractName and contractCode, which getContractName and getContractCode return; the setters
     * for these later change only this class's fields and do not call the superclass.
     */
    public TDContract(String contractName, String contractCode) {
        super(contractName, contractCode);
        this.contractName = contractName;
        this.contractCode = contractCode;
    }

    /**
     * Leaves every field null; Jackson needs a no-argument constructor like this unless a creator
     * is annotated, so removing it would stop Jackson from building instances from JSON.
     */
    public TDContract() {

    }

    /**
     * 交易所标识
     */
    @JsonProperty("EXCHANGE_TYPE")
    private String exchangeType;

    /** 合约代码 */
    @JsonProperty("CONTRACT_CODE")
    private String contractCode;
    /** 合约名称 */
    @JsonProperty("CONTRACT_NAME")
    private String contractName;
    /** 最低保证金率 */
    @JsonProperty("BAIL_RATE_LOW")
    private String bailRateLow;
    /** 交易费率*/
    @JsonProperty("TRANS_FARE_RATE")
    private String transFareRate;
    /** 延期费率 */
    @JsonProperty("DEFER_FARE_RATE")
    private String deferFareRate;

    /**
     * 价格单位
     */
    @JsonProperty("PRICE_UNIT")
    private String priceUnit;
    /**
     * 最小变动单位点数
     */
    @JsonProperty("PRICE_UNIT_MIN")
    private String priceUnitMin;
    /**
     * 交易单位
     */
    @JsonProperty("TRANS_UNIT")
    private String transUnit;
    /**
     * 强制平仓率
     */
    @JsonProperty("FORCE_DROP_LEVEL")
    private String forceDropLevel;
    /**
     * 每笔交易最大份
     */
    @JsonProperty("PERTRANS_AMOUNT_MAX")
    private String perTransAmountMax;
    /**
     * 每笔交易最小份
     */
    @JsonProperty("PERTRANS_AMOUNT_MIN")
    private String perTransAmountMin;
    /**
     * 持仓限额份
     */
    @JsonProperty("HOLD_AMOUNT_LIMIT")
    private String holdAmountLimit;
    /**
     * 涨跌幅限制上限
     */
    @JsonProperty("LIMIT_VALUE_UP")
    private String upValueLimit;
    /**
     * 涨跌幅限制下限
     */
    @JsonProperty("LIMIT_VALUE_LOW")
    private String downValueLimit;
    /**
     * 交易次数限制
     */
    @JsonProperty("TRANS_TIMES")
    private String transTimes;

    /**
     * Returns the EXCHANGE_TYPE value as given, with no mapping to any list of exchanges.
     */
    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    /**
     * Returned exactly as the BAIL_RATE_LOW text; no conversion to a number or percentage happens
     * here, so the caller chooses the parse and scale.
     */
    public String getBailRateLow() {
        return bailRateLow;
    }

    public void setBailRateLow(String bailRateLow) {
        this.bailRateLow = bailRateLow;
    }

    public String getTransFareRate() {
        return transFareRate;
    }

    public void setTransFareRate(String transFareRate) {
        this.transFareRate = transFareRate;
    }

    public String getDeferFareRate() {
        return deferFareRate;
    }

    public void setDeferFareRate(String deferFareRate) {
        this.deferFareRate = deferFareRate;
    }

    /**
     * Price unit, minimum price unit and trade unit are separate Strings, and nothing here relates
     * them to each other or to any price.
     */
    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getPriceUnitMin() {
        return priceUnitMin;
    }

    public void setPriceUnitMin(String priceUnitMin) {
        this.priceUnitMin = priceUnitMin;
    }

    public String getTransUnit() {
        return transUnit;
    }

    public void setTransUnit(String transUnit) {
        this.transUnit = transUnit;
    }

    public String getForceDropLevel() {
        return forceDropLevel;
    }

    public void setForceDropLevel(String forceDropLevel) {
        this.forceDropLevel = forceDropLevel;
    }

    /**
     * PERTRANS_AMOUNT_MAX and PERTRANS_AMOUNT_MIN are stored independently, so nothing here keeps
     * the minimum at or below the maximum; a caller validating an order amount must parse both.
     */
    public String getPerTransAmountMax() {
        return perTransAmountMax;
    }

    public void setPerTransAmountMax(String perTransAmountMax) {
        this.perTransAmountMax = perTransAmountMax;
    }

    public String getPerTransAmountMin() {
        return perTransAmountMin;
    }

    public void setPerTransAmountMin(String perTransAmountMin) {
        this.perTransAmountMin = perTransAmountMin;
    }

    /**
     * The hold limit and the upper and lower limit values are plain text, so any comparison
     * against a quantity or price happens in callers after parsing.
     */
    public String getHoldAmountLimit() {
        return holdAmountLimit;
    }

    public void setHoldAmountLimit(String holdAmountLimit) {
        this.holdAmountLimit = holdAmountLimit;
    }

    public String getUpValueLimit() {
        return upValueLimit;
    }

    public void setUpValueLimit(String upValueLimit) {
        this.upValueLimit = upValueLimit;
    }

    public String getDownValueLimit() {
        return downValueLimit;
    }

    public void setDownValueLimit(String downValueLimit) {
        this.downValueLimit = downValueLimit;
    }

    /**
     * TRANS_TIMES is text like the rest, so a count check needs parsing first and handling of null
     * when the key was absent.
     */
    public String getTransTimes() {
        return transTimes;
    }

    public void setTransTimes(String transTimes) {
        this.transTimes = transTimes;
    }
}
