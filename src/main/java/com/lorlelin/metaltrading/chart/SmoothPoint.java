/*
 * Smoothed value, its second smoothing, and trend 3 × smoothed minus 2 × doubleSmoothed.
 */
package com.lorlelin.metaltrading.chart;

public class SmoothPoint {

    public float smoothed;
    public float doubleSmoothed;
    public float trend;
}
