/*
 * Holds the state for one chart: the quote and marker lists, a visible window given by start and
 * end indexes, a scale factor, a value range and a number format. It only stores what callers set.
 * Numbers start at zero and references at null, and nothing here keeps startIndex at or below
 * endIndex or minValue at or below maxValue, so callers must keep them consistent.
 */
package com.lorlelin.metaltrading.kline;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 图表数据
 */

public class ChartModel {
    private List<NamedValue> markers; // 映射数据
    private List<QuoteEntry> quotes; // 报价数据
    private int startIndex; // 开始下标
    private int endIndex; // 结束下标
    private float scale;
    /**
     * Range bounds are stored as given; the class does not derive them from the quotes.
     */
    private double minValue;
    private double maxValue;
    /**
     * May be left null; AmountFormatter.formatAmountWith and formatAmountSafe accept a null format
     * and fall back to two decimals.
     */
    private DecimalFormat formatter;

    public double getMinValue() {
        return minValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public DecimalFormat getFormatter() {
        return formatter;
    }

    public void setFormatter(DecimalFormat formatter) {
        this.formatter = formatter;
    }

    public List<NamedValue> getMarkers() {
        return markers;
    }

    public void setMarkers(List<NamedValue> markers) {
        this.markers = markers;
    }

    public List<QuoteEntry> getQuotes() {
        return quotes;
    }

    public void setQuotes(List<QuoteEntry> quotes) {
        this.quotes = quotes;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
