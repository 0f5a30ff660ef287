package com.lorlelin.metaltrading.chart;

import android.content.Context;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Marker showing the highlighted time or date string unchanged.
 */
public class MyXAxisMarkerView extends MyMarkerView {

    private TextView textView;
    private String text;

    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     *
     * @param context
     * @param layoutResource the layout resource to use for the MarkerView
     */
    public MyXAxisMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        textView = (TextView) findViewById(R.id.marker_tv);
        textView.setTextSize(10);
    }

    @Override
    public void setData(String text) {
        this.text = text;
    }

    @Override

    public void refreshContent(Entry e, Highlight highlight) {
        textView.setText(text);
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
