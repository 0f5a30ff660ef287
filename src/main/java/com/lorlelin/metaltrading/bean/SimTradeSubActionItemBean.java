/*
 * Describes one action entry with account, client, product and order fields, exposing each through
 * a getter and setter with no validation.
 */
package com.lorlelin.metaltrading.bean;

public class SimTradeSubActionItemBean {

    private String acctId;

    private String clientId;

    private String nick_name;

    private String prodCode;

    private String offset;

    private String bs;

    /**
     * amount and price are kept as Strings, so any total built from them needs both parsed first;
     * a null or blank value fails at that parse, not here.
     */
    private String amount;

    private String price;

    /**
     * A primitive long, so an entry whose time was never set reads as 0.
     */
    private long dateTime;


    /**
     * Declared apart from the other fields but handled the same way: a plain String stored and
     * returned unchanged.
     */
    private String matchFlowNo;

    public String getMatchFlowNo() {
        return matchFlowNo;
    }

    public void setMatchFlowNo(String matchFlowNo) {
        this.matchFlowNo = matchFlowNo;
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

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getBs() {
        return bs;
    }

    public void setBs(String bs) {
        this.bs = bs;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }
}
