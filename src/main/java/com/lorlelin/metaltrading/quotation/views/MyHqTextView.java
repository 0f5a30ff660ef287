/*
 * Text view that applies the application-wide typeface right after each superclass constructor
 * runs.
 */
package com.lorlelin.metaltrading.quotation.views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorlelin.metaltrading.quotation.application.HqMyApplication;

/**
 * Every constructor applies the application-wide typeface. HqMyApplication.getInstance() must
 * already be set when any of these views is built.
 */
public class MyHqTextView extends TextView {
    public MyHqTextView(Context context) {
        super(context);
        // The typeface is set after super, so it overrides any typeface that XML attributes or
        // styles applied.
        this.setTypeface(HqMyApplication.getInstance().typeface);
    }

    public MyHqTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(HqMyApplication.getInstance().typeface);
    }

    public MyHqTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(HqMyApplication.getInstance().typeface);
    }

    /**
     * This overload exists only on API 21 and later, like the superclass constructor it calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyHqTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.setTypeface(HqMyApplication.getInstance().typeface);
    }
}
