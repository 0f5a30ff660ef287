// Stand-in for MPAndroidChart 2.x: a labelled list of entries sorted by x index, with colours and flags. Written from the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet implements IDataSet {

    /** Which neighbour getEntryForXIndex returns when no entry sits exactly at the index. */
    public enum Rounding {
        UP,
        DOWN,
        CLOSEST
    }

    protected List<Entry> mYVals;
    protected String mLabel;
    protected List<Integer> mColors = new ArrayList<>();
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected boolean mVisible = true;
    protected boolean mHighlightEnabled = true;
    protected boolean mDrawValues = true;
    protected float mYMin;
    protected float mYMax;

    public DataSet(List<Entry> yVals, String label) {
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
        setYVals(yVals);
    }

    /** Replaces the entries; the owning data and chart must then be notified. */
    public void setYVals(List<Entry> yVals) {
        mYVals = yVals == null ? new ArrayList<Entry>() : yVals;
        calcMinMax();
    }

    public void calcMinMax() {
        // With no entries this stub leaves mYMin at Float.MAX_VALUE and mYMax at -Float.MAX_VALUE,
        // whereas the library returns early on an empty set and keeps the values it had.
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (Entry e : mYVals) {
            if (e == null) continue;
            mYMin = Math.min(mYMin, e.getVal());
            mYMax = Math.max(mYMax, e.getVal());
        }
    }

    @Override public String getLabel() { return mLabel; }
    @Override public int getEntryCount() { return mYVals.size(); }
    @Override public float getYMin() { return mYMin; }
    @Override public float getYMax() { return mYMax; }

    @Override
    public Entry getEntryForIndex(int index) {
        return index >= 0 && index < mYVals.size() ? mYVals.get(index) : null;
    }

    @Override
    public Entry getEntryForXIndex(int xIndex, Rounding rounding) {
        int size = mYVals.size();
        if (size == 0) return null;
        int low = 0, high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int x = mYVals.get(mid).getXIndex();
            if (x == xIndex) return mYVals.get(mid);
            if (x < xIndex) low = mid + 1;
            else high = mid - 1;
        }
        // Now high is the last entry below xIndex and low the first above it.
        Entry below = high >= 0 ? mYVals.get(high) : null;
        Entry above = low < size ? mYVals.get(low) : null;
        if (rounding == Rounding.DOWN) return below != null ? below : above;
        if (rounding == Rounding.UP) return above != null ? above : below;
        if (below == null) return above;
        if (above == null) return below;
        return xIndex - below.getXIndex() <= above.getXIndex() - xIndex ? below : above;
    }

    @Override
    public int getEntryIndex(Entry e) {
        return mYVals.indexOf(e);
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    @Override
    public int getColor() {
        return mColors.get(0);
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }
    @Override public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }
    @Override public boolean isVisible() { return mVisible; }
    public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }
    @Override public boolean isHighlightEnabled() { return mHighlightEnabled; }
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    @Override public boolean isDrawValuesEnabled() { return mDrawValues; }
}
