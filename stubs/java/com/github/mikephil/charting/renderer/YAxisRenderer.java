// Stand-in for MPAndroidChart 2.x: computes the y labels and draws them with the axis line, grid and limit lines. Written from the app's calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Computes the y label values from a value range and draws the labels, axis line, grid lines and
 * limit lines, mapping values to pixels through the shared Transformer.
 */
public class YAxisRenderer extends AxisRenderer {

    protected YAxis mYAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans);
        mYAxis = yAxis;
    }

    public Paint getPaintAxisLabels() {
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        return mAxisLabelPaint;
    }

    /**
     * Fills the axis's label values between yMin and yMax: evenly spread when forced, otherwise
     * at round steps (1, 2, 5 times a power of ten).
     */
    public void computeAxis(float yMin, float yMax) {
        // Unlike the library, which first narrows yMin and yMax to the values at the content's top
        // and bottom edges when the chart is zoomed in, this stub uses the given range as is, so
        // the labels do not follow a pan or zoom.
        int labelCount = mYAxis.getLabelCount();
        double range = Math.abs(yMax - yMin);
        if (labelCount <= 0 || range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            mYAxis.mEntries = new float[0];
            mYAxis.mEntryCount = 0;
            return;
        }
        double interval;
        if (mYAxis.isForceLabelsEnabled()) {
            interval = range / (labelCount - 1);
            mYAxis.mEntryCount = labelCount;
            mYAxis.mEntries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) mYAxis.mEntries[i] = (float) (yMin + interval * i);
        } else {
            interval = roundToSignificant(range / labelCount);
            double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
            if ((int) (interval / magnitude) > 5) interval = 10 * magnitude;
            double first = Math.ceil(yMin / interval) * interval;
            double last = Math.floor(yMax / interval) * interval;
            int n = 0;
            for (double f = first; f <= last + interval * 1e-6; f += interval) n++;
            mYAxis.mEntryCount = n;
            mYAxis.mEntries = new float[n];
            for (int i = 0; i < n; i++) mYAxis.mEntries[i] = (float) (first + interval * i);
        }
        mYAxis.mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    /** Rounds to one significant digit, e.g. 0.0437 gives 0.04 and 1870 gives 2000. */
    private static double roundToSignificant(double v) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(v)));
        return Math.round(v / magnitude) * magnitude;
    }

    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) return;
        float[] positions = new float[mYAxis.mEntryCount * 2];
        for (int i = 0; i < mYAxis.mEntryCount; i++) positions[i * 2 + 1] = mYAxis.mEntries[i];
        mTrans.pointValuesToPixel(positions);

        Paint p = getPaintAxisLabels();
        boolean left = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean outside = mYAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float xOffset = mYAxis.getXOffset();
        float x;
        if (left) {
            p.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = outside ? mViewPortHandler.offsetLeft() - xOffset : mViewPortHandler.offsetLeft() + xOffset;
        } else {
            p.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = outside ? mViewPortHandler.contentRight() + xOffset : mViewPortHandler.contentRight() - xOffset;
        }
        // Centres the text on its grid line, then applies the axis's own offset.
        float offset = Utils.calcTextHeight(p, "A") / 2f + mYAxis.getYOffset();
        drawYLabels(c, x, positions, offset);
    }

    /** Draws label i at (fixedPosition, positions[2i+1] + offset); the top one only if enabled. */
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            if (i == mYAxis.mEntryCount - 1 && !mYAxis.isDrawTopYLabelEntryEnabled()) break;
            c.drawText(mYAxis.getFormattedLabel(i), fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) return;
        mAxisLinePaint.setColor(mYAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mYAxis.getAxisLineWidth());
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) return;
        mGridPaint.setColor(mYAxis.getGridColor());
        mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());
        float[] position = new float[2];
        Path p = new Path();
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            position[0] = 0f;
            position[1] = mYAxis.mEntries[i];
            mTrans.pointValuesToPixel(position);
            p.reset();
            p.moveTo(mViewPortHandler.contentLeft(), position[1]);
            p.lineTo(mViewPortHandler.contentRight(), position[1]);
            c.drawPath(p, mGridPaint);
        }
    }

    public void renderLimitLines(Canvas c) {
        float[] pts = new float[2];
        Path path = new Path();
        for (LimitLine l : mYAxis.getLimitLines()) {
            if (!l.isEnabled()) continue;
            pts[0] = 0f;
            pts[1] = l.getLimit();
            mTrans.pointValuesToPixel(pts);
            if (!mViewPortHandler.isInBoundsY(pts[1])) continue;

            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            path.reset();
            path.moveTo(mViewPortHandler.contentLeft(), pts[1]);
            path.lineTo(mViewPortHandler.contentRight(), pts[1]);
            c.drawPath(path, mLimitLinePaint);

            String label = l.getLabel();
            if (label == null || label.isEmpty()) continue;
            mLimitLinePaint.setStyle(Paint.Style.FILL);
            mLimitLinePaint.setPathEffect(null);
            mLimitLinePaint.setColor(l.getTextColor());
            mLimitLinePaint.setTextSize(l.getTextSize());
            float textHeight = Utils.calcTextHeight(mLimitLinePaint, label);
            float xOffset = Utils.convertDpToPixel(4f) + l.getXOffset();
            float yOffset = l.getLineWidth() + l.getYOffset();
            LimitLine.LimitLabelPosition pos = l.getLabelPosition();
            boolean right = pos == LimitLine.LimitLabelPosition.RIGHT_TOP || pos == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
            boolean top = pos == LimitLine.LimitLabelPosition.RIGHT_TOP || pos == LimitLine.LimitLabelPosition.LEFT_TOP;
            mLimitLinePaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = right ? mViewPortHandler.contentRight() - xOffset : mViewPortHandler.contentLeft() + xOffset;
            float y = top ? pts[1] - yOffset : pts[1] + yOffset + textHeight;
            c.drawText(label, x, y, mLimitLinePaint);
        }
    }
}
