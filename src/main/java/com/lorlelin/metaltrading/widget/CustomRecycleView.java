package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that can bring an item to its middle (used by the calendar day strip).
 */
public class CustomRecycleView extends RecyclerView {

    public CustomRecycleView(Context context) {
        super(context);
    }

    public CustomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Smoothly scrolls so that the item at position sits in the middle of the list.
     */
    public void smoothToCenter(final int position) {
        smoothToCenter(position, true);
    }

    private void smoothToCenter(final int position, boolean retry) {
        if (!(getLayoutManager() instanceof LinearLayoutManager) || getAdapter() == null
                || position < 0 || position >= getAdapter().getItemCount()) {
            return;
        }
        final LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        View child = lm.findViewByPosition(position);
        if (child == null) {
            // Not laid out yet: jump near it first, then centre it once it is laid out.
            if (retry) {
                lm.scrollToPosition(position);
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothToCenter(position, false);
                    }
                });
            }
            return;
        }
        if (lm.getOrientation() == LinearLayoutManager.HORIZONTAL) {
            int childCenter = (child.getLeft() + child.getRight()) / 2;
            int center = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2;
            smoothScrollBy(childCenter - center, 0);
        } else {
            int childCenter = (child.getTop() + child.getBottom()) / 2;
            int center = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2;
            smoothScrollBy(0, childCenter - center);
        }
    }
}
