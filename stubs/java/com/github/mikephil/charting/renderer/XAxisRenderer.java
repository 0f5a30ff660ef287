// Stand-in for MPAndroidChart 2.x: draws the x axis line, its labels and vertical grid lines. Written from the app's calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class XAxisRenderer extends AxisRenderer {

    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans);
        mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public Paint getPaintAxisLabels() {
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        return mAxisLabelPaint;
    }

    /** Measures the widest x value and the label height, and hands the values to the axis. */
    public void computeAxis(List<String> xVals) {
        Paint p = getPaintAxisLabels();
        String widest = "QQ";
        for (String s : xVals) {
            if (s != null && s.length() > widest.length()) widest = s;
        }
        mXAxis.mLabelWidth = Utils.calcTextWidth(p, widest + "Q");
        mXAxis.mLabelHeight = Utils.calcTextHeight(p, "Q");
        mXAxis.setValues(xVals);
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        getPaintAxisLabels();
        // Any position other than TOP is drawn as BOTTOM; the library also places labels for
        // TOP_INSIDE, BOTTOM_INSIDE and BOTH_SIDED.
        if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
            drawLabels(c, mViewPortHandler.contentTop() - mXAxis.getYOffset(), new PointF(0.5f, 1f));
        } else {
            drawLabels(c, mViewPortHandler.contentBottom() + mXAxis.getYOffset(), new PointF(0.5f, 0f));
        }
    }

    /**
     * Draws every modulus-th x value centred on its index. pos is the y of the label edge next to
     * the content; anchor.y 0 hangs the text below pos, 1 stands it on pos.
     */
    protected void drawLabels(Canvas c, float pos, PointF anchor) {
        List<String> values = mXAxis.getValues();
        float baseline = anchor.y == 0f ? pos + mXAxis.mLabelHeight : pos;
        float[] position = new float[2];
        int[] range = visibleRange(values.size());
        for (int i = range[0]; i <= range[1]; i += step()) {
            String label = values.get(i);
            if (label == null) continue;
            position[0] = i;
            position[1] = 0f;
            mTrans.pointValuesToPixel(position);
            // Avoid-first-last-clipping is ignored: a label is drawn only when its centre lies in
            // the content, while the library shifts the first and last labels inward when that
            // option is on.
            if (mViewPortHandler.isInBoundsX(position[0])) c.drawText(label, position[0], baseline, mAxisLabelPaint);
        }
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) return;
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        float[] position = new float[2];
        Path p = new Path();
        int[] range = visibleRange(mXAxis.getValues().size());
        for (int i = range[0]; i <= range[1]; i += step()) {
            position[0] = i;
            position[1] = 0f;
            mTrans.pointValuesToPixel(position);
            if (!mViewPortHandler.isInBoundsX(position[0])) continue;
            p.reset();
            p.moveTo(position[0], mViewPortHandler.contentBottom());
            p.lineTo(position[0], mViewPortHandler.contentTop());
            c.drawPath(p, mGridPaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled()) return;
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        // BOTH_SIDED gets a single line at the bottom here, whereas the library draws one at the
        // top and one at the bottom.
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }

    private int step() {
        return Math.max(1, mXAxis.mAxisLabelModulus);
    }

    /** First and last index on screen, the first rounded down to a multiple of the modulus. */
    private int[] visibleRange(int count) {
        float[] pts = {mViewPortHandler.contentLeft(), 0f, mViewPortHandler.contentRight(), 0f};
        mTrans.pixelsToValue(pts);
        int from = Math.max(0, (int) Math.floor(pts[0]));
        from -= from % step();
        int to = Math.min(count - 1, (int) Math.ceil(pts[2]));
        return new int[]{from, to};
    }
}
