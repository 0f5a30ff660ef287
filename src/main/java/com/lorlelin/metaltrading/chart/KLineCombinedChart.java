/*
 * Combined chart for candles with custom y-axes that draws a crosshair readout made of a value
 * marker and a date marker. setMarkers stores both markers and the data holder; setHighlightValue
 * stores a single highlight and invalidates. drawMarkers then takes the value from
 * YpointValue.YPointValue and the text from the candle at the highlighted index. The view's tag
 * decides whether the value marker follows YpointValue.YPointPixel or is drawn at the bottom edge.
 */
package com.lorlelin.metaltrading.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.lorlelin.metaltrading.utils.AppUtil;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.MyYAxis;
import com.github.mikephil.charting.charts.MyYAxisRenderer;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.YpointValue;

public class KLineCombinedChart extends CombinedChart {
    private KLineChartData chartData;
    private MyMarkerView yMarkerView;
    private MyMarkerView xMarkerView;

    public KLineCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KLineCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public KLineCombinedChart(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // The base init must run first; only the y-axes and their renderers are replaced here, and
        // the default x-axis is kept.
        super.init();

        mAxisLeft = new MyYAxis(YAxis.AxisDependency.LEFT);
        mAxisRendererLeft = new MyYAxisRenderer(mViewPortHandler,
                (MyYAxis) mAxisLeft, mLeftAxisTransformer, false);

        mAxisRight = new MyYAxis(YAxis.AxisDependency.RIGHT);
        mAxisRendererRight = new MyYAxisRenderer(mViewPortHandler,
                (MyYAxis) mAxisRight, mRightAxisTransformer, false);
    }

    @Override
    protected void calcModulus() {
        // the label modulus is not recalculated
    }

    @Override
    public MyYAxis getAxisLeft() {
        return (MyYAxis) super.getAxisLeft();
    }

    @Override
    public MyYAxis getAxisRight() {
        return (MyYAxis) super.getAxisRight();
    }

    /**
     * With no data, the highlights are cleared so drawMarkers returns early.
     */
    public void setHighlightValue(Highlight highlight) {
        if (mData == null)
            mIndicesToHighlight = null;
        else
            mIndicesToHighlight = new Highlight[]{highlight};

        invalidate();
    }

    /**
     * These stored references are read by drawMarkers, so this must be called before any highlight
     * is drawn.
     */
    public void setMarkers(boolean isFenShi, MyMarkerView yMarkerView, MyMarkerView xMarkerView, KLineChartData chartData) {
        this.yMarkerView = yMarkerView;
        this.xMarkerView = xMarkerView;
        this.chartData = chartData;
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        if(!mDrawMarkerViews || !valuesToHighlight()) return;

        float xPos;

        for (int i = 0; i < mIndicesToHighlight.length; i++)
        {
            Highlight highlight = mIndicesToHighlight[i];

            // The upper index bound is the axis range, or the value count minus one; the phase
            // term hides markers beyond the animated part.
            float deltaX = mXAxis != null ? mXAxis.mAxisRange : (mData == null ? 0.f : mData.getXValCount()) - 1.f;
            if (mIndicesToHighlight[i].getXIndex() > deltaX ||
                    mIndicesToHighlight[i].getXIndex() > deltaX * mAnimator.getPhaseX()) continue;

            Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
            if (e == null || e.getXIndex() != mIndicesToHighlight[i].getXIndex()) continue;

            float[] pos = getMarkerPosition(e, highlight);

            // check bounds
            if (!mViewPortHandler.isInBounds(pos[0], pos[1])) continue;

            float yAxis = YpointValue.YPointValue;
            // Only the candle's date text after the first space is kept: "A B" becomes "B". With
            // no space, the whole string is kept, because indexOf returns -1.
            String xAxis = chartData.getCandleList().get(mIndicesToHighlight[i].getXIndex()).date;
            int index = xAxis.indexOf(" ");
            xAxis = xAxis.substring(index + 1);

            yMarkerView.setData(String.valueOf(yAxis));
            xMarkerView.setData(xAxis);
            yMarkerView.refreshContent(e, mIndicesToHighlight[i]);
            xMarkerView.refreshContent(e, mIndicesToHighlight[i]);

            // Each marker is measured unconstrained and laid out at 0,0, so getWidth and getHeight
            // are valid below.
            yMarkerView.measure(MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED));
            yMarkerView.layout(0, 0, yMarkerView.getMeasuredWidth(), yMarkerView.getMeasuredHeight());

            xMarkerView.measure(MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED));
            xMarkerView.layout(0, 0, xMarkerView.getMeasuredWidth(), xMarkerView.getMeasuredHeight());

            // The date marker is centred on the candle and clamped to stay within the view's
            // width.
            xPos = pos[0] - (xMarkerView.getWidth() / 2);
            if (xPos <= 0) xPos = 0;
            if (xPos >= getWidth() - xMarkerView.getWidth())
                xPos = getWidth() - xMarkerView.getWidth();

            // The value marker's centre follows YPointPixel, and its top is limited to at least
            // minus half its height. For example, with a height of 20, a pixel at -15 gives -25,
            // which is raised to -10.
            float yPos = YpointValue.YPointPixel - (yMarkerView.getHeight() / 2);
            if (yPos <= -(yMarkerView.getHeight() / 2))
                yPos = -(yMarkerView.getHeight() / 2);
            // A tag of 1 draws the value marker with its bottom 8dp above the view's bottom edge;
            // any other tag, or no tag, uses the clamped yPos.
            Integer tag = (Integer) getTag();
            if ((tag != null) && (1 == tag))
                yMarkerView.draw(canvas, 0, getHeight() - yMarkerView.getMeasuredHeight() - AppUtil.dpToPx(8.0F));
            else
                yMarkerView.draw(canvas, 0, yPos);

            // The date marker's bottom sits 8dp above the chart's bottom edge.
            xMarkerView.draw(canvas, xPos, getHeight() - xMarkerView.getMeasuredHeight() - AppUtil.dpToPx(8.0F));
        }
    }

    @Override
    public void setNoDataText(String text) {
        super.setNoDataText(text);
    }
}
