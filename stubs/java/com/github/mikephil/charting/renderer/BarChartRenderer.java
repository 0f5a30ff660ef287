// Stand-in for MPAndroidChart 2.x: draws bar data sets, their values and highlighted bars. Written from the app's calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {

    protected BarDataProvider mChart;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    /** The bar of entry e in pixels: its x slot less the spacing, from 0 to the animated value. */
    private RectF barRect(BarDataSet set, Entry e) {
        float half = (1f - set.getBarSpace()) / 2f;
        // Every data set puts its bar in the same x slot, so several sets overlap, and only
        // getVal() is drawn; the library offsets grouped sets side by side by group space and
        // stacks BarEntry values.
        RectF r = new RectF(e.getXIndex() - half, e.getVal() * mAnimator.getPhaseY(), e.getXIndex() + half, 0f);
        mChart.getTransformer(set.getAxisDependency()).rectValueToPixel(r);
        return r;
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        int lastIndex = (int) Math.ceil(mChart.getHighestVisibleXIndex() * phaseX());
        for (BarDataSet set : data.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (e.getXIndex() < mChart.getLowestVisibleXIndex()) continue;
                if (e.getXIndex() > lastIndex) break;
                RectF r = barRect(set, e);
                mRenderPaint.setColor(set.getColor(j));
                c.drawRect(r, mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarDataSet set = data.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) continue;
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                RectF r = barRect(set, e);
                // Values always sit above the bar top with no max-visible-count check, unlike the
                // library, which honours setDrawValueAboveBar and skips values when too many
                // entries show.
                if (!mViewPortHandler.isInBoundsX(r.centerX())) continue;
                c.drawText(formatValue(data, e, i), r.centerX(), r.top - Utils.convertDpToPixel(4f), mValuePaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    /** Covers each highlighted bar with the set's translucent highlight colour. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        for (Highlight h : indices) {
            if (h == null) continue;
            BarDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXIndex(h.getXIndex(), DataSet.Rounding.CLOSEST);
            if (e == null || e.getXIndex() != h.getXIndex()) continue;
            mRenderPaint.setColor(set.getHighLightColor());
            mRenderPaint.setAlpha(set.getHighLightAlpha());
            c.drawRect(barRect(set, e), mRenderPaint);
            mRenderPaint.setAlpha(255);
        }
    }
}
