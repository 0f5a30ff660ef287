/*
 * Maps one real-time quote record from JSON onto Java fields with Jackson 1.x annotations and adds
 * this record's own fields to those of RealTimeQuoteBean. Each field is bound to the key named in
 * its @JsonProperty, so renaming a Java field or accessor leaves the JSON key alone, while editing
 * an annotation string changes which key is read. Every value, including the prices, lots, rates
 * and the sequence number, is kept as a String, so numeric work is left to callers. Accessors only
 * read and write the fields, with no conversion or validation.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class TDRealTimeQuoteBean extends RealTimeQuoteBean {


    /**
     * The key is matched case for case, so instID with a capital D is what must appear in the
     * JSON.
     */
    @JsonProperty("instID")
    private String instId;
    @JsonProperty("name")
    private String name;
    /**
     * lastSettle and settle are separate keys held in separate fields, and neither is filled from
     * the other.
     */
    @JsonProperty("lastSettle")
    private String lastSettlePrice;
    @JsonProperty("lastClose")
    private String lastClosePrice;
    @JsonProperty("open")
    private String openPrice;
    @JsonProperty("high")
    private String highPrice;
    @JsonProperty("low")
    private String lowPrice;
    /**
     * last and close arrive under different keys and map to lastPrice and closePrice, so one may
     * be present while the other stays null.
     */
    @JsonProperty("last")
    private String lastPrice;
    @JsonProperty("close")
    private String closePrice;
    @JsonProperty("settle")
    private String settlePrice;
    /**
     * Five bid levels follow, each a bidN price paired with a bidLotN lot; for example,
     * "bid1":"3500" and "bidLot1":"12" give buyPrice1 "3500" and buyAmount1 "12". A level missing
     * from the JSON leaves both of its fields null.
     */
    @JsonProperty("bid1")
    private String buyPrice1;
    @JsonProperty("bidLot1")
    private String buyAmount1;
    @JsonProperty("bid2")
    private String buyPrice2;
    @JsonProperty("bidLot2")
    private String buyAmount2;
    @JsonProperty("bid3")
    private String buyPrice3;
    @JsonProperty("bidLot3")
    private String buyAmount3;
    @JsonProperty("bid4")
    private String buyPrice4;
    @JsonProperty("bidLot4")
    private String buyAmount4;
    @JsonProperty("bid5")
    private String buyPrice5;
    @JsonProperty("bidLot5")
    private String buyAmount5;
    /**
     * The ask side mirrors the bids: askN feeds sellPriceN and askLotN feeds sellAmountN, for
     * levels one to five.
     */
    @JsonProperty("ask1")
    private String sellPrice1;
    @JsonProperty("askLot1")
    private String sellAmount1;
    @JsonProperty("ask2")
    private String sellPrice2;
    @JsonProperty("askLot2")
    private String sellAmount2;
    @JsonProperty("ask3")
    private String sellPrice3;
    @JsonProperty("askLot3")
    private String sellAmount3;
    @JsonProperty("ask4")
    private String sellPrice4;
    @JsonProperty("askLot4")
    private String sellAmount4;
    @JsonProperty("ask5")
    private String sellPrice5;
    @JsonProperty("askLot5")
    private String sellAmount5;
    /**
     * The Java name differs from the key here: the JSON key volume fills turnoverAmount, so a
     * search for a volume field by Java name will find nothing.
     */
    @JsonProperty("volume")
    private String turnoverAmount;
    /**
     * The key weight fills turnoverTwosidesAmount; the names share nothing, so the annotation is
     * the only link between them.
     */
    @JsonProperty("weight")
    private String turnoverTwosidesAmount;
    @JsonProperty("highLimit")
    private String highLimitPrice;
    @JsonProperty("lowLimit")
    private String lowLimitPrice;
    /**
     * Posi starts with a capital letter, unlike the other keys, and must stay that way for the
     * value to bind.
     */
    @JsonProperty("Posi")
    private String positionAmount;
    /**
     * upDown and upDownRate are read as given and not computed from lastPrice and lastSettlePrice
     * here, so they can disagree with those fields.
     */
    @JsonProperty("upDown")
    private String upDownValue;
    @JsonProperty("upDownRate")
    private String upDownRate;
    /**
     * turnOver fills turnoverMoney, which is a separate field from turnoverAmount, the one filled
     * by volume.
     */
    @JsonProperty("turnOver")
    private String turnoverMoney;
    @JsonProperty("average")
    private String averagePrice;
    /**
     * Date and time arrive as two separate strings and are never joined or parsed in this class.
     */
    @JsonProperty("quoteDate")
    private String quoteDate;
    @JsonProperty("quoteTime")
    private String quoteTime;
    /**
     * The field name keeps its m prefix, so its accessors are getmSequenceNo and setmSequenceNo,
     * while the JSON key stays sequenceNo.
     */
    @JsonProperty("sequenceNo")
    private String mSequenceNo;

    /**
     * Returns the value bound from instID, or null if that key was absent.
     */
    public String getInstId() {
        return instId;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastSettlePrice() {
        return lastSettlePrice;
    }

    public void setLastSettlePrice(String lastSettlePrice) {
        this.lastSettlePrice = lastSettlePrice;
    }

    public String getLastClosePrice() {
        return lastClosePrice;
    }

    public void setLastClosePrice(String lastClosePrice) {
        this.lastClosePrice = lastClosePrice;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public String getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(String closePrice) {
        this.closePrice = closePrice;
    }

    public String getSettlePrice() {
        return settlePrice;
    }

    public void setSettlePrice(String settlePrice) {
        this.settlePrice = settlePrice;
    }

    /**
     * The best bid level; levels two to five follow the same getter pattern and return null when
     * that depth was not sent.
     */
    public String getBuyPrice1() {
        return buyPrice1;
    }

    public void setBuyPrice1(String buyPrice1) {
        this.buyPrice1 = buyPrice1;
    }

    public String getBuyAmount1() {
        return buyAmount1;
    }

    public void setBuyAmount1(String buyAmount1) {
        this.buyAmount1 = buyAmount1;
    }

    public String getBuyPrice2() {
        return buyPrice2;
    }

    public void setBuyPrice2(String buyPrice2) {
        this.buyPrice2 = buyPrice2;
    }

    public String getBuyAmount2() {
        return buyAmount2;
    }

    public void setBuyAmount2(String buyAmount2) {
        this.buyAmount2 = buyAmount2;
    }

    public String getBuyPrice3() {
        return buyPrice3;
    }

    public void setBuyPrice3(String buyPrice3) {
        this.buyPrice3 = buyPrice3;
    }

    public String getBuyAmount3() {
        return buyAmount3;
    }

    public void setBuyAmount3(String buyAmount3) {
        this.buyAmount3 = buyAmount3;
    }

    public String getBuyPrice4() {
        return buyPrice4;
    }

    public void setBuyPrice4(String buyPrice4) {
        this.buyPrice4 = buyPrice4;
    }

    public String getBuyAmount4() {
        return buyAmount4;
    }

    public void setBuyAmount4(String buyAmount4) {
        this.buyAmount4 = buyAmount4;
    }

    public String getBuyPrice5() {
        return buyPrice5;
    }

    public void setBuyPrice5(String buyPrice5) {
        this.buyPrice5 = buyPrice5;
    }

    public String getBuyAmount5() {
        return buyAmount5;
    }

    public void setBuyAmount5(String buyAmount5) {
        this.buyAmount5 = buyAmount5;
    }

    /**
     * The best ask level, read the same way as the bid side.
     */
    public String getSellPrice1() {
        return sellPrice1;
    }

    public void setSellPrice1(String sellPrice1) {
        this.sellPrice1 = sellPrice1;
    }

    public String getSellAmount1() {
        return sellAmount1;
    }

    public void setSellAmount1(String sellAmount1) {
        this.sellAmount1 = sellAmount1;
    }

    public String getSellPrice2() {
        return sellPrice2;
    }

    public void setSellPrice2(String sellPrice2) {
        this.sellPrice2 = sellPrice2;
    }

    public String getSellAmount2() {
        return sellAmount2;
    }

    public void setSellAmount2(String sellAmount2) {
        this.sellAmount2 = sellAmount2;
    }

    public String getSellPrice3() {
        return sellPrice3;
    }

    public void setSellPrice3(String sellPrice3) {
        this.sellPrice3 = sellPrice3;
    }

    public String getSellAmount3() {
        return sellAmount3;
    }

    public void setSellAmount3(String sellAmount3) {
        this.sellAmount3 = sellAmount3;
    }

    public String getSellPrice4() {
        return sellPrice4;
    }

    public void setSellPrice4(String sellPrice4) {
        this.sellPrice4 = sellPrice4;
    }

    public String getSellAmount4() {
        return sellAmount4;
    }

    public void setSellAmount4(String sellAmount4) {
        this.sellAmount4 = sellAmount4;
    }

    public String getSellPrice5() {
        return sellPrice5;
    }

    public void setSellPrice5(String sellPrice5) {
        this.sellPrice5 = sellPrice5;
    }

    public String getSellAmount5() {
        return sellAmount5;
    }

    public void setSellAmount5(String sellAmount5) {
        this.sellAmount5 = sellAmount5;
    }

    /**
     * Returns the text taken from the volume key.
     */
    public String getTurnoverAmount() {
        return turnoverAmount;
    }

    public void setTurnoverAmount(String turnoverAmount) {
        this.turnoverAmount = turnoverAmount;
    }

    public String getTurnoverTwosidesAmount() {
        return turnoverTwosidesAmount;
    }

    public void setTurnoverTwosidesAmount(String turnoverTwosidesAmount) {
        this.turnoverTwosidesAmount = turnoverTwosidesAmount;
    }

    public String getHighLimitPrice() {
        return highLimitPrice;
    }

    public void setHighLimitPrice(String highLimitPrice) {
        this.highLimitPrice = highLimitPrice;
    }

    public String getLowLimitPrice() {
        return lowLimitPrice;
    }

    public void setLowLimitPrice(String lowLimitPrice) {
        this.lowLimitPrice = lowLimitPrice;
    }

    public String getPositionAmount() {
        return positionAmount;
    }

    public void setPositionAmount(String positionAmount) {
        this.positionAmount = positionAmount;
    }

    public String getUpDownValue() {
        return upDownValue;
    }

    public void setUpDownValue(String upDownValue) {
        this.upDownValue = upDownValue;
    }

    public String getUpDownRate() {
        return upDownRate;
    }

    public void setUpDownRate(String upDownRate) {
        this.upDownRate = upDownRate;
    }

    public String getTurnoverMoney() {
        return turnoverMoney;
    }

    public void setTurnoverMoney(String turnoverMoney) {
        this.turnoverMoney = turnoverMoney;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getQuoteDate() {
        return quoteDate;
    }

    public void setQuoteDate(String quoteDate) {
        this.quoteDate = quoteDate;
    }

    public String getQuoteTime() {
        return quoteTime;
    }

    public void setQuoteTime(String quoteTime) {
        this.quoteTime = quoteTime;
    }

    /**
     * The sequence number is returned as text, so any ordering of quotes by it needs a numeric
     * parse by the caller.
     */
    public String getmSequenceNo() {
        return mSequenceNo;
    }

    public void setmSequenceNo(String mSequenceNo) {
        this.mSequenceNo = mSequenceNo;
    }
}
