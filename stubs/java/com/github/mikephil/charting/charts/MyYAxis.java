// Stand-in for the app's own addition to the chart library (absent from the tree): the y axis type the time-share and K-line charts install. Written from the app's calls.
package com.github.mikephil.charting.charts;

import com.github.mikephil.charting.components.YAxis;

public class MyYAxis extends YAxis {

    public MyYAxis(AxisDependency position) {
        super(position);
    }
}
