/*
 * Reserves a strip of size pixels after each child of a RecyclerView in getItemOffsets, and paints
 * that strip in the given colour in onDraw. HORIZONTAL puts the strip below each item across the
 * list's padded width; any other value puts it right of each item across the padded height. onDraw
 * starts each strip past the child's margin, which is where the offset gap begins, so the two
 * methods must stay in step.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines between the items of a RecyclerView.
 */
public class ItemDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    /**
     * One Paint reused for every strip, filled with the colour resolved once in the constructor.
     */
    private final Paint paint = new Paint();

    /**
     * @param orientation LinearLayoutManager.HORIZONTAL (0) draws horizontal lines under the
     *                    items of a vertical list; VERTICAL (1) draws vertical lines right of
     *                    the items of a horizontal list
     * @param size        line thickness in pixels
     * @param colorResId  colour resource of the line
     */
    public ItemDivider(Context context, int orientation, int size, int colorResId) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(ContextCompat.getColor(context, colorResId));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Every item gets the gap, the last one included; for example, size 2 adds 2 px below
            // each row.
            outRect.set(0, 0, 0, size);
        } else {
            // Any orientation other than HORIZONTAL lands here.
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Adding the translation makes the line follow an item while it animates. The
                // strip begins after the bottom margin, where getItemOffsets left the gap.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + size, paint);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Same as the horizontal case turned sideways: the strip starts past the right
                // margin plus any horizontal translation.
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, top, left + size, bottom, paint);
            }
        }
    }
}
