/*
 * Mirrors a ViewPager in the dot indicator. Page-selected events move the highlighted dot, and
 * adapter data changes recount the dots. syncWithPager is the one path that copies both the count
 * and the current item. It treats a missing pager or adapter as zero pages.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * PageIndicator that follows a ViewPager: one dot per page, the selected page highlighted.
 */
public class ViewPagerIndicator extends PageIndicator {

    private ViewPager viewPager;

    /**
     * A single observer instance, fired by the adapter's notifyDataSetChanged, so adding or
     * removing pages updates the dot count.
     */
    private final DataSetObserver pagesObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            syncWithPager();
        }
    };

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds to the pager; call after the pager has its adapter.
     */
    public void setUpWidthViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentPage(position);
            }
        });
        // An adapter set on the pager after this call is never observed.
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerDataSetObserver(pagesObserver);
        }
        syncWithPager();
    }

    private void syncWithPager() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            setPageCount(0);
            return;
        }
        // The count is set first, so the current page is applied against the new number of dots.
        setPageCount(viewPager.getAdapter().getCount());
        setCurrentPage(viewPager.getCurrentItem());
    }
}
