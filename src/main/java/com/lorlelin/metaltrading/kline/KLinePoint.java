/*
 * Holds one candle of history data. Open, high, low, close and volume are floats, turnover is a
 * double and time is a String, plus optional annotations (remark, label, flag, text) and a code.
 * Values are only stored: nothing keeps low at or below open and close or high above them, and
 * time stays a raw string.
 */
package com.lorlelin.metaltrading.kline;

/**
 * 历史数据点 K线图
 */

public class KLinePoint {

    private float close; // 收盘值
    private float open; // 开盘值
    private float high; // 最高值
    private float low; // 最低值
    private float volume; // 成交量
    /**
     * Stored as given; nothing here parses or validates it.
     */
    private String time; // 时间
    /**
     * A double, unlike the float price fields, so large turnover values keep more precision.
     */
    private double turnover;

    private String remark;//备注
    private String label;//标识
    /**
     * An int that stays at zero until set, kept next to the label string.
     */
    private int flag; //标识旗标值

    /**
     * The text accessors sit above the text field, and the code field is declared between its own
     * accessors, so field order and accessor order do not match.
     */
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    private String text; //标识文字

    private String code; //代码
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }

    public double getTurnover() {
        return turnover;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTurnover(double turnover) {
        this.turnover = turnover;
    }

    public String getTime() {
        return time;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOpen(float open) {
        this.open = open;
    }

    public float getOpen() {
        return open;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getHigh() {
        return high;
    }

    public void setHigh(float high) {
        this.high = high;
    }

    public void setLow(float low) {
        this.low = low;
    }

    public float getLow() {
        return low;
    }

    public void setClose(float close) {
        this.close = close;
    }

    public float getClose() {
        return close;
    }

    public String getLabel() {
        return label;
    }

    public String getRemark() {
        return remark;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public float getVolume() {
        return volume;
    }
}
