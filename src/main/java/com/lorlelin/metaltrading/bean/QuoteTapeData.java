/*
 * Snapshot of one contract's quote: identity and timestamps, volume and turnover, ten levels each
 * of bid and ask price and volume, and the open, high, low, close, settlement, change and limit
 * values. Every value, numbers included, is kept as a String, so callers must parse before
 * comparing or computing and must handle null for any field never set. The class has no logic:
 * each getter returns its field and each setter overwrites it. Accessors are not in field order
 * (levels 6 to 10 come first and the rest are mixed), so look a getter up by name, not position.
 */
package com.lorlelin.metaltrading.bean;

/**
 * 行情报价数据对象
 */
public class QuoteTapeData {

    /**
     * 合约编码
     */
    private String ContractID;

    /**
     * 日期
     */
    private String QuoteDate;

    /**
     * 时间
     */
    private String QuoteTime;

    /**
     * 交易日期
     */
    private String TradingDay;

    /**
     * 成交量
     */
    private String MatchTotQty;

    /**
     * 持仓量
     */
    private String OpenInterest;

    /**
     * 成交额
     */
    private String Turnover;

    /**
     * 最新价
     */
    private String LastPrice;

    /**
     * 成交均价
     */
    private String AveragePrice;

    /**
     * 买入价1-10
     */
    private String BidPrice1;
    /**
     * Levels 2 to 10 repeat the BidPrice1 name with the level number as suffix, and there is no
     * array. Code that walks the levels must therefore name each field or accessor one by one.
     */
    private String BidPrice2;
    private String BidPrice3;
    private String BidPrice4;
    private String BidPrice5;
    private String BidPrice6;
    private String BidPrice7;
    private String BidPrice8;
    private String BidPrice9;
    private String BidPrice10;

    /**
     * 卖出价1-10
     */
    private String AskPrice1;
    /**
     * The ask prices use the same one-to-ten layout, so level n of the book is spread over
     * BidPriceN, AskPriceN, BidVolumeN and AskVolumeN.
     */
    private String AskPrice2;
    private String AskPrice3;
    private String AskPrice4;
    private String AskPrice5;
    private String AskPrice6;
    private String AskPrice7;
    private String AskPrice8;
    private String AskPrice9;
    private String AskPrice10;

    /**
     * 买量1-10
     */
    private String BidVolume1;
    /**
     * Volumes are strings like the prices, so totals need parsing: BidVolume1 "5" plus BidVolume2
     * "3" gives 8 only after conversion, while joining the strings would give "53".
     */
    private String BidVolume2;
    private String BidVolume3;
    private String BidVolume4;
    private String BidVolume5;
    private String BidVolume6;
    private String BidVolume7;
    private String BidVolume8;
    private String BidVolume9;
    private String BidVolume10;

    /**
     * 卖量1-10
     */
    private String AskVolume1;
    /**
     * Ask volumes mirror the bid volumes level for level and have the same parsing needs.
     */
    private String AskVolume2;
    private String AskVolume3;
    private String AskVolume4;
    private String AskVolume5;
    private String AskVolume6;
    private String AskVolume7;
    private String AskVolume8;
    private String AskVolume9;
    private String AskVolume10;

    /**
     * 收盘价
     */
    private String ClosePrice;

    /**
     * 昨收盘价
     */
    private String LastClose;

    /**
     * 开盘价
     */
    private String OpenPrice;

    /**
     * 最高价
     */
    private String HighPrice;

    /**
     * 最低价
     */
    private String LowPrice;

    /**
     * 昨结算价
     */
    private String LastClearPrice;

    /**
     * 涨跌
     */
    private String UpDown;

    /**
     * 涨跌幅
     */
    private String UpDownRate;

    /**
     * MatchWeight is stored and returned like every other field and is not read by anything in
     * this class.
     */
    private String MatchWeight;

    /**
     * 涨停板
     */
    private String RiseLimit;

