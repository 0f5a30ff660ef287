// Stand-in for the ViewPagerIndicator library: shared part of the indicators; follows a ViewPager's pages and scrolling, and a tap on a mark switches the pager to that page. Written from the app's calls.
package com.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

abstract class PagerIndicatorBase extends View implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private PagerAdapter observedAdapter;
    int currentPage;
    float pageOffset;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            observe(newAdapter);
            requestLayout();
            invalidate();
        }
    };

    PagerIndicatorBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        viewPager = pager;
        // A pager without an adapter is accepted here and simply shows no marks. The library's
        // indicators throw IllegalStateException when the ViewPager has no adapter.
        observe(pager != null ? pager.getAdapter() : null);
        if (pager != null) {
            // The indicator is added as one more page-change listener here. The library's
            // indicators instead call setOnPageChangeListener on the pager, which replaces any
            // listener it had, and pass calls on to a listener set through the indicator.
            pager.addOnPageChangeListener(this);
            pager.addOnAdapterChangeListener(adapterChangeListener);
            currentPage = pager.getCurrentItem();
        }
        pageOffset = 0;
        requestLayout();
        invalidate();
    }

    private void observe(PagerAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
    }

    int getPageCount() {
        return viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
    }

    float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Width of one page's mark plus the gap after it. */
    abstract float markStep();

    /** Left edge of the first mark, with the marks centred in the view. */
    float firstMarkLeft() {
        int count = getPageCount();
        float content = count * markStep();
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - content) / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getPageCount();
        if (count == 0 || viewPager == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // A tap here jumps straight to the page whose mark is under the finger. In the
            // library, a tap to the left or right of the centre moves one page back or forward,
            // and the indicator can also be dragged to scroll the pager.
            int page = (int) Math.floor((event.getX() - firstMarkLeft()) / markStep());
            if (page >= 0 && page < count && page != viewPager.getCurrentItem()) {
                viewPager.setCurrentItem(page);
            }
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (viewPager != null && viewPager.getAdapter() != null && Math.abs(pageOffset) < 1e-6) {
            currentPage = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
            currentPage = viewPager.getCurrentItem();
            pageOffset = 0;
            invalidate();
        }
    }

    int sizeFor(int spec, int wanted) {
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        }
        return mode == MeasureSpec.AT_MOST ? Math.min(wanted, size) : wanted;
    }
}
