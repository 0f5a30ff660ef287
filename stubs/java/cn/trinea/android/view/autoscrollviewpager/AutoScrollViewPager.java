// Stand-in for the auto-scroll-view-pager library: a ViewPager that, once started, moves to the next page (wrapping to the first) every interval; it waits while touched and while off the window. Written from the app's calls.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Moves to the next page, wrapping to the first, each interval once started, and waits while
 * touched or off the window; unlike the library it has no stopAutoScroll, so only a touch or
 * detaching pauses it.
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 1500;
    private boolean autoScroll;
    private boolean touching;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (autoScroll && !touching && adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            schedule();
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
        if (autoScroll) {
            schedule();
        }
    }

    public void startAutoScroll() {
        autoScroll = true;
        schedule();
    }

    private void schedule() {
        removeCallbacks(advance);
        if (autoScroll) {
            postDelayed(advance, interval);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
