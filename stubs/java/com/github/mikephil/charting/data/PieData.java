// Stand-in for MPAndroidChart 2.x: data of a pie chart, one slice label per x value. Written from the app's calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {

    public PieData(String[] xVals, PieDataSet dataSet) {
        super(xVals, one(dataSet));
    }

    private static List<PieDataSet> one(PieDataSet dataSet) {
        List<PieDataSet> list = new ArrayList<>();
        if (dataSet != null) list.add(dataSet);
        return list;
    }

    public PieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }
}
