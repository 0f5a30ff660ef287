/*
 * Puts a clear icon in the right compound-drawable slot of an editable text field, and shows it
 * only while the field is enabled, focused, editable and not empty. init() picks the icon, sizes
 * it and registers a text watcher. Text changes, focus changes and setEnabled all go through
 * updateClearIcon(), the only method here that sets the compound drawables. onTouchEvent treats an
 * ACTION_UP inside the icon's column as a tap on the icon and empties the text.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear icon at its right end. The icon shows while the field has focus and text,
 * and a tap on it empties the field.
 */
public class ClearAllEditText extends AppCompatEditText {

    /**
     * Holds the icon while it is hidden, because the right slot itself is null then.
     */
    private Drawable mClearDrawable;

    public ClearAllEditText(Context context) {
        super(context);
        init();
    }

    public ClearAllEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearAllEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right entry of the left, top, right, bottom array, so a right drawable
        // given in the layout becomes the icon instead of the drawn disc.
        Drawable right = getCompoundDrawables()[2];
        if (right == null) {
            right = new ClearIconDrawable();
        }
        // 18 dp rounded to whole pixels; for example, density 1.75 gives 31.5, plus 0.5 is 32.0,
        // truncated to 32 px.
        int size = (int) (18 * getResources().getDisplayMetrics().density + 0.5f);
        // setCompoundDrawables draws a drawable only within bounds already set. ClearIconDrawable
        // keeps Drawable's default intrinsic width of -1, so it takes the size-by-size square.
        if (right.getIntrinsicWidth() > 0) {
            right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        } else {
            right.setBounds(0, 0, size, size);
        }
        mClearDrawable = right;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Applies the initial state once, which also removes a layout-given right drawable until
        // the field qualifies for the icon.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (mClearDrawable == null) {
            // Called from the superclass constructor before init().
            return;
        }
        // A null key listener means the text cannot be typed, so the icon stays hidden even with
        // focus and text.
        boolean visible = isEnabled() && hasFocus() && getText() != null && getText().length() > 0
                && getKeyListener() != null;
        Drawable[] drawables = getCompoundDrawables();
        Drawable wanted = visible ? mClearDrawable : null;
        // Leaves the drawables alone when the slot already holds the wanted value, so most
        // keystrokes do not reset them.
        if (drawables[2] != wanted) {
            setCompoundDrawables(drawables[0], drawables[1], wanted, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The hit strip runs from where the total right padding (icon, drawable padding and
            // padding) begins to the inner edge of the plain right padding; for example, width
            // 600, total 90 and padding 20 give x from 510 to 580.
            int left = getWidth() - getTotalPaddingRight();
            if (event.getX() >= left && event.getX() <= getWidth() - getPaddingRight()) {
                // Returns without calling the base class for this event. The emptied text fires
                // onTextChanged, which hides the icon again.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * A grey disc with a white cross.
     */
    private static class ClearIconDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // The radius fits the smaller side so the disc stays round; the cross arms reach 0.4 r
            // from the centre and are r/5 thick.
            float r = Math.min(b.width(), b.height()) / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFC4C4C4);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(r / 5f);
            float d = r * 0.4f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the disc leaves the corners of its bounds uncovered.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
