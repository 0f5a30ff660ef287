// Stand-in for the app's own addition to the chart library (absent from the tree): y-axis renderer that can keep the edge labels inside the content. Written from the app's calls.
package com.github.mikephil.charting.charts;

import android.graphics.Canvas;

import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MyYAxisRenderer extends YAxisRenderer {

    private final boolean mKeepLabelsInside;

    /**
     * keepLabelsInside (the time-share price chart): the top label hangs below the top edge and
     * the bottom label stands on the bottom edge instead of being cut in half.
     */
    public MyYAxisRenderer(ViewPortHandler viewPortHandler, MyYAxis yAxis, Transformer trans, boolean keepLabelsInside) {
        super(viewPortHandler, yAxis, trans);
        mKeepLabelsInside = keepLabelsInside;
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        float textHeight = Utils.calcTextHeight(mAxisLabelPaint, "A");
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            if (i == mYAxis.mEntryCount - 1 && !mYAxis.isDrawTopYLabelEntryEnabled()) break;
            float y = positions[i * 2 + 1] + offset;
            if (mKeepLabelsInside) {
                y = Math.max(y, mViewPortHandler.contentTop() + textHeight);
                y = Math.min(y, mViewPortHandler.contentBottom() - mAxisLabelPaint.descent());
            }
            c.drawText(mYAxis.getFormattedLabel(i), fixedPosition, y, mAxisLabelPaint);
        }
    }
}
