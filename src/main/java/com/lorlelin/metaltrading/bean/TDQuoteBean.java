/*
 * Holds one product's quote snapshot together with its codes and display details, as plain fields
 * with paired getters and setters. Every price, amount and time is kept as a String, so any
 * parsing, comparison or arithmetic is left to the code that reads it; digits is the only numeric
 * field. No setter checks, trims or converts its input, and a field that was never set reads back
 * as null, or as 0 for digits.
 */
package com.lorlelin.metaltrading.bean;

public class TDQuoteBean extends BaseBean {
    private String chinesename;
    /**
     * prodcode and quotationcode are two independent fields, and nothing here derives one from the
     * other, so a caller must read whichever code its own lookup expects.
     */
    private String prodcode;//配资品种代码
    private String quotationcode;//行情品种代码
    private String marketname;
    private String marketcode;
    /**
     * An unset digits reads as 0, which cannot be told apart from an explicit 0, and any int is
     * accepted without a range check.
     */
    private int digits;
    /**
     * 交易时段
     */
    private String timeslot;
    /**
     * 交易状态
     */
    private String transactionstatus;
    private String url;//品种图片

    /**
     * 涨停价
     */
    private String riseLimit;
    /**
     * 跌停价
     */
    private String fallLimit;
    /**
     * 最新成交时间
     */
    private String dealtime;
    /**
     * 收盘价
     */
    private String closeprice;
    /**
     * 最高价
     */
    private String highprice;
    /**
     * 交易额
     */
    private String tradeamount;
    /**
     * 今开盘
     */
    private String openprice;
    /**
     * 总交易量
     */
    private String totaltrade;
    /**
     * 最新成交价
     */
    private String dealprice;
    /**
     * 结算价
     */
    private String settlementprice;
    /**
     * 昨结算价
     */
    private String ytdsettlementprice;
    /**
     * 更新时间
     */
    private String updatetime;
    /**
     * lowprice, like highprice, is stored as raw text and is never compared with it, so a low
     * above the high is kept exactly as given.
     */
    private String lowprice;
    /**
     * 总成交额
     */
    private String totaltradeamount;
    /**
     * 更新时间
     */
    private String times;
    /**
     * 成交
     */
    private String trade;

    /**
     * 产品短名称（例如：白银）
     */
    private String shortName;

    /**
     * Leaves every String field null and digits at 0, so an instance can be built empty and then
     * filled one setter at a time.
     */
    public TDQuoteBean() {

    }

    /**
     * Fills only the name and the two codes, so every quote value stays null until its own setter
     * is called.
     */
    public TDQuoteBean(String chinesename, String prodcode, String quotationcode) {
        this.chinesename = chinesename;
        this.prodcode = prodcode;
        this.quotationcode = quotationcode;
    }

    /**
     * The limit prices come back exactly as stored, and nothing checks riseLimit against fallLimit
     * or against the deal price.
     */
    public String getRiseLimit() {
        return riseLimit;
    }

    public void setRiseLimit(String riseLimit) {
        this.riseLimit = riseLimit;
    }

    public String getFallLimit() {
        return fallLimit;
    }

    public void setFallLimit(String fallLimit) {
        this.fallLimit = fallLimit;
    }

    public String getDealtime() {
        return dealtime;
    }

    public void setDealtime(String dealtime) {
        this.dealtime = dealtime;
    }

    public String getCloseprice() {
        return closeprice;
    }

    public void setCloseprice(String closeprice) {
        this.closeprice = closeprice;
    }

    public String getHighprice() {
        return highprice;
    }

    public void setHighprice(String highprice) {
        this.highprice = highprice;
    }

    public String getTradeamount() {
        return tradeamount;
    }

    public void setTradeamount(String tradeamount) {
        this.tradeamount = tradeamount;
    }

    public String getOpenprice() {
        return openprice;
    }

    public void setOpenprice(String openprice) {
        this.openprice = openprice;
    }

    public String getTotaltrade() {
        return totaltrade;
    }

    public void setTotaltrade(String totaltrade) {
        this.totaltrade = totaltrade;
    }

    public String getDealprice() {
        return dealprice;
    }

    public void setDealprice(String dealprice) {
        this.dealprice = dealprice;
    }

    public String getSettlementprice() {
        return settlementprice;
    }

    public void setSettlementprice(String settlementprice) {
        this.settlementprice = settlementprice;
    }

    public String getYtdsettlementprice() {
        return ytdsettlementprice;
    }

    public void setYtdsettlementprice(String ytdsettlementprice) {
        this.ytdsettlementprice = ytdsettlementprice;
    }

    /**
     * updatetime and times carry the same Chinese label but are separate fields, so writing one
     * leaves the other unchanged.
     */
    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getLowprice() {
        return lowprice;
    }

    public void setLowprice(String lowprice) {
        this.lowprice = lowprice;
    }

    public String getTotaltradeamount() {
        return totaltradeamount;
    }

    public void setTotaltradeamount(String totaltradeamount) {
        this.totaltradeamount = totaltradeamount;
    }

    /**
     * Reads only times; code that fills updatetime will not see its value here.
     */
    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    /**
     * Returns the quote code, which is distinct from prodcode; swapping the two getters makes
     * lookups use the wrong code.
     */
    public String getQuotationcode() {
        return quotationcode;
    }

    public void setQuotationcode(String quotationcode) {
        this.quotationcode = quotationcode;
    }

    public String getProdcode() {
        return prodcode;
    }

    public void setProdcode(String prodcode) {
        this.prodcode = prodcode;
    }

    public String getChinesename() {
        return chinesename;
    }

    public void setChinesename(String chinesename) {
        this.chinesename = chinesename;
    }

    public String getMarketname() {
        return marketname;
    }

    public void setMarketname(String marketname) {
        this.marketname = marketname;
    }

    public String getMarketcode() {
        return marketcode;
    }

    public void setMarketcode(String marketcode) {
        this.marketcode = marketcode;
    }

    /**
     * Returns the int as stored, which is 0 unless setDigits was called.
     */
    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public String getTimeslot() {
        return timeslot;
    }

    public void setTimeslot(String timeslot) {
        this.timeslot = timeslot;
    }

    public String getTransactionstatus() {
        return transactionstatus;
    }

    public void setTransactionstatus(String transactionstatus) {
        this.transactionstatus = transactionstatus;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * shortName is independent of chinesename, and neither is filled from the other.
     */
    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
