/*
 * Line chart that swaps in FenShiXAxis and MyYAxis axes and renderers in init() and, for a
 * highlighted point, draws two markers. One marker is at the left edge and shows the value and
 * pixel height held in the static fields YpointValue.YPointValue and YPointPixel. The other sits
 * above the x-axis labels and shows the time of the highlighted point from FenShiData. setMarkers
 * must be called before a highlight is drawn, because drawMarkers uses both marker views and the
 * data source it stores. setHighlightValue sets the highlight and forces the redraw.
 */
package com.zensavan.goldtrading.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.zensavan.goldtrading.utils.DensityUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.MyYAxis;
import com.github.mikephil.charting.charts.MyYAxisRenderer;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.YpointValue;

/**
 * 分时线图
 *
 */
public class FenShiLineChart extends LineChart {

    public FenShiLineChart(Context context) {
        super(context);
    }

    public FenShiLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenShiLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs after super.init() so the viewport handler and transformers exist before the
     * replacement renderers get them. The assignments here are what let the getters below cast to
     * FenShiXAxis and MyYAxis.
     */
    @Override
    protected void init() {
        super.init();
        mXAxis = new FenShiXAxis();

        mAxisLeft = new MyYAxis(YAxis.AxisDependency.LEFT);
        mXAxisRenderer = new FenShiXAxisRenderer(mViewPortHandler, (FenShiXAxis) mXAxis,
                mLeftAxisTransformer, this);
        mAxisRendererLeft = new MyYAxisRenderer(mViewPortHandler, (MyYAxis) mAxisLeft,
                mLeftAxisTransformer, true);

        mAxisRight = new MyYAxis(YAxis.AxisDependency.RIGHT);
        mAxisRendererRight = new MyYAxisRenderer(mViewPortHandler, (MyYAxis) mAxisRight,
                mRightAxisTransformer, true);
    }

    @Override
    public MyYAxis getAxisLeft() {
        return (MyYAxis) super.getAxisLeft();
    }

    @Override
    public FenShiXAxis getXAxis() {
        return (FenShiXAxis) super.getXAxis();
    }

    @Override
    public MyYAxis getAxisRight() {
        return (MyYAxis) super.getAxisRight();
    }

    /**
     * All four stay null or false until setMarkers is called. isMinuteMode is stored there but not
     * read in this class.
     */
    private MyYAxisMarkerView yAxisMarkerView;
    private MyXAxisMarkerView xAxisMarkerView;
    private FenShiData dataSource;
    private boolean isMinuteMode;

    public void setMarkers(boolean isMinuteMode, MyYAxisMarkerView myYAxisMarkerView, MyXAxisMarkerView myXAxisMarkerView, FenShiData dataSource) {
        this.yAxisMarkerView = myYAxisMarkerView;
        this.xAxisMarkerView = myXAxisMarkerView;
        this.dataSource = dataSource;
        this.isMinuteMode = isMinuteMode;
    }

    /**
     * The Y-axis marker is what the base chart gets as its marker view, so this returns null
     * before setMarkers.
     */
    @Override
    public MyYAxisMarkerView getMarkerView() {
        return yAxisMarkerView;
    }

