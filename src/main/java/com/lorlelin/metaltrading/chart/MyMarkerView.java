package com.lorlelin.metaltrading.chart;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * Base for markers fed as text. The charts call setData, then refreshContent, then measure, layout
 * and draw.
 */
public abstract class MyMarkerView extends MarkerView {
    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     *
     * @param context
     * @param layoutResource the layout resource to use for the MarkerView
     */
    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    /**
     * This is package-private, so only markers in this package can implement it.
     */
    abstract void setData(String text);
}
