/*
 * Serializable holder, through HqBaseData, for one security's quote snapshot: name and code, open,
 * close, high, low and latest prices, volume and amount. It also carries derived figures such as
 * turnover, amplitude, counts of rising, falling and flat items, average price, change and change
 * ratio. Every field is a String, and each getter and setter passes the value through unchanged,
 * so any parsing, rounding or formatting happens in the code that fills or reads it.
 */
package com.lorlelin.metaltrading.quotation.bean;

/**
 * 公共盘口信息类
 *
 */
public class HqSimHqInfo extends HqBaseData {
    /**
     * Fields that are never filled stay null, so readers must handle null before parsing a number
     * out of them.
     */
    private String name; //证券名称
    private String code; //证券代码
    /**
     * These capitalised fields differ from their lower-case setter parameters, which is why
     * setters such as setOpen assign without this. Renaming a field to match its parameter would
     * make the parameter shadow it, and the value would be lost.
     */
    private String Open; //证券开盘价
    private String Close; //证券收盘价
    private String Max; //证券最高价
    private String Min; //证券最低价
    private String Now; //证券最新价
    private String Volume; //成交量
    private String Amount; //成交金额
    private String VolumeRatio; //量比
    private String hsl; //换手率
    private String zhenfu; //振幅
    private String Inside; //内盘
    private String Outside; //外盘
    private String syl; //市盈率
    private String ltsz; //流通市值
    private String upNum;//涨家数
    private String downNum;//跌家数
    private String levelNum;//平家数
    private String avgprice;//均价
    /**
     * tradeRation and tradeDif are stored independently; nothing here derives one from the other
     * or from Now and Close, so callers must keep them consistent.
     */
    private String tradeRation;//涨幅
    private String tradeDif;//涨跌
    private String shijing;//市净
    private String ltgb;//流通股本
    private String zgb;//总股本
    private String zjAmount;//主净额

    /**
     * The accessors below keep the field values as given, so an empty string and null stay
     * distinct.
     */
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getOpen() {
        return Open;
    }
    public void setOpen(String open) {
        Open = open;
    }
    public String getClose() {
        return Close;
    }
    public void setClose(String close) {
        Close = close;
    }
    public String getMax() {
        return Max;
    }
    public void setMax(String max) {
        Max = max;
    }
    public String getMin() {
        return Min;
    }
    public void setMin(String min) {
        Min = min;
    }
    public String getNow() {
        return Now;
    }
    public void setNow(String now) {
        Now = now;
    }
    public String getVolume() {
        return Volume;
    }
    public void setVolume(String volume) {
        Volume = volume;
    }
    public String getAmount() {
        return Amount;
    }
    public void setAmount(String amount) {
        Amount = amount;
    }
    public String getVolumeRatio() {
        return VolumeRatio;
    }
    public void setVolumeRatio(String volumeRatio) {
        VolumeRatio = volumeRatio;
    }
    public String getHsl() {
        return hsl;
    }
    public void setHsl(String hsl) {
        this.hsl = hsl;
    }
    public String getZhenfu() {
        return zhenfu;
    }
    public void setZhenfu(String zhenfu) {
        this.zhenfu = zhenfu;
    }
    public String getInside() {
        return Inside;
    }
    public void setInside(String inside) {
        Inside = inside;
    }
    public String getOutside() {
        return Outside;
    }
    public void setOutside(String outside) {
        Outside = outside;
    }
    public String getSyl() {
        return syl;
    }
    public void setSyl(String syl) {
        this.syl = syl;
    }
    public String getLtsz() {
        return ltsz;
    }
    public void setLtsz(String ltsz) {
        this.ltsz = ltsz;
    }
    public String getUpNum() {
        return upNum;
    }
    public void setUpNum(String upNum) {
        this.upNum = upNum;
    }
    public String getDownNum() {
        return downNum;
    }
    public void setDownNum(String downNum) {
        this.downNum = downNum;
    }
    public String getLevelNum() {
        return levelNum;
    }
    public void setLevelNum(String levelNum) {
        this.levelNum = levelNum;
    }
    public String getAvgprice() {
        return avgprice;
    }
    public void setAvgprice(String avgprice) {
        this.avgprice = avgprice;
    }
    public String getTradeRation() {
        return tradeRation;
    }
    public void setTradeRation(String tradeRation) {
        this.tradeRation = tradeRation;
    }
    public String getTradeDif() {
        return tradeDif;
    }
    public void setTradeDif(String tradeDif) {
        this.tradeDif = tradeDif;
    }
    public String getShijing() {
        return shijing;
    }
    public void setShijing(String shijing) {
        this.shijing = shijing;
    }
    public String getLtgb() {
        return ltgb;
    }
    public void setLtgb(String ltgb) {
        this.ltgb = ltgb;
    }
    public String getZgb() {
        return zgb;
    }
    public void setZgb(String zgb) {
        this.zgb = zgb;
    }
    /**
     * The last accessor pair; adding a field means writing its getter and setter by hand, as this
     * class has no other mapping.
     */
    public String getZjAmount() {
        return zjAmount;
    }
    public void setZjAmount(String zjAmount) {
        this.zjAmount = zjAmount;
    }
}
