/*
 * Describes one matched trade record read from JSON through Jackson's @JsonProperty, which maps
 * server keys such as prodCode, amount and dateTime onto fields with different Java names. Numeric
 * fields mix types: covMoney, entrType and succFare are ints and the dateTime value lands in a
 * long, while amount and price stay Strings. A TeamTeacherDetialBean can be attached through its
 * own setter. Missing keys leave the ints and the long at 0 and the Strings at null.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class TradeDetialBean extends BaseBean {
    /**
     * The JSON key prodCode lands in name, so getName returns the product code value rather than
     * anything called a name in the data.
     */
    @JsonProperty("prodCode")
    private String name;
    /**
     * The amount key is read into num and kept as a String, so callers parse it before doing any
     * arithmetic.
     */
    @JsonProperty("amount")
    private String num;
    @JsonProperty("price")
    private String price;
    @JsonProperty("matchDate")
    private String matchDate;
    @JsonProperty("clientId")
    private String clientId;
    /**
     * covMoney, entrType and succFare are primitive ints, so an absent key yields 0 rather than
     * null, and a caller cannot tell a real zero from a missing value.
     */
    @JsonProperty("covMoney")
    private int covMoney;
    @JsonProperty("entrType")
    private int entrType;
    @JsonProperty("acctId")
    private String acctId;
    @JsonProperty("matchTime")
    private String matchTime;
    @JsonProperty("bs")
    private String bs;
    @JsonProperty("offsetFlag")
    private String offsetFlag;
    @JsonProperty("succFare")
    private int succFare;
    @JsonProperty("matchFlowNo")
    private String matchFlowNo;
    @JsonProperty("entrId")
    private String entrId;

    private TeamTeacherDetialBean teamTeacherDetialBean;

    public TeamTeacherDetialBean getTeamTeacherDetialBean() {
        return teamTeacherDetialBean;
    }

    public void setTeamTeacherDetialBean(TeamTeacherDetialBean teamTeacherDetialBean) {
        this.teamTeacherDetialBean = teamTeacherDetialBean;
    }

    /**
     * The dateTime key is stored in create_time as a long, so getCreate_time returns 0 when the
     * key was absent.
     */
    @JsonProperty("dateTime")
    private long create_time;

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public int getCovMoney() {
        return covMoney;
    }

    public void setCovMoney(int covMoney) {
        this.covMoney = covMoney;
    }

    public int getEntrType() {
        return entrType;
    }

    public void setEntrType(int entrType) {
        this.entrType = entrType;
    }

    public String getAcctId() {
        return acctId;
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getBs() {
        return bs;
    }

    public void setBs(String bs) {
        this.bs = bs;
    }

    public String getOffsetFlag() {
        return offsetFlag;
    }

    public void setOffsetFlag(String offsetFlag) {
        this.offsetFlag = offsetFlag;
    }

    public int getSuccFare() {
        return succFare;
    }

    public void setSuccFare(int succFare) {
        this.succFare = succFare;
    }

    public String getMatchFlowNo() {
        return matchFlowNo;
    }

    public void setMatchFlowNo(String matchFlowNo) {
        this.matchFlowNo = matchFlowNo;
    }

    public String getEntrId() {
        return entrId;
    }

    public void setEntrId(String entrId) {
        this.entrId = entrId;
    }
}
