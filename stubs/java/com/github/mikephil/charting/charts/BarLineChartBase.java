// Stand-in for MPAndroidChart 2.x: base of charts drawn on an x axis and two y axes (line, bar, combined). Written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends Chart<T> {

    protected XAxis mXAxis;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected XAxisRenderer mXAxisRenderer;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected DataRenderer mRenderer;
    protected Paint mBorderPaint;
    protected boolean mDrawBorders;
    protected boolean mDragEnabled;
    protected boolean mScaleXEnabled;
    protected boolean mScaleYEnabled;
    protected boolean mHighlightPerDragEnabled;
    /** Lowest x value shown: 0 for lines, -0.5 when bars need half a slot. */
    protected float mXChartMin;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mChartTouchListener = new BarLineChartTouchListener(this);
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mDrawBorders = false;
        mDragEnabled = true;
        mScaleXEnabled = true;
        mScaleYEnabled = true;
        mHighlightPerDragEnabled = true;
        mXChartMin = 0f;
    }

    /** True when the data has bars, which take a whole slot per x index and start at zero. */
    protected boolean hasBars() {
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        prepareChart();
        invalidate();
    }

    /** Axis ranges, label values, offsets and value-to-pixel matrices for the current data and size. */
    protected void prepareChart() {
        calcMinMax();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        mXAxisRenderer.computeAxis(mData.getXVals());
        calculateOffsets();
        mLeftAxisTransformer.prepareMatrixValuePx(mXChartMin, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXChartMin, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixOffset();
        mRightAxisTransformer.prepareMatrixOffset();
    }

    /** An axis without data sets of its own takes the other axis's data range. */
    protected void calcMinMax() {
        float minLeft = mData.getYMin(YAxis.AxisDependency.LEFT);
        float maxLeft = mData.getYMax(YAxis.AxisDependency.LEFT);
        float minRight = mData.getYMin(YAxis.AxisDependency.RIGHT);
        float maxRight = mData.getYMax(YAxis.AxisDependency.RIGHT);
        if (Float.isNaN(minLeft)) {
            minLeft = minRight;
            maxLeft = maxRight;
        } else if (Float.isNaN(minRight)) {
            minRight = minLeft;
            maxRight = maxLeft;
        }
        boolean bars = hasBars();
        mAxisLeft.calculate(minLeft, maxLeft, bars);
        mAxisRight.calculate(minRight, maxRight, bars);
        // Bars get one slot per x index whatever the number of data sets, plus half a slot at each
        // end, so 4 x values span -0.5 to 3.5; the library's bar chart also multiplies the range
        // by the data set count and adds the group space.
        float half = bars ? 0.5f : 0f;
        mXChartMin = -half;
        mXAxis.mAxisRange = Math.max(0, mData.getXValCount() - 1) + 2f * half;
    }

    protected void calculateOffsets() {
        float left = mExtraLeftOffset, right = mExtraRightOffset;
        float top = mExtraTopOffset, bottom = mExtraBottomOffset + getLegendHeight();
        if (mAxisLeft.needsOffset())
            left += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft.getPaintAxisLabels());
        if (mAxisRight.needsOffset())
            right += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float height = mXAxis.mLabelHeight + mXAxis.getYOffset() * 2f;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom += height;
            else top += height;
        }
        float min = Utils.convertDpToPixel(15f);
        mViewPortHandler.restrainViewPort(Math.max(min, left), Math.max(min, top),
                Math.max(min, right), Math.max(min, bottom));
    }

    /** Sets how many x values are skipped between labels so that labels do not overlap. */
    protected void calcModulus() {
        if (mData == null || mViewPortHandler.contentWidth() <= 0f) return;
        float shown = mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX();
        mXAxis.mAxisLabelModulus = Math.max(1, (int) Math.ceil(mData.getXValCount() * mXAxis.mLabelWidth / shown));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        // The data ranges and offsets are recomputed on every draw here; the library does that in
        // notifyDataSetChanged, and in onDraw only when auto-scaling of the y range is on.
        prepareChart();
        calcModulus();

        if (mDrawBorders) canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mAxisRendererLeft.renderLimitLines(canvas);
        mAxisRendererRight.renderLimitLines(canvas);

        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        canvas.restoreToCount(save);

        mRenderer.drawExtras(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        mRenderer.drawValues(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    /** Nearest x index under the touch, in the data set whose value there is closest to y. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getXValCount() == 0) return null;
        float[] pts = {x, y};
        mLeftAxisTransformer.pixelsToValue(pts);
        int xIndex = Math.max(0, Math.min(mData.getXValCount() - 1, Math.round(pts[0])));
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet set = mData.getDataSetByIndex(i);
            if (!set.isVisible()) continue;
            Entry e = set.getEntryForXIndex(xIndex, DataSet.Rounding.CLOSEST);
            if (e == null || e.getXIndex() != xIndex) continue;
            float[] p = {e.getXIndex(), e.getVal() * mAnimator.getPhaseY()};
            getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
            float distance = Math.abs(p[1] - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best < 0 ? null : new Highlight(xIndex, best);
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        IDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        float[] pts = {e.getXIndex(), e.getVal() * mAnimator.getPhaseY()};
        getTransformer(set == null ? YAxis.AxisDependency.LEFT : set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    public int getLowestVisibleXIndex() {
        float[] pts = {mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()};
        mLeftAxisTransformer.pixelsToValue(pts);
        return Math.max(0, (int) Math.floor(pts[0]));
    }

    public int getHighestVisibleXIndex() {
        float[] pts = {mViewPortHandler.contentRight(), mViewPortHandler.contentBottom()};
        mLeftAxisTransformer.pixelsToValue(pts);
        int last = mData == null ? 0 : mData.getXValCount() - 1;
        return Math.max(0, Math.min(last, (int) Math.ceil(pts[0])));
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    public YAxisRenderer getRendererLeftYAxis() {
        return mAxisRendererLeft;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Width in dp. */
    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(width));
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    /** Turns pinch and double-tap zoom on or off for both directions. */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    /** With dragging off, a finger moved over the chart moves the highlight instead. */
    public boolean isHighlightPerDragEnabled() {
        // Always true here, since no setter is given; the library lets setHighlightPerDragEnabled
        // turn it off.
        return mHighlightPerDragEnabled;
    }
}
