/*
 * Draws a switch whose track color and knob place both follow position, a float from 0 to 1, while
 * opened holds the logical state. setOpened moves position to its end at once. toggleSwitch sets
 * opened immediately and animates position over 200 ms, cancelling any running animation first.
 * onTouchEvent turns a release inside the view into either a request to the listener or a direct
 * toggle, then runs performClick.
 */
package com.lorlelin.metaltrading.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round knob.
 * <p>
 * A tap without an OnStateChangedListener flips the switch. With a listener, the tap only asks:
 * the listener gets toggleToOn/toggleToOff and decides, calling toggleSwitch (or setOpened) to
 * move the switch. A click listener, if set, runs after the tap has been handled.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFE5E5E5;
    private static final int COLOR_KNOB = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    /** 0 = knob at the off end, 1 = at the on end. */
    private float position;
    private ValueAnimator animator;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * Sets the state at once, without animation or callbacks.
     */
    public void setOpened(boolean opened) {
        // Cancelling first stops a running animation from moving position away from the new state
        // afterwards.
        if (animator != null) {
            animator.cancel();
        }
        this.opened = opened;
        position = opened ? 1f : 0f;
        invalidate();
    }

    /**
     * Moves the switch to the state with a short animation; no callbacks.
     */
    public void toggleSwitch(boolean open) {
        if (animator != null) {
            animator.cancel();
        }
        opened = open;
        // Starts from the current position, not from an end, so reversing mid-way continues from
        // where the knob is. For example, toggling back at 0.4 runs from 0.4 to 0 over the full
        // 200 ms.
        animator = ValueAnimator.ofFloat(position, open ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50 by 30 dp, adjusted to the parent's constraints.
        int w = resolveSize((int) (50 * density), widthMeasureSpec);
        int h = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture on press so that the release is delivered here.
                return true;
            case MotionEvent.ACTION_UP:
                // Only a release inside the view's bounds counts; sliding off before lifting
                // cancels the tap.
                if (event.getX() >= 0 && event.getX() <= getWidth()
                        && event.getY() >= 0 && event.getY() <= getHeight()) {
                    if (listener != null) {
                        // With a listener set, the state does not change here; it changes only if
                        // the listener calls toggleSwitch or setOpened.
                        if (opened) {
                            listener.toggleToOff(this);
                        } else {
                            listener.toggleToOn(this);
                        }
                    } else {
                        toggleSwitch(!opened);
                    }
                    performClick();
                }
                return true;
            default:
                // Other actions are consumed as well, so the gesture stays with this view.
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The track height is capped at 60% of the width. For example, a 50 by 30 dp content area
        // gives min(30, 30) = 30 dp.
        float trackH = Math.min(h, w * 0.6f);
        float left = getPaddingLeft();
        float top = getPaddingTop() + (h - trackH) / 2f;
        float radius = trackH / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(COLOR_OFF, COLOR_ON, position));
        rect.set(left, top, left + w, top + trackH);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float inset = trackH * 0.06f;
        float knobR = radius - inset;
        // The knob center travels from radius to w - radius: that is the track length minus one
        // track height, scaled by position.
        float cx = left + radius + (w - trackH) * position;
        float cy = top + radius;
        paint.setColor(0x22000000);
        // The translucent circle, shifted down by half the inset, is drawn first so that it shows
        // as a shadow under the knob.
        canvas.drawCircle(cx, cy + inset / 2f, knobR, paint);
        paint.setColor(COLOR_KNOB);
        canvas.drawCircle(cx, cy, knobR, paint);
    }

    /**
     * Mixes each ARGB channel linearly and truncates: t = 0 returns from, t = 1 returns to, and t
     * = 0.5 gives the midpoint of each channel.
     */
    private static int blend(int from, int to, float t) {
        int a = (int) (((from >>> 24) & 0xFF) * (1 - t) + ((to >>> 24) & 0xFF) * t);
        int r = (int) (((from >> 16) & 0xFF) * (1 - t) + ((to >> 16) & 0xFF) * t);
        int g = (int) (((from >> 8) & 0xFF) * (1 - t) + ((to >> 8) & 0xFF) * t);
        int b = (int) ((from & 0xFF) * (1 - t) + (to & 0xFF) * t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
