// Stand-in for MPAndroidChart 2.x: what renderers and charts read from any data set. Written from the app's calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    Entry getEntryForXIndex(int xIndex, DataSet.Rounding rounding);

    int getEntryIndex(Entry e);

    float getYMin();

    float getYMax();

    YAxis.AxisDependency getAxisDependency();

    boolean isVisible();

    boolean isHighlightEnabled();

    boolean isDrawValuesEnabled();

    int getColor();
}
