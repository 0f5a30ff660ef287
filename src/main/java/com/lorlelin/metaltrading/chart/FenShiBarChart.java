/*
 * Bar chart that installs an indexed x-axis and custom y-axes with their renderers, and draws one
 * volume marker near the bottom edge for the highlighted bar. Callers pass the data holder and
 * marker through setMarkers, then call setHighlightValue. That call leads to drawMarkers, which
 * reads the volume by x index from the holder's point list or candle list, chosen by the static
 * YpointValue.isFenshi flag, rather than from the bar entry.
 */
package com.lorlelin.metaltrading.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.lorlelin.metaltrading.utils.AppUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.MyYAxis;
import com.github.mikephil.charting.charts.MyYAxisRenderer;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.YpointValue;

import java.util.ArrayList;

public class FenShiBarChart extends BarChart {

    private KLineChartData chartData;
    private MyBarMarkView markerView;

    public FenShiBarChart(Context context) {
        super(context);
    }

    public FenShiBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenShiBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // The base init must run first because it sets up mViewPortHandler and the transformers
        // that the replacement renderers below are built from. The default axes it creates are
        // then overwritten.
        super.init();

        mXAxis = new IndexedXAxis();
        mAxisLeft = new MyYAxis(YAxis.AxisDependency.LEFT);
        mAxisRendererLeft = new MyYAxisRenderer(mViewPortHandler,
                (MyYAxis) mAxisLeft, mLeftAxisTransformer, false);

        mXAxisRenderer = new IndexedXAxisRenderer(mViewPortHandler, (IndexedXAxis)mXAxis, mLeftAxisTransformer, this);

        mAxisRight = new MyYAxis(YAxis.AxisDependency.RIGHT);
        mAxisRendererRight = new MyYAxisRenderer(mViewPortHandler,
                (MyYAxis) mAxisRight, mRightAxisTransformer, false);
    }

    public void setMarkers(KLineChartData chartData, MyBarMarkView markerView) {
        this.markerView = markerView;
        this.chartData = chartData;
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        if(!mDrawMarkerViews || !valuesToHighlight()) return;

        float xPos;
        float val;

        for(int i = 0; i < mIndicesToHighlight.length; i++) {
            Highlight highlight = mIndicesToHighlight[i];

                    // This is the highest index a marker may sit at: the x-axis range, or the
                    // value count minus one without an axis. With a range of 99 and an animation
                    // phase of 0.5, only indices up to 49.5 pass.
                    float deltaX = mXAxis != null ? mXAxis.mAxisRange :
                            (mData == null ? 0.f : mData.getXValCount()) - 1.f;
                    if (mIndicesToHighlight[i].getXIndex() <= deltaX &&
                            mIndicesToHighlight[i].getXIndex() <= deltaX * mAnimator.getPhaseX()) {
                        //只是这次不用从data中获取值了，改从自编的数据中获取
                        Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
                        // Highlights whose entry is missing or sits at another index are skipped.
                        if (e == null || e.getXIndex() != mIndicesToHighlight[i].getXIndex()) continue;
                        float[] pos = getMarkerPosition(e, highlight);
                        if (!mViewPortHandler.isInBounds(pos[0], pos[1])) continue;
                        // An x index past the end of the list yields a volume of 0 instead of
                        // throwing.
                        if(YpointValue.isFenshi) {
                            ArrayList<KLinePoint> list = chartData.getPoints();
                            val = list.size() > mIndicesToHighlight[i].getXIndex() ? list.get(mIndicesToHighlight[i].getXIndex()).volume : 0;
                        }
                        else {
                            ArrayList<CandleEntry> list = chartData.getCandleList();
                            val = list.size() > mIndicesToHighlight[i].getXIndex() ?
                                    Float.valueOf(list.get(mIndicesToHighlight[i].getXIndex()).volume) : 0;
                        }

                        markerView.setData(String.valueOf(val));
                        markerView.refreshContent(e, mIndicesToHighlight[i]);

                        // Measuring with UNSPECIFIED lets the marker take its content size, and
                        // the layout at 0,0 makes getWidth and getHeight report that size for the
                        // positioning below.
                        markerView.measure(MeasureSpec.makeMeasureSpec(0,
                                MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                                MeasureSpec.UNSPECIFIED));
                        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());

                        // The marker is centred on the bar and then clamped inside the view. With
                        // a width of 60, a bar at x 10 gives -20, which is raised to 0; in a
                        // 500-wide view, a bar at 490 gives 460, which is lowered to 440.
                        xPos = pos[0] - (markerView.getWidth()/2);
                        if(xPos <=0) xPos = 0;
                        if(xPos >= getWidth()-markerView.getWidth())
                            xPos = getWidth()-markerView.getWidth();

                        // The marker's bottom sits 8dp above the chart's bottom edge, whatever the
                        // bar's height.
                        markerView.draw(canvas, xPos, getHeight() - markerView.getMeasuredHeight() - AppUtil.dpToPx(8.0F));
            }


        }
    }

    @Override
    protected void calcModulus() {
        // A fixed modulus of 1 replaces the base chart's computed label spacing, so no x index is
        // dropped for spacing.
        mXAxis.mAxisLabelModulus = 1;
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

    /**
     * Any current highlights are replaced by this one, and the redraw runs drawMarkers; mData is
     * not checked here.
     */
    public void setHighlightValue(Highlight highlight) {
        mIndicesToHighlight = new Highlight[]{highlight};

        invalidate();
    }

    @Override
    public void setNoDataText(String text) {
        super.setNoDataText(text);
    }
}
