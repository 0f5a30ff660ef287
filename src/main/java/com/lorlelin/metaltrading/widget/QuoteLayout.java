/*
 * A vertical layout that scrolls itself up to hide its top view, then hands vertical drags to the
 * list in the ViewPager's current page, and takes them back when that list is at its start and the
 * finger moves down. The scroll offset runs from 0 to the top view's height, clamped in scrollTo,
 * which also keeps isTopHidden current. onInterceptTouchEvent and dispatchTouchEvent decide who
 * owns a drag, onTouchEvent scrolls and starts flings, and computeScroll advances them. They share
 * mLastY, mDragging, isInControl and the velocity tracker, and every move looks up the current
 * list first.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.lorlelin.metaltrading.R;

public class QuoteLayout extends LinearLayout {
    private OverScroller scroller;
    /**
     * Largest scroll offset, equal to the top view's measured height; it stays 0 until the first
     * size change.
     */
    private int distanceFromViewPagerToX;
    private View topView, menu;
    private LoadMoreRecyclerView listView;
    private ViewPager viewPager;
    private float mLastY;
    /**
     * Set once a downward drag has been rerouted back to this layout, so dispatchTouchEvent does
     * that only once; cleared when an upward drag fully hides the top again.
     */
    private boolean isInControl = false;
    /**
     * True exactly when the scroll offset equals the full range; only scrollTo updates it.
     */
    private boolean isTopHidden = false;
    private boolean mDragging;

    private int mTouchSlop;
    private int mMaximumVelocity, mMinimumVelocity;

    private VelocityTracker mVelocityTracker;

    public QuoteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.scroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMaximumVelocity = ViewConfiguration.get(context)
                .getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(context)
                .getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = findViewById(R.id.top_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        menu = findViewById(R.id.tablayout);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        // The pager is the layout's height minus the tab bar, so with the top view scrolled away
        // the tab bar and pager fill this layout; a 1800-pixel layout with a 120-pixel tab bar
        // gives a 1680-pixel pager.
        lp.height = getMeasuredHeight() - menu.getMeasuredHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Read here because the top view has a measured height only after measuring has run.
        distanceFromViewPagerToX = topView.getMeasuredHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_MOVE:
                final float dy = y - mLastY;

                // Has to run before listView is read, since the current page can change between
                // gestures.
                getCurrentListView();

                if (Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                    LoadMoreRecyclerView listView=QuoteLayout.this.listView;
                    // The child is fetched by the first visible position, and a top of 0 is taken
                    // to mean the list shows its start.
                    View child=listView.getChildAt(((LinearLayoutManager)listView.getLayoutManager()).findFirstVisibleItemPosition());
                    // Take the drag while the top view is still at least partly visible, in either
                    // direction, or when it is hidden but the list is at its start and the finger
                    // moves down (dy > 0), which pulls the top view back.
                    if (!isTopHidden || (child != null && child.getTop() == 0 && isTopHidden && dy > 0)) {
                        initVelocityTrackerIfNotExists();
                        mLastY = y;
                        mVelocityTracker.addMovement(ev);
                        // Returning true sends this and later moves to onTouchEvent instead of the
                        // child.
                        return true;
                    }
                }

                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        initVelocityTrackerIfNotExists();
        mVelocityTracker.addMovement(ev);
        int action = ev.getAction();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                mLastY = y;
                // Returning true on down keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mLastY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }

                if (mDragging) {
                    // Content follows the finger: a 30-pixel move up gives dy = -30 and
                    // scrollBy(0, 30); scrollTo then clamps the result.
                    scrollBy(0, (int) -dy);
                    if (getScrollY() == distanceFromViewPagerToX && dy < 0) {
                        // Once fully scrolled up with the finger still moving up, the event is
                        // turned into a down and dispatched again, so the gesture restarts and the
                        // list can continue the scroll; isInControl is cleared so a later downward
                        // pull can be rerouted.
                        ev.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(ev);
                        isInControl = false;
                    }
                }
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                mDragging = false;
                final VelocityTracker velocityTracker = mVelocityTracker;
                // Velocity is in pixels per second, capped at the system maximum, and is negated
                // for fling because a downward finger speed must lower the scroll offset.
                velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int initialVelocity = (int) velocityTracker.getYVelocity();
                if ((Math.abs(initialVelocity) > mMinimumVelocity)) {
                    fling(-initialVelocity);
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                recycleVelocityTracker();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void fling(int velocityY) {
        // Flings vertically only, bounded by 0 and the top view's height; invalidate makes
        // computeScroll run and apply each step.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, distanceFromViewPagerToX);
        invalidate();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, fling steps included, is clamped to 0..distanceFromViewPagerToX: with a
        // range of 400, a request for 450 becomes 400 and sets isTopHidden, and -20 becomes 0.
        if (y < 0) {
            y = 0;
        }

        if (y > distanceFromViewPagerToX) {
            y = distanceFromViewPagerToX;
        }

        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }

        isTopHidden = getScrollY() == distanceFromViewPagerToX;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame moves to the scroller's current position and asks for another frame until
            // the fling ends or is aborted.
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mLastY;

                getCurrentListView();
                LoadMoreRecyclerView listView=QuoteLayout.this.listView;
                View child=listView.getChildAt(((LinearLayoutManager)listView.getLayoutManager()).findFirstVisibleItemPosition());
                // When the top is hidden, the list is at its start and the finger moves down, the
                // child's gesture is cancelled and restarted with a down, so onInterceptTouchEvent
                // sees a fresh gesture and can take it; isInControl is set first so the nested
                // dispatch calls do not repeat this.
                if (!isInControl && child!=null && child.getTop()==0 && isTopHidden&&dy>0) {
                    isInControl = true;
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    // The copy is taken after the action became cancel and is then switched to
                    // down; it comes from the MotionEvent pool, hence the recycle after dispatch.
                    MotionEvent down = MotionEvent.obtain(ev);
                    dispatchTouchEvent(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    boolean handled = dispatchTouchEvent(down);
                    down.recycle();
                    return handled;
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    private void getCurrentListView() {
        int currentItem = viewPager.getCurrentItem();
        // Takes the current page's fragment from the adapter and the view with id listview inside
        // it; that fragment's view must already exist and the view must be a LoadMoreRecyclerView.
        Fragment item = (Fragment) ((FragmentPagerAdapter) viewPager.getAdapter())
                .instantiateItem(viewPager, currentItem);
        View fragmentView = item.getView();
        listView = (LoadMoreRecyclerView) fragmentView.findViewById(R.id.listview);
    }

    private void initVelocityTrackerIfNotExists() {
        // Created lazily and released on up or cancel, so each gesture starts with an empty
        // tracker.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