    /**
     * 跌停板
     */
    private String FallLimit;

    /**
     * 结算价
     */
    private String ClearPrice;


    /**
     * Field names start with a capital letter, but JavaBeans-style introspection lowercases the
     * first letter of a getter's suffix. For example, getAskPrice6 yields the property "askPrice6"
     * and getContractID yields "contractID", while a mapper that reads fields directly would see
     * "AskPrice6". Keep both forms in mind when matching these objects to external keys.
     */
    public String getAskPrice6() {
        return AskPrice6;
    }

    /**
     * The parameter differs from the field only in its first letter's case, so the bare name
     * AskPrice6 on the left resolves to the field. Naming the parameter AskPrice6 would shadow the
     * field and turn the assignment into a no-op. Every setter in this class relies on the same
     * pattern.
     */
    public void setAskPrice6(String askPrice6) {
        AskPrice6 = askPrice6;
    }

    public String getAskVolume6() {
        return AskVolume6;
    }

    public void setAskVolume6(String askVolume6) {
        AskVolume6 = askVolume6;
    }

    public String getBidPrice6() {
        return BidPrice6;
    }

    public void setBidPrice6(String bidPrice6) {
        BidPrice6 = bidPrice6;
    }

    public String getBidVolume6() {
        return BidVolume6;
    }

    public void setBidVolume6(String bidVolume6) {
        BidVolume6 = bidVolume6;
    }

    public String getAskPrice7() {
        return AskPrice7;
    }

    public void setAskPrice7(String askPrice7) {
        AskPrice7 = askPrice7;
    }

    public String getAskVolume7() {
        return AskVolume7;
    }

    public void setAskVolume7(String askVolume7) {
        AskVolume7 = askVolume7;
    }

    public String getBidPrice7() {
        return BidPrice7;
    }

    public void setBidPrice7(String bidPrice7) {
        BidPrice7 = bidPrice7;
    }

    public String getBidVolume7() {
        return BidVolume7;
    }

    public void setBidVolume7(String bidVolume7) {
        BidVolume7 = bidVolume7;
    }

    public String getAskPrice8() {
        return AskPrice8;
    }

    public void setAskPrice8(String askPrice8) {
        AskPrice8 = askPrice8;
    }

    public String getAskVolume8() {
        return AskVolume8;
    }

    public void setAskVolume8(String askVolume8) {
        AskVolume8 = askVolume8;
    }

    public String getBidPrice8() {
        return BidPrice8;
    }

    public void setBidPrice8(String bidPrice8) {
        BidPrice8 = bidPrice8;
    }

    public String getBidVolume8() {
        return BidVolume8;
    }

    public void setBidVolume8(String bidVolume8) {
        BidVolume8 = bidVolume8;
    }

    public String getAskPrice9() {
        return AskPrice9;
    }

    public void setAskPrice9(String askPrice9) {
        AskPrice9 = askPrice9;
    }

    public String getAskVolume9() {
        return AskVolume9;
    }

    public void setAskVolume9(String askVolume9) {
        AskVolume9 = askVolume9;
    }

    public String getBidPrice9() {
        return BidPrice9;
    }

    public void setBidPrice9(String bidPrice9) {
        BidPrice9 = bidPrice9;
    }

    public String getBidVolume9() {
        return BidVolume9;
    }

    public void setBidVolume9(String bidVolume9) {
        BidVolume9 = bidVolume9;
    }

    /**
     * Level 10 is the deepest level held; there is no level 11 field, so a feed with more depth
     * cannot be stored here.
     */
    public String getAskPrice10() {
        return AskPrice10;
    }

    public void setAskPrice10(String askPrice10) {
        AskPrice10 = askPrice10;
    }

    public String getAskVolume10() {
        return AskVolume10;
    }

    public void setAskVolume10(String askVolume10) {
        AskVolume10 = askVolume10;
    }

