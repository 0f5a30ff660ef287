/*
 * One trade record in a tick series: time, price, the trade's volume and amount, and running
 * totals of both. All are held as strings with plain getters and setters.
 */
package com.lorlelin.metaltrading.bean;

public class QuoteTick {
    private String tradeamount;// 成交金额
    private String totaltradeamount;// 累计成交金额
    private String dealprice;// 成交价格
    private String dealtime;// 时分秒(时间)
    /**
     * The running totals are stored, not computed; totaltrade and totaltradeamount are never
     * updated from trade or tradeamount here. Each tick must therefore come with its totals
     * already filled.
     */
    private String totaltrade;// 累计成交量
    private String trade;// 成交量

    public String getDealtime() {
        return dealtime;
    }

    public void setDealtime(String dealtime) {
        this.dealtime = dealtime;
    }

    public String getTotaltradeamount() {
        return totaltradeamount;
    }

    public void setTotaltradeamount(String totaltradeamount) {
        this.totaltradeamount = totaltradeamount;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getDealprice() {
        return dealprice;
    }

    public void setDealprice(String dealprice) {
        this.dealprice = dealprice;
    }

    public String getTradeamount() {
        return tradeamount;
    }

    public void setTradeamount(String tradeamount) {
        this.tradeamount = tradeamount;
    }

    public String getTotaltrade() {
        return totaltrade;
    }

    public void setTotaltrade(String totaltrade) {
        this.totaltrade = totaltrade;
    }
}
