// Stand-in for MPAndroidChart 2.x: base of the charts' touch handlers; reports gestures and tap highlights. Written from the app's calls.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class ChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    public enum ChartGesture {
        NONE,
        DRAG,
        PINCH_ZOOM,
        ROTATE,
        SINGLE_TAP,
        DOUBLE_TAP,
        LONG_PRESS,
        FLING
    }

    protected static final int NONE = 0;
    protected static final int DRAG = 1;
    protected static final int PINCH_ZOOM = 2;
    protected static final int POST_ZOOM = 3;
    protected static final int ROTATE = 4;

    protected final Chart<?> mChart;
    protected final GestureDetector mGestureDetector;
    protected ChartGesture mLastGesture = ChartGesture.NONE;
    protected int mTouchMode = NONE;
    protected Highlight mLastHighlighted;

    public ChartTouchListener(Chart<?> chart) {
        mChart = chart;
        mGestureDetector = new GestureDetector(chart.getContext(), this);
    }

    protected void startAction(MotionEvent me) {
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartGestureStart(me, mLastGesture);
    }

    protected void endAction(MotionEvent me) {
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartGestureEnd(me, mLastGesture);
    }

    /** Highlights h and tells the listener; a second tap on the same value (or on nothing) clears it. */
    protected void performHighlight(Highlight h) {
        if (h == null || h.equalTo(mLastHighlighted)) {
            mChart.highlightValue(null, true);
            mLastHighlighted = null;
        } else {
            mChart.highlightValue(h, true);
            mLastHighlighted = h;
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartSingleTapped(e);
        if (mChart.isHighlightPerTapEnabled()) performHighlight(mChart.getHighlightByTouchPoint(e.getX(), e.getY()));
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartLongPressed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartDoubleTapped(e);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartFling(e1, e2, velocityX, velocityY);
        return true;
    }

    protected static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    protected void disallowParentIntercept(View v, boolean disallow) {
        if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(disallow);
    }
}
