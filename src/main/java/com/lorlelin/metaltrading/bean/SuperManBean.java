/*
 * Holds one ranked user entry, extending BaseBean, with the same identity, rank and rate fields as
 * SimTradeRankItem plus a sortType.
 */
package com.lorlelin.metaltrading.bean;

public class SuperManBean extends BaseBean {

    private String clientId;

    private String headImg;

    private String nick_name;

    private String acctId;

    /**
     * rank, rate and sortType are primitives, so unset values read as 0 or 0.0 instead of null; a
     * sortType of 0 cannot be told apart from one never given.
     */
    private int rank;

    private double rate;

    private int sortType;




    /**
     * Accessors are grouped differently from the field order, but each reads or writes only its
     * own field.
     */
    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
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

}
