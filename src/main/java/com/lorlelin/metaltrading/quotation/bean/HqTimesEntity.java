/*
 * Mutable holder for one point of the time-sharing chart: the minute, the latest and average
 * price, the volume as an int and the traded amount as a double.
 */
package com.lorlelin.metaltrading.quotation.bean;

/**
 * One minute point of the time-sharing chart (HqFstView).
 */
public class HqTimesEntity {
    /**
     * HH:mm
     */
    private String time;
    private double nowPrice;
    /**
     * The average is stored as given; nothing here computes it from the other fields.
     */
    private double avgPrice;
    private int volume;
    private double amount;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(double nowPrice) {
        this.nowPrice = nowPrice;
    }

    public double getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(double avgPrice) {
        this.avgPrice = avgPrice;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
