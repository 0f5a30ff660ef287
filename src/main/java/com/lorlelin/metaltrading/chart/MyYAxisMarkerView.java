/*
 * Marker that shows a value in a 10sp text view with two decimal places. setData parses the
 * incoming text into a float, and refreshContent formats that stored value while ignoring the
 * entry and highlight, so setData must be called first. Both offsets are 0, so the position passed
 * to draw is the top-left corner.
 */
package com.lorlelin.metaltrading.chart;

import android.content.Context;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

public class MyYAxisMarkerView extends MyMarkerView {
    private final TextView textView;
    private float value;
    /**
     * With at least one integer digit and exactly two decimals, 0.5 shows as "0.50" and 3.14159 as
     * "3.14".
     */
    private DecimalFormat format = new DecimalFormat("#0.00");


    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     *
     * @param context
     * @param layoutResource the layout resource to use for the MarkerView
     */
    public MyYAxisMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        textView = (TextView) findViewById(R.id.marker_tv);
        textView.setTextSize(10);
    }

    @Override
    public void setData(String text) {
        // The text is parsed through StringUtils.parseFloatOrZero and kept as a float, so
        // refreshContent can reformat it.
        this.value = StringUtils.parseFloatOrZero(text);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        textView.setText(format.format(value));
    }

    @Override
    public int getXOffset(float xpos) {
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }

}
