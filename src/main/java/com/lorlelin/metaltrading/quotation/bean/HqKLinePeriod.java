/*
 * Serializable set of integer chart-indicator parameters grouped by prefix (ma, boll, bbi, macd,
 * wr, kd, kdj, rsi and masize), each with a plain getter and setter and no range checks.
 * HqMyApplication reads one from persistent storage under KLINE_PERIOD and, when none is stored,
 * fills in the defaults noted below. Java serialization matches stored data to these fields, so
 * renaming or retyping one can stop a saved instance from loading.
 */
package com.lorlelin.metaltrading.quotation.bean;

public class HqKLinePeriod extends HqBaseData {
    /**
     * initTag defaults ma1 to ma6 to 5, 10, 20, 30, 1 and 1.
     */
    private int ma1;
    private int ma2;
    private int ma3;
    private int ma4;
    private int ma5;
    private int ma6;

    /**
     * initTag defaults boll1 and boll2 to 20 and 2, and bbi1 to bbi4 to 3, 6, 12 and 24.
     */
    private int boll1;
    private int boll2;
    private int bbi1;
    private int bbi2;
    private int bbi3;
    private int bbi4;

    /**
     * initTag defaults macd1 to macd3 to 12, 26 and 9, sets wr1 to 10, and leaves wr2 at the int
     * default 0.
     */
    private int macd1;
    private int macd2;
    private int macd3;
    private int wr1;
    private int wr2;

    /**
     * initTag defaults kd1 and kd2 to 9 and 3, and kdj1 to kdj3 to 9, 3 and 3.
     */
    private int kd1;
    private int kd2;

    private int kdj1;
    private int kdj2;
    private int kdj3;

    /**
     * initTag defaults rsi1 to rsi3 to 6, 12 and 24.
     */
    private int rsi1;
    private int rsi2;
    private int rsi3;
    /**
     * Set to 4 by initTag alongside six ma fields; nothing in this class ties the two together.
     */
    private int masize;

    public int getWr2() {
        return wr2;
    }

    public void setWr2(int wr2) {
        this.wr2 = wr2;
    }

    public int getMasize() {
        return masize;
    }

    public void setMasize(int masize) {
        this.masize = masize;
    }

    public int getMa1() {
        return ma1;
    }

    public void setMa1(int ma1) {
        this.ma1 = ma1;
    }

    public int getMa2() {
        return ma2;
    }

    public void setMa2(int ma2) {
        this.ma2 = ma2;
    }

    public int getMa3() {
        return ma3;
    }

    public void setMa3(int ma3) {
        this.ma3 = ma3;
    }

    public int getMa4() {
        return ma4;
    }

    public void setMa4(int ma4) {
        this.ma4 = ma4;
    }

    public int getMa5() {
        return ma5;
    }

    public void setMa5(int ma5) {
        this.ma5 = ma5;
    }

    public int getMa6() {
        return ma6;
    }

    public void setMa6(int ma6) {
        this.ma6 = ma6;
    }

    public int getBoll1() {
        return boll1;
    }

    public void setBoll1(int boll1) {
        this.boll1 = boll1;
    }

    public int getBoll2() {
        return boll2;
    }

    public void setBoll2(int boll2) {
        this.boll2 = boll2;
    }

    public int getBbi1() {
        return bbi1;
    }

    public void setBbi1(int bbi1) {
        this.bbi1 = bbi1;
    }

    public int getBbi2() {
        return bbi2;
    }

    public void setBbi2(int bbi2) {
        this.bbi2 = bbi2;
    }

    public int getBbi3() {
        return bbi3;
    }

    public void setBbi3(int bbi3) {
        this.bbi3 = bbi3;
    }

    public int getBbi4() {
        return bbi4;
    }

    public void setBbi4(int bbi4) {
        this.bbi4 = bbi4;
    }

    public int getMacd1() {
        return macd1;
    }

    public void setMacd1(int macd1) {
        this.macd1 = macd1;
    }

    public int getMacd2() {
        return macd2;
    }

    public void setMacd2(int macd2) {
        this.macd2 = macd2;
    }

    public int getMacd3() {
        return macd3;
    }

    public void setMacd3(int macd3) {
        this.macd3 = macd3;
    }

    public int getKd1() {
        return kd1;
    }

    public void setKd1(int kd1) {
        this.kd1 = kd1;
    }

    public int getKd2() {
        return kd2;
    }

    public void setKd2(int kd2) {
        this.kd2 = kd2;
    }

    public int getKdj1() {
        return kdj1;
    }

    public void setKdj1(int kdj1) {
        this.kdj1 = kdj1;
    }

    public int getKdj2() {
        return kdj2;
    }

    public void setKdj2(int kdj2) {
        this.kdj2 = kdj2;
    }

    public int getKdj3() {
        return kdj3;
    }

    public void setKdj3(int kdj3) {
        this.kdj3 = kdj3;
    }

    public int getRsi1() {
        return rsi1;
    }

    public void setRsi1(int rsi1) {
        this.rsi1 = rsi1;
    }

    public int getRsi2() {
        return rsi2;
    }

    public void setRsi2(int rsi2) {
        this.rsi2 = rsi2;
    }

    public int getRsi3() {
        return rsi3;
    }

    public void setRsi3(int rsi3) {
        this.rsi3 = rsi3;
    }

    public int getWr1() {
        return wr1;
    }

    public void setWr1(int wr1) {
        this.wr1 = wr1;
    }

}
