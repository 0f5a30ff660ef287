/*
 * Horizontal scroll view that passes its scrolling on to an HqBaseFragment only while it is the
 * view last touched, tracked through the fragment's shared mTouchView field. setBaseFragment must
 * be called before any touch or scroll reaches it.
 */
package com.lorlelin.metaltrading.quotation.views;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.lorlelin.metaltrading.quotation.fragment.HqBaseFragment;

public class HqBaseScrollViewFragment extends HorizontalScrollView {
    HqBaseFragment activity;

    public HqBaseScrollViewFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HqBaseScrollViewFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HqBaseScrollViewFragment(Context context) {
        super(context);
    }

    public void setBaseFragment(HqBaseFragment activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Claims mTouchView on every touch, which makes this view the scroll source.
        activity.mTouchView = this;
        return super.onTouchEvent(ev);
    }

    @RequiresApi(api = 11)
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Scrolls that happen while another view holds mTouchView take the default path instead of
        // going to the fragment.
        if (activity.mTouchView == this) {
//            scrollview 滑动执行
            activity.onScrollChanged(l, t, oldl, oldt);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
        // Prints the new and old positions on every scroll change.
        System.out.println(l + " " + t + " " + oldl + " " + oldt);
    }
}
