/*
 * RecyclerView that decides, for each touch gesture, whether its parent may intercept. On
 * ACTION_DOWN it records the start Y and whether the list is scrolled to the very top. A downward
 * drag from the top then hands the gesture to the parent, such as a pull-to-refresh frame. Any
 * other gesture keeps the parent from intercepting.
 */
package com.lorlelin.metaltrading.Im;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PullToRefreshRecyclerView extends RecyclerView {
    boolean atTop = true;
    float startRawY = 0;
    boolean interceptEnabled = true;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Each new gesture resets the decision and takes a fresh snapshot of whether the list is
        // at the top.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            startRawY = motionEvent.getRawY();
            interceptEnabled = true;
            if (getMyScrollY() == 0) {
                atTop = true;
            } else {
                atTop = false;
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            // Once handed to the parent, every later move in this gesture is refused until the
            // next ACTION_DOWN.
            if (!interceptEnabled) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }

            // A finger more than 2 px below its start, with the list at the top, counts as a
            // pull-down.
            if (atTop && startRawY - motionEvent.getRawY() < -2) {
                interceptEnabled = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }

        // While interceptEnabled is true the parent is kept from stealing the gesture.
        getParent().requestDisallowInterceptTouchEvent(interceptEnabled);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Estimates the scroll offset on the assumption that every row has the first child's height,
     * and requires a LinearLayoutManager: position 3, height 100 and top -40 give 340.
     */
    public int getMyScrollY() {
        View child = getChildAt(0);
        if (child == null) {
            return 0;
        }
        int childHeight = child.getHeight();
        int firstVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();

        int top = child.getTop();

        return -top + firstVisiblePosition * childHeight;
    }
}
