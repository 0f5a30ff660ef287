/*
 * Fund summary reply extending QuoteBaseData that combines a holdings list with balance, profit,
 * rate, rank and statistics fields. Only storage is here: private fields and getter and setter
 * pairs, with no computation linking them. Amounts and rates are doubles and rank and is_show_data
 * are ints, all 0 until set, while marginLevel, firsttradetime, closenum, averdayprofit and
 * averamountprofit are Strings that stay null until set.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class SimTradeFundInfo extends QuoteBaseData {
    /**
     * posList reuses SimContractHoldInfo, the same row type as SimContractHoldInfoBean's
     * result_list, so rows from either reply share one type.
     */
    private List<SimContractHoldInfo> posList;
    /**
     * None of these balance fields is derived from another here; for example useBal is not
     * computed from currBal and deferMargin, each is stored as set.
     */
    private double currBal;
    private double deferMargin;
    private double takBal;
    private double spotMarket;
    private double useBal;
    private double profit;
    /**
     * yieldRate, winRate, dayRate, monthRate and invite_rate are plain doubles; nothing here fixes
     * whether they are fractions or percentages, so confirm the scale before formatting them.
     */
    private double yieldRate;
    private double preInterest;
    private double securityDeposit;
    /**
     * rank is an int, so 0 is both the default and a possible value; the class cannot tell them
     * apart.
     */
    private int rank;
    private double winRate;
    //日收益率
    private double dayRate;
    //月收益率
    private double monthRate;
    /**
     * marginLevel is text, not a number, so margin checks must parse it and handle null.
     */
    private String marginLevel;// 保证金比例
    /**
     * is_show_data is an int, not a boolean, so callers test its value explicitly; it reads 0
     * until set.
     */
    private int is_show_data;
    /**
     * These four statistics are Strings, parsed by callers if needed and null when never set.
     */
    private String firsttradetime;
    private String closenum;
    private String averdayprofit;
    private String averamountprofit;
    private double invite_rate;

    public int getIs_show_data() {
        return is_show_data;
    }

    public void setIs_show_data(int is_show_data) {
        this.is_show_data = is_show_data;
    }

    public double getInvite_rate() {
        return invite_rate;
    }

    public void setInvite_rate(double invite_rate) {
        this.invite_rate = invite_rate;
    }

    public String getFirsttradetime() {
        return firsttradetime;
    }

    public void setFirsttradetime(String firsttradetime) {
        this.firsttradetime = firsttradetime;
    }

    public String getClosenum() {
        return closenum;
    }

    public void setClosenum(String closenum) {
        this.closenum = closenum;
    }

    public String getAverdayprofit() {
        return averdayprofit;
    }

    public void setAverdayprofit(String averdayprofit) {
        this.averdayprofit = averdayprofit;
    }

    public String getAveramountprofit() {
        return averamountprofit;
    }

    public void setAveramountprofit(String averamountprofit) {
        this.averamountprofit = averamountprofit;
    }

    public double getWinRate() {
        return winRate;
    }

    public void setWinRate(double winRate) {
        this.winRate = winRate;
    }

    public double getDayRate() {
        return dayRate;
    }

    public void setDayRate(double dayRate) {
        this.dayRate = dayRate;
    }

    public double getMonthRate() {
        return monthRate;
    }

    public void setMonthRate(double monthRate) {
        this.monthRate = monthRate;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public List<SimContractHoldInfo> getPosList() {
        return posList;
    }

    public void setPosList(List<SimContractHoldInfo> posList) {
        this.posList = posList;
    }

    public double getCurrBal() {
        return currBal;
    }

    public void setCurrBal(double currBal) {
        this.currBal = currBal;
    }

    public double getDeferMargin() {
        return deferMargin;
    }

    public void setDeferMargin(double deferMargin) {
        this.deferMargin = deferMargin;
    }

    public double getTakBal() {
        return takBal;
    }

    public void setTakBal(double takBal) {
        this.takBal = takBal;
    }

    public double getSpotMarket() {
        return spotMarket;
    }

    public void setSpotMarket(double spotMarket) {
        this.spotMarket = spotMarket;
    }

    public double getUseBal() {
        return useBal;
    }

    public void setUseBal(double useBal) {
        this.useBal = useBal;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public double getYieldRate() {
        return yieldRate;
    }

    public void setYieldRate(double yieldRate) {
        this.yieldRate = yieldRate;
    }

    public double getPreInterest() {
        return preInterest;
    }

    public void setPreInterest(double preInterest) {
        this.preInterest = preInterest;
    }

    public double getSecurityDeposit() {
        return securityDeposit;
    }

    public void setSecurityDeposit(double securityDeposit) {
        this.securityDeposit = securityDeposit;
    }

    public String getMarginLevel() {
        return marginLevel;
    }

    public void setMarginLevel(String marginLevel) {
        this.marginLevel = marginLevel;
    }

}
