/*
 * Line chart with an indexed x-axis and custom y-axes that draws a crosshair readout: a value
 * marker on the left edge and a time marker above the x labels. setMarkers supplies both markers
 * and the data holder. The value and its pixel height come from the static fields
 * YpointValue.YPointValue and YPointPixel rather than from the highlighted entry, so those must be
 * set before the highlight is drawn. setHighlightValue stores a single highlight and invalidates,
 * and drawMarkers then places both markers.
 */
package com.lorlelin.metaltrading.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.lorlelin.metaltrading.utils.AppUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.MyYAxis;
import com.github.mikephil.charting.charts.MyYAxisRenderer;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.YpointValue;

public class FenShiLineChart extends LineChart {

    private KLineChartData chartData;
    private MyYAxisMarkerView yAxisMarker;
    private MyXAxisMarkerView xAxisMarker;
    private boolean isFenShi;

    public FenShiLineChart(Context context) {
        super(context);
    }

    public FenShiLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenShiLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // The base init must run before the axes are replaced, since the renderers use the view
        // port handler and transformers it prepares.
        super.init();
        mXAxis = new IndexedXAxis();

        mAxisLeft = new MyYAxis(YAxis.AxisDependency.LEFT);

        mXAxisRenderer = new IndexedXAxisRenderer(mViewPortHandler, (IndexedXAxis)mXAxis, mLeftAxisTransformer, this);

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
    public IndexedXAxis getXAxis() {
        return (IndexedXAxis) super.getXAxis();
    }

    @Override
    public MyYAxis getAxisRight() {
        return (MyYAxis) super.getAxisRight();
    }

    public void setMarkers(boolean isFenShi, MyYAxisMarkerView yAxisMarker, MyXAxisMarkerView xAxisMarker, KLineChartData chartData) {
        this.yAxisMarker = yAxisMarker;
        this.xAxisMarker = xAxisMarker;
        this.chartData = chartData;
        this.isFenShi = isFenShi;
    }

    /**
     * The y-axis marker is reported as this chart's marker view in place of the base one.
     */
    @Override
    public MyYAxisMarkerView getMarkerView() {
        return yAxisMarker;
    }

    /**
     * With no data, the highlights are cleared, so valuesToHighlight fails and drawMarkers draws
     * nothing.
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
        if(!mDrawMarkerViews || !valuesToHighlight()) return;

        float xPos;

        for (int i = 0; i < mIndicesToHighlight.length; i++)
        {
            Highlight highlight = mIndicesToHighlight[i];

                // The upper bound for a highlighted index is the axis range, or the value count
                // minus one. The extra phase check hides markers beyond the part already animated
                // in; for example, a range of 99 at phase 0.5 allows indices up to 49.5.
                float deltaX = mXAxis != null ? mXAxis.mAxisRange : (mData == null ? 0.f : mData.getXValCount()) - 1.f;
                if (mIndicesToHighlight[i].getXIndex() > deltaX ||
                        mIndicesToHighlight[i].getXIndex() > deltaX * mAnimator.getPhaseX()) continue;

                Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
                if (e == null || e.getXIndex() != mIndicesToHighlight[i].getXIndex()) continue;

                float[] pos = getMarkerPosition(e, highlight);

                // check bounds
                if (!mViewPortHandler.isInBounds(pos[0], pos[1])) continue;

                float yAxis = YpointValue.YPointValue;
                // The time text comes from the holder's point at the highlighted index, and only
                // the part after the first space is kept: "A B" becomes "B". With no space,
                // indexOf gives -1 and substring(0) keeps the whole string.
                String xAxis = chartData.getPoints().get(mIndicesToHighlight[i].getXIndex()).time;
                int index = xAxis.indexOf(" ");
                xAxis = xAxis.substring(index + 1);

                yAxisMarker.setData(String.valueOf(yAxis));
                xAxisMarker.setData(xAxis);
                yAxisMarker.refreshContent(e, mIndicesToHighlight[i]);
                xAxisMarker.refreshContent(e, mIndicesToHighlight[i]);

                // Both markers are measured unconstrained and laid out at 0,0, so their widths and
                // heights are valid for the placement maths that follows.
                yAxisMarker.measure(MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED));
                yAxisMarker.layout(0, 0, yAxisMarker.getMeasuredWidth(), yAxisMarker.getMeasuredHeight());
                xAxisMarker.measure(MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED));
                xAxisMarker.layout(0, 0, xAxisMarker.getMeasuredWidth(), xAxisMarker.getMeasuredHeight());

                // The time marker is centred on the point and clamped between 0 and the view width
                // minus the marker width.
                xPos = pos[0] - (xAxisMarker.getWidth()/2);
                if(xPos <=0) xPos = 0;
                if(xPos >= getWidth()-xAxisMarker.getWidth())
                    xPos = getWidth()-xAxisMarker.getWidth();

                // The value marker is centred on YPointPixel and limited at both ends. At or above
                // the top edge, its centre is pinned at 0. Near the bottom, its centre stops at
                // the top of the label band: with a height of 400 and 24px labels, the padding is
                // 32, so any pixel at or below 368 centres there.
                float yPos = YpointValue.YPointPixel - (yAxisMarker.getHeight() / 2);
                float xBottomPadding = getRendererXAxis().getPaintAxisLabels().getTextSize() + 8.0F;
                if(yPos <= -(yAxisMarker.getHeight()/2))
                    yPos = -(yAxisMarker.getHeight()/2);
                else if(YpointValue.YPointPixel >= getHeight()-xBottomPadding) {
                    yPos = getHeight()-xBottomPadding-(yAxisMarker.getHeight()/2);
                }
                // The value marker is drawn at x 0, against the left edge.
                yAxisMarker.draw(canvas, 0, yPos);
                // The time marker's bottom sits 8dp above the x label band.
                xAxisMarker.draw(canvas, xPos, getHeight() - xBottomPadding - xAxisMarker.getMeasuredHeight() - AppUtil.dpToPx(8.0F));
        }
    }

    @Override
    public void setNoDataText(String text) {
        super.setNoDataText(text);
    }
}
