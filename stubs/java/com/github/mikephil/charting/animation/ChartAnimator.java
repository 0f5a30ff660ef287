// Stand-in for MPAndroidChart 2.x: drives the x and y reveal phases (0..1) of chart animations. Written from the app's calls.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {

    private final ValueAnimator.AnimatorUpdateListener mListener;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    /** The listener is told on every frame, so the chart can redraw. */
    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        // Both animators report to the listener, so each frame can redraw twice; the library's
        // animateXY gives the listener only to the longer one.
        animateX(durationMillisX, Easing.EasingOption.Linear);
        animateY(durationMillisY, Easing.EasingOption.Linear);
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        mPhaseX = 0f;
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(durationMillis);
        a.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        a.addUpdateListener(animation -> mPhaseX = (Float) animation.getAnimatedValue());
        a.addUpdateListener(mListener);
        a.start();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        mPhaseY = 0f;
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(durationMillis);
        a.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        a.addUpdateListener(animation -> mPhaseY = (Float) animation.getAnimatedValue());
        a.addUpdateListener(mListener);
        a.start();
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
