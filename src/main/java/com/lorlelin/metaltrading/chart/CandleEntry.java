/*
 * Holds one candle's date label, open/high/low/close prices, volume text and direction.
 */
package com.lorlelin.metaltrading.chart;

public class CandleEntry {
    public String date;
    public float open;
    public float high;
    public float low;
    public float close;
    public String volume;
    public String direction;
}
