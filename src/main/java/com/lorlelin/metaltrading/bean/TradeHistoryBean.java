/*
 * Models one trade record read from JSON, mapping server keys onto fields, several of them under
 * different Java names. Besides trade facts such as price, amount, bs, match time and product
 * code, it carries adviser and team data: lecturer number, head picture, real name, team name and
 * number, and a relate_status flag. Nearly every field is a String, including covMoney, entrType
 * and succFare, which are ints in TradeDetialBean. Only dateTime is a long and relate_status an
 * int, and these read 0 when their keys are absent.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

//组合持仓和历史持仓的数据bean
public class TradeHistoryBean extends BaseBean  {

    /**
     * The dateTime key is held as a long, so a record without it reports 0, not null.
     */
    @JsonProperty("dateTime")
    private long dateTime;
    @JsonProperty("succFare")
    private String succFare;
    @JsonProperty("succPreFare")
    private String succPreFare;
    /**
     * The keys price, bs, amount, matchTime and prodCode land in trade_price, direction,
     * trade_num, trade_time and trade_what, so code reading them goes through those Java names,
     * not the JSON keys.
     */
    @JsonProperty("price")
    private String trade_price;
    @JsonProperty("bs")
    private String direction;//买卖的方向
    @JsonProperty("amount")
    private String trade_num;
    @JsonProperty("matchTime")
    private String trade_time;
    @JsonProperty("prodCode")
    private String trade_what;

    @JsonProperty("signature")
    private String signature;//----所属投顾
    @JsonProperty("acctId")
    private String acctId;
    /**
     * shortAmount is kept as a String alongside amount, and nothing here relates the two.
     */
    @JsonProperty("shortAmount")
    private String shortAmount;
    @JsonProperty("title")
    private String title;
    @JsonProperty("matchFlowNo")
    private String matchFlowNo;
    @JsonProperty("offsetFlag")
    private String offsetFlag;
    @JsonProperty("matchDate")
    private String matchDate;
    @JsonProperty("entrType")
    private String entrType;
    /**
     * isMiddle is a String, not a boolean, so callers compare its text.
     */
    @JsonProperty("isMiddle")
    private String isMiddle;
    @JsonProperty("entrId")
    private String entrId;
    @JsonProperty("covMoney")
    private String covMoney;



    /**
     * lecturer_no, headpic_url, real_name, relate_status, war_team_name and war_team_no use
     * snake_case keys, unlike the camelCase keys above, so the JSON must carry both styles for
     * every field to be filled.
     */
    @JsonProperty("lecturer_no")
    private String lecturer_no;//---所属投 顾(或者是分公司等信息)

    /**
     * The headpic_url key is stored as pic_url, and real_name below is stored as teacher_name.
     */
    @JsonProperty("headpic_url")
    private String pic_url;

    @JsonProperty("real_name")
    private String teacher_name;

    /**
     * Because relate_status is an int, it is 0 when the key is missing, so such a record does not
     * read as -1; only an explicit -1 in the data produces that value.
     */
    @JsonProperty("relate_status")
    private int relate_status;//-1表示带前面是这个订单没有跟投

    @JsonProperty("war_team_name")
    private String war_team_name;//---所属战队

    @JsonProperty("war_team_no")
    private String war_team_no;//---战队的NO也就是战队的ID

    /**
     * None of the accessors converts or validates, and several carry the Java name rather than the
     * JSON key; for example getTrade_what returns the prodCode value.
     */
    public String getWar_team_no() {
        return war_team_no;
    }

    public void setWar_team_no(String war_team_no) {
        this.war_team_no = war_team_no;
    }

    public int getRelate_status() {
        return relate_status;
    }

    public void setRelate_status(int relate_status) {
        this.relate_status = relate_status;
    }

    public String getWar_team_name() {
        return war_team_name;
    }

    public void setWar_team_name(String war_team_name) {
        this.war_team_name = war_team_name;
    }

    public String getLecturer_no() {
        return lecturer_no;
    }

    public void setLecturer_no(String lecturer_no) {
        this.lecturer_no = lecturer_no;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTrade_what() {
        return trade_what;
    }

    public void setTrade_what(String trade_what) {
        this.trade_what = trade_what;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }



    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getTrade_num() {
        return trade_num;
    }

    public void setTrade_num(String trade_num) {
        this.trade_num = trade_num;
    }

    public String getTrade_price() {
        return trade_price;
    }

    public void setTrade_price(String trade_price) {
        this.trade_price = trade_price;
    }

    /**
     * getTrade_time and setTrade_trade_time sit far apart in the file, but both work on the one
     * field filled from matchTime.
     */
    public String getTrade_time() {
        return trade_time;
    }



    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAcctId() {
        return acctId;
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }



    public String getSuccFare() {
        return succFare;
    }

    public void setSuccFare(String succFare) {
        this.succFare = succFare;
    }

    public String getSuccPreFare() {
        return succPreFare;
    }

    public void setSuccPreFare(String succPreFare) {
        this.succPreFare = succPreFare;
    }

    public String getShortAmount() {
        return shortAmount;
    }

    public void setShortAmount(String shortAmount) {
        this.shortAmount = shortAmount;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEntrId() {
        return entrId;
    }

    public void setEntrId(String entrId) {
        this.entrId = entrId;
    }

    public String getMatchFlowNo() {
        return matchFlowNo;
    }

    public void setMatchFlowNo(String matchFlowNo) {
        this.matchFlowNo = matchFlowNo;
    }

    public String getOffsetFlag() {
        return offsetFlag;
    }

    public void setOffsetFlag(String offsetFlag) {
        this.offsetFlag = offsetFlag;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public String getEntrType() {
        return entrType;
    }

    public void setEntrType(String entrType) {
        this.entrType = entrType;
    }

    public String getIsMiddle() {
        return isMiddle;
    }

    public void setIsMiddle(String isMiddle) {
        this.isMiddle = isMiddle;
    }

    public String getCovMoney() {
        return covMoney;
    }

    public void setCovMoney(String covMoney) {
        this.covMoney = covMoney;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }

}
