/*
 * Line chart that swaps in its own x axis, left y axis and renderers. Labels and grid lines appear
 * only at chosen indices, and a circle is drawn on just the last point in view. The swaps happen
 * in init, which the base constructor calls, so they are in place before the constructors here
 * return. getXAxis casts to IndexedXAxis and relies on that swap. The marker view is kept in this
 * class and returned from getMarkerView instead of the base chart's marker.
 */
package com.lorlelin.metaltrading.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class StrategyAssetsTrendChart extends LineChart {

    public StrategyAssetsTrendChart(Context context) {
        super(context);
    }

    public StrategyAssetsTrendChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrategyAssetsTrendChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Dashes the border paint: dashes of length width separated by gap, with the pattern starting
     * phase pixels in. Example: 10, 5, 0.
     */
    public void setBorderDash(float width, float gap, float phase) {
        DashPathEffect dash = new DashPathEffect(new float[]{width, gap}, phase);
        mBorderPaint.setPathEffect(dash);
    }

    /**
     * 该方法在基类的构造函数中被调用
     */
    @Override
    protected void init() {
        // Runs first because the replacements below take mViewPortHandler, mLeftAxisTransformer
        // and mAnimator, which the base init sets up.
        super.init();

        mXAxis = new IndexedXAxis();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        // The x renderer uses the left-axis transformer, so label and grid positions follow the
        // same value-to-pixel mapping as data plotted on the left axis.
        mXAxisRenderer = new IndexedXAxisRenderer(mViewPortHandler, (IndexedXAxis) mXAxis, mLeftAxisTransformer, this);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mRenderer = new CircleRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public IndexedXAxis getXAxis() {
        return (IndexedXAxis) super.getXAxis();
    }

    @Override
    public YAxis getAxisLeft() {
        return super.getAxisLeft();
    }

    /**
     * Null until setMarker is called, and getMarkerView returns it as is.
     */
    private MyYAxisMarkerView markerView;
    public void setMarker(MyYAxisMarkerView markerView) {
        this.markerView = markerView;
    }

    @Override
    public MyYAxisMarkerView getMarkerView() {
        return markerView;
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        super.drawMarkers(canvas);
    }

    @Override
    public void setNoDataText(String text) {
        super.setNoDataText(text);
    }
    /**
     * Draws dataset circles like the base renderer, but only at the last index of the visible
     * range that the horizontal animation has reached.
     */
    private class CircleRenderer extends LineChartRenderer {

        private Path circlePath = new Path();

        public CircleRenderer(LineDataProvider chart, ChartAnimator animator,
                              ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);
        }

        @Override
        protected void drawCircles(Canvas c) {

            mRenderPaint.setStyle(Paint.Style.FILL);

            // phaseX is clamped to 0..1 because it scales how far along the visible range the
            // drawing reaches.
            float phaseX = Math.max(0.f, Math.min(1.f, mAnimator.getPhaseX()));
            float phaseY = mAnimator.getPhaseY();

            float[] mCirclesBuffer = new float[2];
            List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();
            for (int i = 0; i < dataSets.size(); i++) {

                ILineDataSet dataSet = dataSets.get(i);

                if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() ||
                        dataSet.getEntryCount() == 0)
                    continue;

                mCirclePaintInner.setColor(dataSet.getCircleHoleColor());

                Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

                int entryCount = dataSet.getEntryCount();
                // The entries at the visible min and max x index, rounded outward, bound the
                // range; a negative mMinX is treated as 0.
                Entry entryFrom = dataSet.getEntryForXIndex(mMinX < 0 ? 0 : mMinX, DataSet.Rounding.DOWN);
                Entry entryTo = dataSet.getEntryForXIndex(mMaxX, DataSet.Rounding.UP);

                // Reaches one entry further back when both ends resolve to the same entry, and one
                // more in cubic mode.
                int dataMinIndex = entryFrom == entryTo ? 1 : 0;
                if (dataSet.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    dataMinIndex++;
                }

                int minx = Math.max(dataSet.getEntryIndex(entryFrom) - dataMinIndex, 0);
                // maxx is at least minx + 2 but never past entryCount. Example: entries 10..20
                // visible out of 50, linear mode: minx 10, maxx 21.
                int maxx = Math.min(Math.max(minx + 2, dataSet.getEntryIndex(entryTo) + 1), entryCount);

                float circleRadius = dataSet.getCircleRadius();
                float circleHoleRadius = dataSet.getCircleHoleRadius();

                boolean drawCircleHole = dataSet.isDrawCircleHoleEnabled() &&
                        circleHoleRadius < circleRadius &&
                        circleHoleRadius > 0.f;

                boolean drawTransparentCircleHole = drawCircleHole &&
                        dataSet.getCircleHoleColor() == ColorTemplate.COLOR_NONE;

                int j = minx;
                // Scales the span by phaseX. Example: minx 10, maxx 21, phaseX 0.5 gives
                // ceil(15.5) = 16, so the circle sits on entry 15 mid-animation and on entry 20 at
                // phase 1.
                int count = (int) Math.ceil((maxx - minx) * phaseX + minx);
                // Every iteration except the last does nothing, so at most one circle per dataset
                // is drawn.
                for (; j < count; j++) {

                    // 只绘制最后一个点
                    if (j == count - 1) {
                        Entry e = dataSet.getEntryForIndex(j);

                        if (e == null) {
                            break;
                        }

                        // y is scaled by phaseY, so the circle rises with the vertical animation.
                        mCirclesBuffer[0] = e.getXIndex();
                        mCirclesBuffer[1] = e.getVal() * phaseY;

                        trans.pointValuesToPixel(mCirclesBuffer);

                        // Off the right edge ends the loop; off the left edge or vertically skips
                        // through continue. Since j is already the last index, either way nothing
                        // is drawn.
                        if (!mViewPortHandler.isInBoundsRight(mCirclesBuffer[0])) {
                            break;
                        } else {

                            if (!mViewPortHandler.isInBoundsLeft(mCirclesBuffer[0]) ||
                                    !mViewPortHandler.isInBoundsY(mCirclesBuffer[1]))
                                continue;

                            mRenderPaint.setColor(dataSet.getCircleColor(j));

                            if (drawTransparentCircleHole) {
                                // Begin path for circle with hole
                                circlePath.reset();

                                // The centre is moved left by one radius, so the circle's right
                                // edge touches the point instead of being centred on it.
                                circlePath.addCircle(
                                        mCirclesBuffer[0] - circleRadius,
                                        mCirclesBuffer[1],
                                        circleRadius,
                                        Path.Direction.CW);

                                // The inner circle winds the opposite way, so under the default
                                // winding fill it stays unfilled and the path paints a ring.
                                circlePath.addCircle(
                                        mCirclesBuffer[0] - circleRadius,
                                        mCirclesBuffer[1],
                                        circleHoleRadius,
                                        Path.Direction.CCW);

                                // Draw path with hole
                                c.drawPath(circlePath, mRenderPaint);
                            } else {

                                // Draw circle without hole
                                c.drawCircle(
                                        mCirclesBuffer[0] - circleRadius,
                                        mCirclesBuffer[1],
                                        circleRadius,
                                        mRenderPaint);

                                // Opaque hole: the inner circle is painted in the hole color over
                                // the filled outer circle.
                                if (drawCircleHole) {
                                    c.drawCircle(
                                            mCirclesBuffer[0] - circleRadius,
                                            mCirclesBuffer[1],
                                            circleHoleRadius,
                                            mCirclePaintInner);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
