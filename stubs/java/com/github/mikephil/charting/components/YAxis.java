// Stand-in for MPAndroidChart 2.x: a y axis with its range, label values and limit lines. Written from the app's calls.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART,
        INSIDE_CHART
    }

    /** Label values from bottom to top, filled by the renderer. */
    public float[] mEntries = new float[0];
    public int mEntryCount;
    public int mDecimals;
    public float mAxisMinimum;
    public float mAxisMaximum = 1f;
    public float mAxisRange = 1f;

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private boolean mDrawTopYLabelEntry = true;
    private float mCustomAxisMin = Float.NaN;
    private float mCustomAxisMax = Float.NaN;
    private YAxisValueFormatter mYAxisValueFormatter;
    private final List<LimitLine> mLimitLines = new ArrayList<>();

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
        mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() { return mAxisDependency; }
    public void setPosition(YAxisLabelPosition position) { mPosition = position; }
    public YAxisLabelPosition getLabelPosition() { return mPosition; }

    /** count labels (2 to 25); with force they are spread evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public int getLabelCount() { return mLabelCount; }
    public boolean isForceLabelsEnabled() { return mForceLabels; }
    public void setDrawTopYLabelEntry(boolean enabled) { mDrawTopYLabelEntry = enabled; }
    public boolean isDrawTopYLabelEntryEnabled() { return mDrawTopYLabelEntry; }
    public void setAxisMinValue(float min) { mCustomAxisMin = min; }
    public void setAxisMaxValue(float max) { mCustomAxisMax = max; }
    public float getAxisMinimum() { return mAxisMinimum; }
    public float getAxisMaximum() { return mAxisMaximum; }
    public void setValueFormatter(YAxisValueFormatter formatter) { mYAxisValueFormatter = formatter; }
    public void addLimitLine(LimitLine l) { mLimitLines.add(l); }
    public List<LimitLine> getLimitLines() { return mLimitLines; }
    public void removeAllLimitLines() { mLimitLines.clear(); }

    /**
     * Sets the range from the data's lowest and highest value: custom limits win, otherwise 10% of
     * the span is added on each free side. With zeroFloor (bars) a non-negative range starts at 0.
     */
    public void calculate(float dataMin, float dataMax, boolean zeroFloor) {
        if (Float.isNaN(dataMin) || Float.isNaN(dataMax) || dataMin > dataMax) {
            dataMin = 0f;
            dataMax = 0f;
        }
        float min = Float.isNaN(mCustomAxisMin) ? dataMin : mCustomAxisMin;
        float max = Float.isNaN(mCustomAxisMax) ? dataMax : mCustomAxisMax;
        if (min == max) {
            max += 1f;
            if (!(zeroFloor && min == 0f)) min -= 1f;
        }
        float range = Math.abs(max - min);
        if (Float.isNaN(mCustomAxisMin) && !(zeroFloor && min >= 0f)) min -= range * 0.1f;
        if (Float.isNaN(mCustomAxisMax)) max += range * 0.1f;
        if (zeroFloor && Float.isNaN(mCustomAxisMin) && dataMin >= 0f) min = 0f;
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntryCount) return "";
        if (mYAxisValueFormatter != null) return mYAxisValueFormatter.getFormattedValue(mEntries[index], this);
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        if (mDecimals > 0) pattern.append('.');
        for (int i = 0; i < mDecimals; i++) pattern.append('0');
        return new DecimalFormat(pattern.toString()).format(mEntries[index]);
    }

    /** True when the labels sit outside the content and so need room beside it. */
    public boolean needsOffset() {
        return isEnabled() && isDrawLabelsEnabled() && mPosition == YAxisLabelPosition.OUTSIDE_CHART;
    }

    public float getRequiredWidthSpace(Paint p) {
        p.setTextSize(mTextSize);
        float width = 0f;
        for (int i = 0; i < mEntryCount; i++)
            width = Math.max(width, Utils.calcTextWidth(p, getFormattedLabel(i)));
        return width + mXOffset * 2f;
    }
}
