/*
 * Draws x-axis labels and vertical grid lines only at the indices that are keys of an IndexedXAxis
 * label map, not at evenly spaced steps. Each key is turned from a chart x value into a pixel
 * through the transformer given at construction, so labels and lines move with the chart's pan and
 * zoom. Both drawing methods read the map directly, so setLabels must have been called with a map
 * before the chart renders.
 */
package com.lorlelin.metaltrading.chart;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class IndexedXAxisRenderer extends XAxisRenderer {
    private final BarLineChartBase chart;
    protected IndexedXAxis xAxis;

    public IndexedXAxisRenderer(ViewPortHandler viewPortHandler, IndexedXAxis xAxis, Transformer trans, BarLineChartBase chart) {
        super(viewPortHandler, xAxis, trans);
        this.xAxis = xAxis;
        this.chart = chart;
    }

    @Override
    protected void drawLabels(Canvas c, float pos, PointF anchor) {

        final float[] buffer = new float[]{0, 0};

        int len = xAxis.getLabels().size();
        for (int i = 0; i < len; i++) {

            buffer[0] = xAxis.getLabels().keyAt(i);

            mTrans.pointValuesToPixel(buffer);

            // The bounds test uses the unclamped pixel, so a label whose point is off screen is
            // skipped entirely rather than pinned to an edge.
            if (mViewPortHandler.isInBoundsX(buffer[0])) {

                String label = xAxis.getLabels().valueAt(i);

                // 标签不超出内容区左右边界
                float width = Utils.calcTextWidth(mAxisLabelPaint, label) / 2;
                // width is half the label's text width, so the label is kept inside the content
                // area by moving it inward. Example: contentRight 500, half width 30, point at 490
                // gives 520 > 500, so x becomes 470.
                if ((buffer[0] + width > chart.getViewPortHandler().contentRight())) {
                    buffer[0] = chart.getViewPortHandler().contentRight() - width;
                } else if ((buffer[0] - width) < chart.getViewPortHandler().contentLeft()) {
                    buffer[0] = chart.getViewPortHandler().contentLeft() + width;
                }

                // The chart's bottom offset is converted from pixels to dp and added to pos to set
                // the text baseline.
                float y = pos + Utils.convertPixelsToDp(chart.getViewPortHandler().offsetBottom());
                c.drawText(label, buffer[0], y, mAxisLabelPaint);
            }
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!xAxis.isDrawGridLinesEnabled() || !xAxis.isEnabled()) {
            return;
        }
        final float[] position = new float[]{0, 0};
        mGridPaint.setColor(xAxis.getGridColor());
        mGridPaint.setStrokeWidth(xAxis.getGridLineWidth());
        mGridPaint.setPathEffect(xAxis.getGridDashPathEffect());
        int labelCount = xAxis.getLabels().size();
        Path p = new Path();

        // The loop starts at 1, so the first key never gets a line; with x scaling off the last
        // key is also skipped. Example: 5 labels with scaling off draw lines at keys 1, 2 and 3
        // only.
        if (!chart.isScaleXEnabled())
            labelCount = labelCount - 1;

        for (int i = 1; i < labelCount; i++) {
            position[0] = xAxis.getLabels().keyAt(i);
            mTrans.pointValuesToPixel(position);
            // Each line runs from the top offset to the content bottom and is drawn and reset on
            // its own, so the path never collects earlier segments.
            p.moveTo(position[0], mViewPortHandler.offsetTop());
            p.lineTo(position[0], mViewPortHandler.contentBottom());
            c.drawPath(p, mGridPaint);
            p.reset();
        }
    }
}
