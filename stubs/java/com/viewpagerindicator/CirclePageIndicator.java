// Stand-in for the ViewPagerIndicator library: a row of circles, one per page of the ViewPager, the current one filled and sliding with the scroll. Written from the app's calls.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

public class CirclePageIndicator extends PagerIndicatorBase {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Radius and colours are fixed here. The library's CirclePageIndicator reads them from XML
        // attributes and its style instead, and can also draw an outline around each page circle.
        radius = dp(3);
        pagePaint.setColor(0x88FFFFFF);
        pagePaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    float markStep() {
        return radius * 4;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedWidth = (int) Math.ceil(getPageCount() * markStep()) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(radius * 2) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(sizeFor(widthMeasureSpec, wantedWidth), sizeFor(heightMeasureSpec, wantedHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float step = markStep();
        float left = firstMarkLeft();
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step + step / 2f, cy, radius, pagePaint);
        }
        float current = Math.min(currentPage + pageOffset, count - 1);
        canvas.drawCircle(left + current * step + step / 2f, cy, radius, fillPaint);
    }
}
