/*
 * Holds one ranking row as plain fields with getter and setter pairs and no logic; rank and rate
 * are primitives, while closenum, quanyi, averdayprofit and averamountprofit are kept as text.
 */
package com.lorlelin.metaltrading.bean;

public class SimTradeRankItem {

    private String firsttradetime;

    private String headImg;



    private String clientId;

    private String nick_name;

    private String acctId;

    /**
     * rank and rate are primitives, so a row whose values were never set reports 0 and 0.0 instead
     * of null.
     */
    private int rank;

    private double rate;

    /**
     * Under JavaBeans naming the isSub and setSub pair describes a property called sub, not isSub,
     * which matters to any mapper that binds by accessor names.
     */
    private boolean isSub;


    /**
     * These four values are Strings, so sorting or summing them needs the caller to parse each
     * one, and a null or non-numeric value has to be handled there.
     */
    private String closenum;
    private String quanyi;
    private String averdayprofit;
    private String averamountprofit;



    public String getFirsttradetime() {
        return firsttradetime;
    }

    public void setFirsttradetime(String firsttradetime) {
        this.firsttradetime = firsttradetime;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }



    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAcctId() {
        return acctId;
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public boolean isSub() {
        return isSub;
    }

    public void setSub(boolean sub) {
        isSub = sub;
    }

    public String getClosenum() {
        return closenum;
    }

    public void setClosenum(String closenum) {
        this.closenum = closenum;
    }

    public String getQuanyi() {
        return quanyi;
    }

    public void setQuanyi(String quanyi) {
        this.quanyi = quanyi;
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
}
