/*
 * Darkens the whole view except a rectangle given in screen coordinates, and strokes a thin border
 * along that rectangle's edge. onDraw converts the rectangle into this view's own coordinates each
 * time it draws, so the clear area matches the same screen position wherever the layout sits. With
 * no rectangle set, nothing is masked.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Camera frame: darkens everything outside a clear centre rectangle (where the ID card goes);
 * its children are drawn above the mask.
 */
public class MaskViewLayout extends FrameLayout {

    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect centerRect;

    public MaskViewLayout(Context context) {
        this(context, null);
    }

    public MaskViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this call the mask would never be painted.
        setWillNotDraw(false);
        maskPaint.setColor(0x99000000);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * @param rect the clear area in screen coordinates
     */
    public void setCenterRect(Rect rect) {
        // Copies the rect so later changes to the caller's object cannot move the clear area. Null
        // removes the mask.
        centerRect = rect == null ? null : new Rect(rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (centerRect == null) {
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        Rect r = new Rect(centerRect);
        // For example, a rect with screen top 300 in a view whose screen y is 60 gets local top
        // 240.
        r.offset(-location[0], -location[1]);
        // Four bands are drawn: full width above and below the rect, then left and right of it
        // within its height. Together they cover everything outside the rect exactly once.
        canvas.drawRect(0, 0, w, r.top, maskPaint);
        canvas.drawRect(0, r.bottom, w, h, maskPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, maskPaint);
        canvas.drawRect(r.right, r.top, w, r.bottom, maskPaint);
        canvas.drawRect(r, borderPaint);
    }
}