    public String getBidPrice10() {
        return BidPrice10;
    }

    public void setBidPrice10(String bidPrice10) {
        BidPrice10 = bidPrice10;
    }

    public String getBidVolume10() {
        return BidVolume10;
    }

    public void setBidVolume10(String bidVolume10) {
        BidVolume10 = bidVolume10;
    }

    /**
     * Not derived from ClosePrice or any other field; the class never copies one value into
     * another, so moving to a new day means setting each of them explicitly.
     */
    public String getLastClose() {
        return LastClose;
    }

    public void setLastClose(String lastClose) {
        LastClose = lastClose;
    }

    public String getBidVolume2() {
        return BidVolume2;
    }

    public void setBidVolume2(String bidVolume2) {
        BidVolume2 = bidVolume2;
    }

    public String getBidPrice5() {
        return BidPrice5;
    }

    public void setBidPrice5(String bidPrice5) {
        BidPrice5 = bidPrice5;
    }

    /**
     * Nothing here validates ContractID. Two snapshots of the same contract differ only by the
     * QuoteDate, QuoteTime and TradingDay values the caller sets.
     */
    public String getContractID() {
        return ContractID;
    }

    public void setContractID(String contractID) {
        ContractID = contractID;
    }

    public String getAveragePrice() {
        return AveragePrice;
    }

    public void setAveragePrice(String averagePrice) {
        AveragePrice = averagePrice;
    }

    public String getAskVolume4() {
        return AskVolume4;
    }

    public void setAskVolume4(String askVolume4) {
        AskVolume4 = askVolume4;
    }

    public String getAskPrice4() {
        return AskPrice4;
    }

    public void setAskPrice4(String askPrice4) {
        AskPrice4 = askPrice4;
    }

    /**
     * LastPrice, UpDown and UpDownRate are independent strings, and the class never computes the
     * change from a price. They agree only if whoever fills the object sets them together.
     */
    public String getLastPrice() {
        return LastPrice;
    }

    public void setLastPrice(String lastPrice) {
        LastPrice = lastPrice;
    }

    public String getBidVolume4() {
        return BidVolume4;
    }

    public void setBidVolume4(String bidVolume4) {
        BidVolume4 = bidVolume4;
    }

    public String getBidVolume3() {
        return BidVolume3;
    }

    public void setBidVolume3(String bidVolume3) {
        BidVolume3 = bidVolume3;
    }

    public String getQuoteTime() {
        return QuoteTime;
    }

    /**
     * QuoteDate, QuoteTime and TradingDay carry no enforced format, so ordering snapshots by time
     * requires parsing them in the caller.
     */
    public void setQuoteTime(String quoteTime) {
        QuoteTime = quoteTime;
    }

    public String getAskVolume5() {
        return AskVolume5;
    }

    public void setAskVolume5(String askVolume5) {
        AskVolume5 = askVolume5;
    }

    public String getAskPrice5() {
        return AskPrice5;
    }

    public void setAskPrice5(String askPrice5) {
        AskPrice5 = askPrice5;
    }

    public String getMatchWeight() {
        return MatchWeight;
    }

    public void setMatchWeight(String matchWeight) {
        MatchWeight = matchWeight;
    }

    public String getBidVolume1() {
        return BidVolume1;
    }

    public void setBidVolume1(String bidVolume1) {
        BidVolume1 = bidVolume1;
    }

    public String getTurnover() {
        return Turnover;
    }

    public void setTurnover(String turnover) {
        Turnover = turnover;
    }

    public String getBidPrice4() {
        return BidPrice4;
    }

    public void setBidPrice4(String bidPrice4) {
        BidPrice4 = bidPrice4;
    }

    public String getHighPrice() {
        return HighPrice;
    }

    public void setHighPrice(String highPrice) {
        HighPrice = highPrice;
    }

    public String getUpDown() {
        return UpDown;
    }

