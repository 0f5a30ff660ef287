// Stand-in for MPAndroidChart 2.x: touch handling of pie charts (tap to highlight a slice, drag to rotate, fling spin). Written from the app's calls.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.utils.Utils;

public class PieChartTouchListener extends ChartTouchListener {

    private final PieChart mPieChart;
    private float mStartAngle;
    private float mTouchStartX;
    private float mTouchStartY;
    private float mLastAngle;
    private long mLastTime;
    /** Spin speed in degrees per millisecond, kept from the last moves of a rotation. */
    private float mVelocity;
    private final Runnable mDecelerate = new Runnable() {
        private long mFrameTime;

        @Override
        public void run() {
            long now = System.currentTimeMillis();
            long elapsed = mFrameTime == 0 ? 16 : Math.max(1, now - mFrameTime);
            mFrameTime = now;
            mVelocity *= mPieChart.getDragDecelerationFrictionCoef();
            mPieChart.setRotationAngle(mPieChart.getRotationAngle() + mVelocity * elapsed);
            mPieChart.invalidate();
            if (Math.abs(mVelocity) >= 0.001f) mPieChart.postOnAnimation(this);
            else mFrameTime = 0;
        }
    };

    public PieChartTouchListener(PieChart chart) {
        super(chart);
        mPieChart = chart;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        boolean rotate = mPieChart.isRotationEnabled();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAction(event);
                mPieChart.removeCallbacks(mDecelerate);
                mVelocity = 0f;
                mTouchStartX = x;
                mTouchStartY = y;
                mStartAngle = mPieChart.getAngleForPoint(x, y) - mPieChart.getRotationAngle();
                mLastAngle = mPieChart.getAngleForPoint(x, y);
                mLastTime = event.getEventTime();
                mTouchMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (rotate && mTouchMode == NONE && distance(x, y, mTouchStartX, mTouchStartY) > Utils.convertDpToPixel(8f)) {
                    mTouchMode = ROTATE;
                    mLastGesture = ChartGesture.ROTATE;
                    disallowParentIntercept(v, true);
                }
                if (mTouchMode == ROTATE) {
                    float angle = mPieChart.getAngleForPoint(x, y);
                    long dt = event.getEventTime() - mLastTime;
                    if (dt > 0) {
                        float delta = angle - mLastAngle;
                        if (delta > 180f) delta -= 360f;
                        if (delta < -180f) delta += 360f;
                        mVelocity = delta / dt;
                    }
                    mLastAngle = angle;
                    mLastTime = event.getEventTime();
                    mPieChart.setRotationAngle(angle - mStartAngle);
                    mPieChart.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The spin starts whenever the friction coefficient is above zero and speed
                // remains; this stub never checks isDragDecelerationEnabled, which the library
                // consults before spinning.
                if (mTouchMode == ROTATE && mPieChart.getDragDecelerationFrictionCoef() > 0f && mVelocity != 0f)
                    mPieChart.postOnAnimation(mDecelerate);
                mTouchMode = NONE;
                disallowParentIntercept(v, false);
                endAction(event);
                break;
            default:
                break;
        }
        return true;
    }
}