    /**
     * With no chart data, the highlight is cleared rather than set, so valuesToHighlight() returns
     * false and the next draw shows no marker.
     */
    public void setHighlightValue(Highlight highlight) {
        if (mData == null)
            mIndicesToHighlight = null;
        else
            mIndicesToHighlight = new Highlight[]{highlight};
        invalidate();
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        // Nothing is drawn if markers are switched off or no highlight is set.
        if (!mDrawMarkerViews || !valuesToHighlight())
            return;

        for (int i = 0; i < mIndicesToHighlight.length; i++) {
            Highlight highlight = mIndicesToHighlight[i];
            int xIndex = mIndicesToHighlight[i].getXIndex();
            mIndicesToHighlight[i].getDataSetIndex();
            float xPos = xIndex;
            // deltaX is the x-axis range when an x axis exists, otherwise the x value count minus
            // one. The phase test then skips points beyond the animated part, e.g. beyond index
            // 120 when deltaX is 240 and the phase is 0.5.
            float deltaX = mXAxis != null ? mXAxis.mAxisRange :
                    (mData == null ? 0f : mData.getXValCount()) - 1f;
            if (xPos <= deltaX && xPos <= deltaX * mAnimator.getPhaseX()) {
                Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
                // Skips a highlight whose entry is missing or sits at a different x index than the
                // highlight.
                if (e == null || e.getXIndex() != mIndicesToHighlight[i].getXIndex())
                    continue;
                float[] pos = getMarkerPosition(e, highlight);
                if (!mViewPortHandler.isInBounds(pos[0], pos[1])) {
                    continue;
                }
                // The Y marker's value is read from the static YpointValue field, not from the
                // highlighted entry.
                float yY_markValue = YpointValue.YPointValue;
                // Indexes the point list directly by the highlight's x index, so the list must
                // hold at least xIndex + 1 entries.
                String xX_markValue = dataSource.getPointEntries().get(mIndicesToHighlight[i].getXIndex()).time;
                // If the time contains a space, the marker shows only what follows the first
                // space, so "d 09:30" becomes "09:30". With no space, indexOf gives -1 and
                // substring(0) keeps the whole string.
                int start_index = xX_markValue.indexOf(" ");

                yAxisMarkerView.setData(String.valueOf(yY_markValue));
                xAxisMarkerView.setData(xX_markValue.substring(start_index + 1));

                yAxisMarkerView.refreshContent(e, mIndicesToHighlight[i]);
                xAxisMarkerView.refreshContent(e, mIndicesToHighlight[i]);

                // Measuring with UNSPECIFIED and then laying out at the measured size gives each
                // marker the width and height that getWidth() and getHeight() return below.
                yAxisMarkerView.measure(
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                yAxisMarkerView.layout(0, 0, yAxisMarkerView.getMeasuredWidth(), yAxisMarkerView.getMeasuredHeight());

                xAxisMarkerView.measure(
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                xAxisMarkerView.layout(0, 0, xAxisMarkerView.getMeasuredWidth(), xAxisMarkerView.getMeasuredHeight());

                // Centres the X marker on the point and clamps it to the view. With a 1000 px view
                // and a 100 px marker, x 20 gives -30, clamped to 0, and x 980 gives 930, clamped
                // to 900.
                float drawX = pos[0] - xAxisMarkerView.getWidth() / 2;

                if (drawX <= 0) {
                    drawX = 0;
                }
                if (drawX >= getWidth() - xAxisMarkerView.getWidth()) {
                    drawX = getWidth() - xAxisMarkerView.getWidth();
                }

                // Centres the Y marker vertically on YPointPixel. The division by 2 is integer
                // division.
                float drawY = YpointValue.YPointPixel - yAxisMarkerView.getHeight() / 2;
                // The band reserved for x-axis labels is the label text size plus 8 px. With 24 px
                // text, it is 32 px.
                float xText_Height = (getRendererXAxis().getPaintAxisLabels().getTextSize() + 8);

                // Above the top, the marker is centred on the top edge. If YPointPixel reaches the
                // label band, for example 390 in a 400 px view with a 32 px band, the marker is
                // centred on the band's upper edge at 368.
                if (drawY <= -yAxisMarkerView.getHeight() / 2) {
                    drawY = -yAxisMarkerView.getHeight() / 2;
                } else if (YpointValue.YPointPixel >= getHeight() - xText_Height) {
                    drawY = getHeight() - xText_Height - yAxisMarkerView.getHeight() / 2;
                }

                // draw the view into the given canvas
                yAxisMarkerView.draw(canvas, 0, drawY);
                // The X marker is drawn above the label band, with a further
                // DensityUtils.dp2px(8.0F) gap below it.
                xAxisMarkerView.draw(canvas, drawX, getHeight() - xText_Height - xAxisMarkerView.getMeasuredHeight() - DensityUtils.dp2px(8.0F));
            }
        }
    }

    @Override
    public void setNoDataText(String noDataText) {
        super.setNoDataText(noDataText);
    }
}
