package com.lorlelin.metaltrading.quotation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.lorlelin.metaltrading.quotation.activity.HqBaseActivity;

/**
 * A horizontally scrolling row of an HqBaseActivity list: the row the user drags tells the
 * activity, which moves every other registered row (HqBaseActivity.addHViews) along with it. The
 * activity twin of HqBaseScrollViewFragment.
 */
public class HqBaseScrollView extends HorizontalScrollView {

    private HqBaseActivity activity;

    public HqBaseScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initActivity(context);
    }

    public HqBaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initActivity(context);
    }

    public HqBaseScrollView(Context context) {
        super(context);
        initActivity(context);
    }

    private void initActivity(Context context) {
        if (context instanceof HqBaseActivity) {
            activity = (HqBaseActivity) context;
        }
    }

    /**
     * Needed only when the view was not created with an HqBaseActivity as its context.
     */
    public void setBaseActivity(HqBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (activity != null) {
            activity.mTouchView = this;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the row being dragged drives the others, so rows moved by the activity do not
        // feed back into it.
        if (activity != null && activity.mTouchView == this) {
            activity.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
