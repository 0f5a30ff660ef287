// Stand-in for MPAndroidChart 2.x: draws a combined chart's bars, then its lines. Written from the app's calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class CombinedChartRenderer extends DataRenderer {

    private final CombinedChart mChart;
    private final BarChartRenderer mBarRenderer;
    private final LineChartRenderer mLineRenderer;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mBarRenderer = new BarChartRenderer(chart, animator, viewPortHandler);
        mLineRenderer = new LineChartRenderer(chart, animator, viewPortHandler);
    }

    @Override
    public void drawData(Canvas c) {
        // The order is fixed to bars then lines; the library follows the chart's setDrawOrder and
        // also draws bubble, candle and scatter data.
        mBarRenderer.drawData(c);
        mLineRenderer.drawData(c);
    }

    @Override
    public void drawValues(Canvas c) {
        mBarRenderer.drawValues(c);
        mLineRenderer.drawValues(c);
    }

    @Override
    public void drawExtras(Canvas c) {
        mLineRenderer.drawExtras(c);
    }

    /** Highlight indices count the bar sets first; each part gets its own numbering. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CombinedData data = mChart.getData();
        int barSets = data == null || data.getBarData() == null ? 0 : data.getBarData().getDataSetCount();
        List<Highlight> bars = new ArrayList<>();
        List<Highlight> lines = new ArrayList<>();
        for (Highlight h : indices) {
            if (h == null) continue;
            if (h.getDataSetIndex() < barSets) bars.add(h);
            else lines.add(new Highlight(h.getXIndex(), h.getDataSetIndex() - barSets));
        }
        mBarRenderer.drawHighlighted(c, bars.toArray(new Highlight[0]));
        mLineRenderer.drawHighlighted(c, lines.toArray(new Highlight[0]));
    }
}
