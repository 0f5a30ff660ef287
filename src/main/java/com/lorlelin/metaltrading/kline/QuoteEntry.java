/*
 * Holds one quote row: name, code, current price, change, rank, ratio, unit and note. Price,
 * change and ratio are doubles, rank is an int and the rest are Strings. Values are stored as set,
 * and nothing derives change or ratio from price. ChartModel keeps a list of these.
 */
package com.lorlelin.metaltrading.kline;

/**
 * 报价实体类
 */

public class QuoteEntry {
    private String name; // 品种名称
    private String code; // 品种代码
    private double price; // 现价
    private double change; // 涨跌
    /**
     * Zero until set, so an entry that was never ranked reads as rank 0.
     */
    private int rank; // 名次
    private double ratio; // 比率
    private String unit; // 报价单位
    private String note; // 报价备注

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
