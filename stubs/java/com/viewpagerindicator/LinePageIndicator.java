// Stand-in for the ViewPagerIndicator library: a row of short lines, one per page of the ViewPager, the current one highlighted. Written from the app's calls.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

public class LinePageIndicator extends PagerIndicatorBase {

    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineWidth;
    private final float gapWidth;

    public LinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Line width, gap, stroke and colours are fixed here. The library's LinePageIndicator
        // reads these from XML attributes and its style instead, along with whether the lines are
        // centred.
        lineWidth = dp(12);
        gapWidth = dp(4);
        float stroke = dp(2);
        unselectedPaint.setColor(0x88FFFFFF);
        unselectedPaint.setStrokeWidth(stroke);
        selectedPaint.setColor(Color.WHITE);
        selectedPaint.setStrokeWidth(stroke);
    }

    @Override
    float markStep() {
        return lineWidth + gapWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedWidth = (int) Math.ceil(getPageCount() * markStep()) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(selectedPaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(sizeFor(widthMeasureSpec, wantedWidth), sizeFor(heightMeasureSpec, wantedHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float left = firstMarkLeft() + gapWidth / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int selected = pageOffset > 0.5f ? currentPage + 1 : currentPage;
        for (int i = 0; i < count; i++) {
            float x = left + i * markStep();
            canvas.drawLine(x, cy, x + lineWidth, cy, i == selected ? selectedPaint : unselectedPaint);
        }
    }
}
