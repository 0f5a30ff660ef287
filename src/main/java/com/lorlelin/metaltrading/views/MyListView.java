/*
 * A ListView that leaves horizontal drags to its children. During a gesture it sums horizontal and
 * vertical travel, and while the horizontal total is larger it declines to intercept; otherwise it
 * defers to ListView's own interception.
 */
package com.lorlelin.metaltrading.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 横向滑动时不拦截触摸事件
 */
public class MyListView extends ListView {
    private float lastX;
    private float lastY;
    /**
     * Absolute travel summed since the last ACTION_DOWN, so jitter adds up instead of cancelling;
     * for example, x moves of +5 then -5 give 10.
     */
    private float totalDx;
    private float totalDy;

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = 0.0f;
                totalDy = 0.0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float newX = ev.getX();
                float newY = ev.getY();
                totalDx += Math.abs(newX - lastX);
                totalDy += Math.abs(newY - lastY);
                lastX = newX;
                lastY = newY;
                // Steps of (10,3) and (5,4) give 15 against 7, so the event is not intercepted; on
                // a tie, ListView decides.
                if (totalDx > totalDy) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
