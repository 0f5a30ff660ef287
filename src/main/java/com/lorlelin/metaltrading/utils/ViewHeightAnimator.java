/*
 * Animates a view's layout height to zero or to a given dp size. Each animated value is written
 * into the view's LayoutParams, followed by a layout request. collapse runs for 300 ms and expand
 * for 500 ms, and both start from the current LayoutParams height.
 */
package com.lorlelin.metaltrading.utils;

import android.animation.ValueAnimator;
import android.view.View;

import com.lorlelin.metaltrading.ActivityNavigator;

/**
 * 实现View高度开关动画效果
 */
public class ViewHeightAnimator {

    /**
     * @param v View
     */
    public static void collapse(final View v) {
        // The start is the LayoutParams height, not the measured height. A view at MATCH_PARENT
        // (-1) or WRAP_CONTENT (-2) therefore animates from that negative constant to 0.
        ValueAnimator va = ValueAnimator.ofInt(v.getLayoutParams().height, 0);
        va.setDuration(300);
        va.setRepeatCount(0);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                // The view ends at height 0 but keeps its visibility setting.
                v.getLayoutParams().height = value.intValue();
                v.requestLayout();
            }
        });
        va.start();
    }

    public static void expand(final View v, int targetSize) {
        ValueAnimator va = ValueAnimator.ofInt(
                v.getLayoutParams().height, ActivityNavigator.dpToPx(v.getContext(), targetSize));
        va.setDuration(500);
        va.setRepeatCount(0);
        va.setRepeatMode(ValueAnimator.RESTART);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                v.getLayoutParams().height = value.intValue();
                v.requestLayout();
            }
        });
        va.start();
    }
}
