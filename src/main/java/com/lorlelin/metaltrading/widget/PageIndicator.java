/*
 * Draws a horizontally centered row of pageCount dots with equal radius and spacing, and paints
 * the dot at currentPage in the selected color. setPageCount resets the current page to 0 when it
 * no longer fits, then remeasures, because the width depends on the count. setCurrentPage ignores
 * pages out of range and only redraws.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lorlelin.metaltrading.R;

/**
 * Row of dots, one per page, with the current page's dot highlighted.
 */
public class PageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentPage;
    private int normalColor = 0xFFD8D8D8;
    private int selectedColor;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedColor = ContextCompat.getColor(context, R.color.colorAccent);
    }

    public void setPageCount(int pageCount) {
        // A negative count is clamped to 0, and a count of 0 draws nothing.
        this.pageCount = Math.max(0, pageCount);
        if (currentPage >= this.pageCount) {
            currentPage = 0;
        }
        requestLayout();
        invalidate();
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setCurrentPage(int page) {
        // Pages out of range are ignored, so while there are no pages the selection cannot change.
        if (page < 0 || page >= pageCount) {
            return;
        }
        currentPage = page;
        invalidate();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    protected void setColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        invalidate();
    }

    private float dotRadius() {
        // Sizes are in dp, converted to pixels by screen density: a 3dp radius is 6px at density
        // 2.
        return 3 * getResources().getDisplayMetrics().density;
    }

    private float dotGap() {
        return 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float r = dotRadius();
        // The width is all dot diameters plus the gaps between them. For example, 5 pages at
        // density 2 give 5*12 + 4*16 = 124px, plus padding. max(0, ...) keeps zero pages from
        // producing a negative gap.
        int w = (int) (pageCount * 2 * r + Math.max(0, pageCount - 1) * dotGap()) + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * r) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount <= 0) {
            return;
        }
        float r = dotRadius();
        float gap = dotGap();
        float total = pageCount * 2 * r + (pageCount - 1) * gap;
        // The row is centered in the full view width, and x starts at the first dot's center, one
        // radius in from the row's left edge.
        float x = (getWidth() - total) / 2f + r;
        float y = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == currentPage ? selectedColor : normalColor);
            canvas.drawCircle(x, y, r, paint);
            x += 2 * r + gap;
        }
    }
}
