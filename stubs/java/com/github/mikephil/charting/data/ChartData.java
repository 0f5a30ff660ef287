// Stand-in for MPAndroidChart 2.x: the x labels and data sets a chart shows, with value text settings. Written from the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends IDataSet> {

    /** One slot per x index; null texts are allowed (labels may come from elsewhere). */
    protected List<String> mXVals;
    protected List<T> mDataSets;
    private ValueFormatter mValueFormatter;
    private float mValueTextSize = Utils.convertDpToPixel(10f);
    private int mValueTextColor = Color.BLACK;

    protected ChartData(String[] xVals, List<T> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : Arrays.asList(xVals);
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    /** Recomputes each data set's range after its entries changed. */
    public void notifyDataChanged() {
        for (T set : mDataSets) {
            if (set instanceof DataSet) ((DataSet) set).calcMinMax();
        }
    }

    /** The entry at (or nearest to) the highlight's x index in its data set. */
    public Entry getEntryForHighlight(Highlight highlight) {
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        return set == null ? null : set.getEntryForXIndex(highlight.getXIndex(), DataSet.Rounding.CLOSEST);
    }

    /** Lowest value of the visible sets on that axis, or NaN if none has entries. */
    public float getYMin(YAxis.AxisDependency axis) {
        float min = Float.NaN;
        for (T set : mDataSets) {
            if (set.isVisible() && set.getEntryCount() > 0 && set.getAxisDependency() == axis)
                min = Float.isNaN(min) ? set.getYMin() : Math.min(min, set.getYMin());
        }
        return min;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        float max = Float.NaN;
        for (T set : mDataSets) {
            if (set.isVisible() && set.getEntryCount() > 0 && set.getAxisDependency() == axis)
                max = Float.isNaN(max) ? set.getYMax() : Math.max(max, set.getYMax());
        }
        return max;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    /** Size in dp. */
    public void setValueTextSize(float size) {
        mValueTextSize = Utils.convertDpToPixel(size);
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }
}
