/*
 * One intraday row: time, price, volume, average, cumulative turnover and change from the
 * reference price.
 */
package com.lorlelin.metaltrading.chart;

public class KLinePoint {
    public String time = "5";
    public float price;
    public float volume;
    public float average = Float.NaN;
    public int color = 0xff000000;
    public String label;
    public float changeRate;
    public float change;
    public float turnover;
}
