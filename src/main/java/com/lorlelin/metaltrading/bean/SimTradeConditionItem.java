/*
 * Single record as a BaseBean with private fields and getter and setter pairs only. Numeric data
 * is typed: money, rate and price are doubles, amount, bs, offset, type and offsetFlag are ints
 * and dateTime is a long, while succDate, succTime and covMoney stay Strings.
 */
package com.lorlelin.metaltrading.bean;

public class SimTradeConditionItem extends BaseBean {
    private String clientId;
    /**
     * money, rate and price are binary doubles, so a value such as 0.1 is stored approximately;
     * round or format before showing them or comparing for equality.
     */
    private double money;
    private String prodCode;
    private String succDate;
    private String succTime;
    private double rate;
    /**
     * bs is an int here, unlike the String bs in SimContractHoldInfo.
     */
    private int bs;
    private double price;
    private String succId;
    private int amount;
    /**
     * offset and offsetFlag are two separate int fields with their own accessors; setting one
     * leaves the other unchanged.
     */
    private int offset;
    /**
     * covMoney is a String while money is a double, so the two need conversion before they can be
     * combined.
     */
    private String covMoney;
    private int type;
    private String nick_name;
    /**
     * dateTime is a long, separate from the text succDate and succTime; nothing here keeps them in
     * step.
     */
    private long dateTime;
    private String headImg;
    /**
     * mobile_code and nick_name keep their underscores in their accessor names.
     */
    private String mobile_code;
    private int offsetFlag;

    public int getOffsetFlag() {
        return offsetFlag;
    }

    public void setOffsetFlag(int offsetFlag) {
        this.offsetFlag = offsetFlag;
    }

    public String getCovMoney() {
        return covMoney;
    }

    public void setCovMoney(String covMoney) {
        this.covMoney = covMoney;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getSuccId() {
        return succId;
    }

    public void setSuccId(String succId) {
        this.succId = succId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getMobile_code() {
        return mobile_code;
    }

    public void setMobile_code(String mobile_code) {
        this.mobile_code = mobile_code;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getSuccTime() {
        return succTime;
    }

    public void setSuccTime(String succTime) {
        this.succTime = succTime;
    }

    public int getBs() {
        return bs;
    }

    public void setBs(int bs) {
        this.bs = bs;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public String getSuccDate() {
        return succDate;
    }

    public void setSuccDate(String succDate) {
        this.succDate = succDate;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
