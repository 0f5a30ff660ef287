/*
 * Marker that shows a volume string in a 10sp text view. setData stores the text, and
 * refreshContent ignores the entry and highlight and formats that stored text, so setData must
 * come first. Both offsets are 0, so the position passed to draw is the marker's top-left corner.
 */
package com.lorlelin.metaltrading.chart;

import android.content.Context;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MyBarMarkView extends MyMarkerView {
    private final TextView textView;
    private String text;

    public MyBarMarkView(Context context, int layoutResource) {
        super(context, layoutResource);

        textView = (TextView) findViewById(R.id.marker_tv);
        textView.setTextSize(10);
    }


    @Override
    public int getXOffset(float xpos) {
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        textView.setText(FormatUtils.formatLargeNumber(text));
    }

    @Override
    public void setData(String text) {
        this.text = text;
    }
}
