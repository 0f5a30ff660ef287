/*
 * Combined chart used for volume bars that installs an indexed x-axis and custom y-axes, and draws
 * one volume marker near the bottom edge for the highlighted index. setMarkers provides the data
 * holder and the marker; setHighlightValue sets a single highlight and invalidates, which runs
 * drawMarkers. The volume shown is read by x index from the holder's point list or candle list,
 * chosen by the static YpointValue.isFenshi flag, not from the chart entry.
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

import java.util.ArrayList;

public class KLineBarChart extends CombinedChart {

    private KLineChartData chartData;
    private MyBarMarkView markerView;

    public KLineBarChart(Context context) {
        super(context);
    }

    public KLineBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KLineBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // The base init runs first so that mViewPortHandler and the transformers exist before the
        // replacement renderers are built.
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

        for(int i = 0; i<mIndicesToHighlight.length; i++) {
            Highlight highlight = mIndicesToHighlight[i];

            float deltaX = mXAxis != null ? mXAxis.mAxisRange :
                    (mData == null ? 0.f : mData.getXValCount()) - 1.f;
            // The index is skipped if it lies past the axis range, or, for a chart without an
            // axis, past the value count minus one. It is also skipped if it lies past the part
            // revealed by the current animation phase: a range of 99 at phase 0.5 stops at 49.5.
            if (mIndicesToHighlight[i].getXIndex() > deltaX ||
                    mIndicesToHighlight[i].getXIndex() > deltaX * mAnimator.getPhaseX()) continue;

            //只是这次不用从data中获取值了，改从自编的数据中获取
            Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
            // The entry must exist and sit at the same index, or the marker would label the wrong
            // bar.
            if (e == null || e.getXIndex() != mIndicesToHighlight[i].getXIndex()) continue;

            float[] pos = getMarkerPosition(e, highlight);

            // check bounds
            if (!mViewPortHandler.isInBounds(pos[0], pos[1]))
                continue;

            // An index beyond the chosen list gives 0 rather than an exception.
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

            // An unconstrained measure followed by a layout at 0,0 gives the marker its natural
            // size for the clamping below.
            markerView.measure(MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED));
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());

            // The marker is centred on the bar and clamped inside the view. With a width of 80 and
            // a view width of 600, a bar at 20 gives -20, raised to 0, and a bar at 590 gives 550,
            // lowered to 520.
            xPos = pos[0] - (markerView.getWidth()/2);
            if(xPos <=0) xPos = 0;
            if(xPos >= getWidth()-markerView.getWidth())
                xPos = getWidth()-markerView.getWidth();

            markerView.draw(canvas, xPos, getHeight() - markerView.getMeasuredHeight() - AppUtil.dpToPx(8.0F));


        }
    }

    @Override
    protected void calcModulus() {
        // The label modulus stays at 1 instead of being computed from label widths, so every x
        // index remains eligible for a label.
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
     * This replaces any existing highlights without checking mData and triggers a redraw.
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
