// Stand-in for MPAndroidChart 2.x: bar and line data shown together; data set indices count the bar sets first. Written from the app's calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;

public class CombinedData extends ChartData<IDataSet> {

    private LineData mLineData;
    private BarData mBarData;

    public CombinedData(String[] xVals) {
        super(xVals, new ArrayList<IDataSet>());
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }
}
