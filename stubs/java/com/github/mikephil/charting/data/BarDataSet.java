// Stand-in for MPAndroidChart 2.x: entries drawn as bars rising from zero. Written from the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet extends DataSet {

    public BarDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** Share of each slot (one x index wide) left empty between bars. */
    public float getBarSpace() {
        return 0.15f;
    }

    public int getHighLightColor() {
        return Color.BLACK;
    }

    public int getHighLightAlpha() {
        return 120;
    }
}
