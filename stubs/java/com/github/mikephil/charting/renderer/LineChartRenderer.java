// Stand-in for MPAndroidChart 2.x: draws line data sets (line, filled area, circles, values, highlight cross). Written from the app's calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.FillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.github.mikephil.charting.utils.YpointValue;

import java.util.List;

public class LineChartRenderer extends DataRenderer {

    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner;
    /** Lowest and highest x index on screen, updated by drawData. */
    protected int mMinX;
    protected int mMaxX;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawData(Canvas c) {
        mMinX = mChart.getLowestVisibleXIndex();
        mMaxX = mChart.getHighestVisibleXIndex();
        LineData data = mChart.getLineData();
        if (data == null) return;
        for (ILineDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    /** Positions [from, to) of the set's entries on screen and revealed by the x animation. */
    private int[] drawRange(ILineDataSet set) {
        Entry from = set.getEntryForXIndex(Math.max(mMinX, 0), DataSet.Rounding.DOWN);
        Entry to = set.getEntryForXIndex(mMaxX, DataSet.Rounding.UP);
        int min = Math.max(set.getEntryIndex(from), 0);
        int max = Math.min(set.getEntryIndex(to) + 1, set.getEntryCount());
        int end = (int) Math.ceil((max - min) * phaseX() + min);
        return new int[]{min, Math.min(end, set.getEntryCount())};
    }

    protected void drawDataSet(Canvas c, ILineDataSet set) {
        int[] range = drawRange(set);
        if (range[1] - range[0] < 2) return;
        float phaseY = mAnimator.getPhaseY();
        Transformer trans = mChart.getTransformer(set.getAxisDependency());

        Path line = new Path();
        Entry first = set.getEntryForIndex(range[0]);
        Entry last = first;
        line.moveTo(first.getXIndex(), first.getVal() * phaseY);
        // Only straight segments are joined; the set's cubic and dashed-line settings are ignored
        // here, unlike the library.
        for (int j = range[0] + 1; j < range[1]; j++) {
            last = set.getEntryForIndex(j);
            line.lineTo(last.getXIndex(), last.getVal() * phaseY);
        }

        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            float fillMin = fillLinePosition(set);
            fill.lineTo(last.getXIndex(), fillMin);
            fill.lineTo(first.getXIndex(), fillMin);
            fill.close();
            trans.pathValueToPixel(fill);
            drawFill(c, fill, set);
        }

        trans.pathValueToPixel(line);
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        mRenderPaint.setColor(set.getColor());
        c.drawPath(line, mRenderPaint);
    }

    /** The set's fill formatter decides; otherwise the fill runs to zero or to the axis edge nearer the data. */
    private float fillLinePosition(ILineDataSet set) {
        FillFormatter f = set.getFillFormatter();
        if (f != null) return f.getFillLinePosition(set, mChart);
        YAxis axis = mChart.getAxis(set.getAxisDependency());
        if (set.getYMin() >= 0f) return Math.max(0f, axis.getAxisMinimum());
        if (set.getYMax() <= 0f) return Math.min(0f, axis.getAxisMaximum());
        return 0f;
    }

    private void drawFill(Canvas c, Path fill, ILineDataSet set) {
        Drawable d = set.getFillDrawable();
        if (d != null) {
            int save = c.save();
            c.clipPath(fill);
            RectF r = mViewPortHandler.getContentRect();
            d.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
            d.draw(c);
            c.restoreToCount(save);
        } else {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColor());
            mRenderPaint.setAlpha(set.getFillAlpha());
            c.drawPath(fill, mRenderPaint);
            mRenderPaint.setAlpha(255);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    /** A filled circle on every shown entry, with a hole unless disabled. */
    protected void drawCircles(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        mRenderPaint.setStyle(Paint.Style.FILL);
        float phaseY = mAnimator.getPhaseY();
        float[] buffer = new float[2];
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled() || set.getEntryCount() == 0) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float radius = set.getCircleRadius();
            float holeRadius = set.getCircleHoleRadius();
            boolean hole = set.isDrawCircleHoleEnabled() && holeRadius > 0f && holeRadius < radius;
            mCirclePaintInner.setColor(set.getCircleHoleColor());
            int[] range = drawRange(set);
            for (int j = range[0]; j < range[1]; j++) {
                Entry e = set.getEntryForIndex(j);
                buffer[0] = e.getXIndex();
                buffer[1] = e.getVal() * phaseY;
                trans.pointValuesToPixel(buffer);
                if (!mViewPortHandler.isInBoundsRight(buffer[0])) break;
                if (!mViewPortHandler.isInBoundsLeft(buffer[0]) || !mViewPortHandler.isInBoundsY(buffer[1])) continue;
                mRenderPaint.setColor(set.getCircleColor(j));
                if (hole && set.getCircleHoleColor() == ColorTemplate.COLOR_NONE) {
                    Path ring = new Path();
                    ring.setFillType(Path.FillType.EVEN_ODD);
                    ring.addCircle(buffer[0], buffer[1], radius, Path.Direction.CW);
                    ring.addCircle(buffer[0], buffer[1], holeRadius, Path.Direction.CW);
                    c.drawPath(ring, mRenderPaint);
                } else {
                    c.drawCircle(buffer[0], buffer[1], radius, mRenderPaint);
                    if (hole) c.drawCircle(buffer[0], buffer[1], holeRadius, mCirclePaintInner);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        float[] buffer = new float[2];
        List<ILineDataSet> sets = data.getDataSets();
        // No max-visible-count check is made; the library draws line values only while the entry
        // count is below the chart's max visible count times the x scale.
        for (int i = 0; i < sets.size(); i++) {
            ILineDataSet set = sets.get(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float lift = (set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0f) + Utils.convertDpToPixel(4f);
            int[] range = drawRange(set);
            for (int j = range[0]; j < range[1]; j++) {
                Entry e = set.getEntryForIndex(j);
                buffer[0] = e.getXIndex();
                buffer[1] = e.getVal() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(buffer);
                if (!mViewPortHandler.isInBounds(buffer[0], buffer[1])) continue;
                c.drawText(formatValue(data, e, i), buffer[0], buffer[1] - lift, mValuePaint);
            }
        }
    }

    /**
     * Draws a vertical line through the highlighted entry and a horizontal one at its value, and
     * records that value and its pixel y in YpointValue for the chart markers.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        float[] pts = new float[2];
        for (Highlight h : indices) {
            if (h == null) continue;
            ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXIndex(h.getXIndex(), DataSet.Rounding.CLOSEST);
            if (e == null || e.getXIndex() != h.getXIndex()) continue;
            pts[0] = e.getXIndex();
            pts[1] = e.getVal() * mAnimator.getPhaseY();
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);

            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
            if (set.isVerticalHighlightIndicatorEnabled())
                c.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), mHighlightPaint);
            if (set.isHorizontalHighlightIndicatorEnabled())
                c.drawLine(mViewPortHandler.contentLeft(), pts[1], mViewPortHandler.contentRight(), pts[1], mHighlightPaint);
            // Unlike the library, whose highlight drawing has no such side effect, this stub
            // stores the value and its pixel y in the static YpointValue fields; with several
            // highlights the last one drawn wins.
            YpointValue.YPointValue = e.getVal();
            YpointValue.YPointPixel = pts[1];
        }
    }
}
