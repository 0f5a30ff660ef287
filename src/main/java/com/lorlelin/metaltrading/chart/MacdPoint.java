/*
 * One step of fast and slow averages, their difference, its smoothing and the bar.
 */
package com.lorlelin.metaltrading.chart;

public class MacdPoint {

    public float emaFast;
    public float emaSlow;
    public float dif;
    public float dea;
    public float macdBar;
}
