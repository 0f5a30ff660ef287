/*
 * Plain mutable holder for one candle's time, open, high, low and close prices, volume and price
 * decimal count, all set through setters.
 */
package com.lorlelin.metaltrading.quotation.bean;

/**
 * One candle of the K-line before the indicators are computed (HqZstUtil turns it into HqSimKLine).
 */
public class HqItemData {
    /**
     * The time is kept exactly as set; no format is checked here.
     */
    private String time;
    private float open;
    /**
     * High.
     */
    private float max;
    /**
     * Low.
     */
    private float min;
    private float close;
    private float volume;
    /**
     * Decimal places of the prices.
     */
    private int dec;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public float getOpen() {
        return open;
    }

    public void setOpen(float open) {
        this.open = open;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public float getClose() {
        return close;
    }

    public void setClose(float close) {
        this.close = close;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setDec(int dec) {
        this.dec = dec;
    }
}
