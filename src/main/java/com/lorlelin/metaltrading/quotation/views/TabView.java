/*
 * Single tab cell for a TabPageIndicator. It centres its content, sets a minimum width of one
 * sixth of the screen, and caps its measured width at the parent's mMaxTabWidth. The parent must
 * call init after the cell's children, including a TextView with id android.R.id.text1, exist, and
 * before the cell is measured, because onMeasure reads mParent.
 */
package com.lorlelin.metaltrading.quotation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 每个标签的布局
 */
public class TabView extends LinearLayout {

    private TabPageIndicator mParent;
    public TextView textView;
    private int mIndex;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Example: a 1080 px wide display gives a minimum width of 180 px.
        setMinimumWidth(width / 6);
    }

    public void init(TabPageIndicator parent, String text, int index) {
        mParent = parent;
        mIndex = index;
        textView = (TextView) findViewById(android.R.id.text1);
        textView.setText(text);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Re-measure if we went beyond our maximum size.
        if (mParent.mMaxTabWidth > 0 && getMeasuredWidth() > mParent.mMaxTabWidth) {
            // A non-positive mMaxTabWidth turns the cap off. For example, a 260 px tab with a 200
            // px cap is measured again at exactly 200 px.
            super.onMeasure(MeasureSpec.makeMeasureSpec(mParent.mMaxTabWidth,
                    MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * Returns the position passed to init.
     */
    public int getIndex() {
        return mIndex;
    }
}