    public void setUpDown(String upDown) {
        UpDown = upDown;
    }

    public String getClosePrice() {
        return ClosePrice;
    }

    public void setClosePrice(String closePrice) {
        ClosePrice = closePrice;
    }

    public String getOpenInterest() {
        return OpenInterest;
    }

    public void setOpenInterest(String openInterest) {
        OpenInterest = openInterest;
    }

    public String getClearPrice() {
        return ClearPrice;
    }

    public void setClearPrice(String clearPrice) {
        ClearPrice = clearPrice;
    }

    public String getLowPrice() {
        return LowPrice;
    }

    public void setLowPrice(String lowPrice) {
        LowPrice = lowPrice;
    }

    public String getQuoteDate() {
        return QuoteDate;
    }

    public void setQuoteDate(String quoteDate) {
        QuoteDate = quoteDate;
    }

    /**
     * RiseLimit and FallLimit are stored with no check that LowPrice, HighPrice or LastPrice lie
     * between them.
     */
    public String getFallLimit() {
        return FallLimit;
    }

    public void setFallLimit(String fallLimit) {
        FallLimit = fallLimit;
    }

    public String getLastClearPrice() {
        return LastClearPrice;
    }

    public void setLastClearPrice(String lastClearPrice) {
        LastClearPrice = lastClearPrice;
    }

    public String getAskVolume1() {
        return AskVolume1;
    }

    public void setAskVolume1(String askVolume1) {
        AskVolume1 = askVolume1;
    }

    public String getRiseLimit() {
        return RiseLimit;
    }

    public void setRiseLimit(String riseLimit) {
        RiseLimit = riseLimit;
    }

    public String getAskPrice3() {
        return AskPrice3;
    }

    public void setAskPrice3(String askPrice3) {
        AskPrice3 = askPrice3;
    }

    public String getAskPrice1() {
        return AskPrice1;
    }

    public void setAskPrice1(String askPrice1) {
        AskPrice1 = askPrice1;
    }

    public String getOpenPrice() {
        return OpenPrice;
    }

    public void setOpenPrice(String openPrice) {
        OpenPrice = openPrice;
    }

    /**
     * MatchTotQty is kept separately from the per-level BidVolume and AskVolume strings, and the
     * class does not relate them.
     */
    public String getMatchTotQty() {
        return MatchTotQty;
    }

    public void setMatchTotQty(String matchTotQty) {
        MatchTotQty = matchTotQty;
    }

    public String getUpDownRate() {
        return UpDownRate;
    }

    public void setUpDownRate(String upDownRate) {
        UpDownRate = upDownRate;
    }

    public String getBidPrice1() {
        return BidPrice1;
    }

    public void setBidPrice1(String bidPrice1) {
        BidPrice1 = bidPrice1;
    }

    public String getBidVolume5() {
        return BidVolume5;
    }

    public void setBidVolume5(String bidVolume5) {
        BidVolume5 = bidVolume5;
    }

    public String getAskPrice2() {
        return AskPrice2;
    }

    public void setAskPrice2(String askPrice2) {
        AskPrice2 = askPrice2;
    }

    public String getBidPrice3() {
        return BidPrice3;
    }

    public void setBidPrice3(String bidPrice3) {
        BidPrice3 = bidPrice3;
    }

    public String getBidPrice2() {
        return BidPrice2;
    }

    public void setBidPrice2(String bidPrice2) {
        BidPrice2 = bidPrice2;
    }

    public String getTradingDay() {
        return TradingDay;
    }

    public void setTradingDay(String tradingDay) {
        TradingDay = tradingDay;
    }

    public String getAskVolume2() {
        return AskVolume2;
    }

    public void setAskVolume2(String askVolume2) {
        AskVolume2 = askVolume2;
    }

    public String getAskVolume3() {
        return AskVolume3;
    }

    public void setAskVolume3(String askVolume3) {
        AskVolume3 = askVolume3;
    }
}
