// Stand-in for MPAndroidChart 2.x: shared look of the x and y axes (labels, grid, axis line). Written from the app's calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.utils.Utils;

public abstract class AxisBase extends ComponentBase {

    private int mGridColor = Color.GRAY;
    private float mGridLineWidth = Utils.convertDpToPixel(1f);
    private int mAxisLineColor = Color.GRAY;
    private float mAxisLineWidth = Utils.convertDpToPixel(1f);
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private DashPathEffect mGridDashPathEffect;

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }
    public void setGridColor(int color) { mGridColor = color; }
    public int getGridColor() { return mGridColor; }
    public float getGridLineWidth() { return mGridLineWidth; }
    public void setAxisLineColor(int color) { mAxisLineColor = color; }
    public int getAxisLineColor() { return mAxisLineColor; }

    /** Width in dp. */
    public void setAxisLineWidth(float width) { mAxisLineWidth = Utils.convertDpToPixel(width); }
    public float getAxisLineWidth() { return mAxisLineWidth; }

    /** Dashes the grid lines: lineLength and spaceLength in pixels, phase shifts the pattern. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() { return mGridDashPathEffect; }
}
