// Stand-in for Android-PullToRefresh (handmark): wraps a scrollable view; pulling down at its top (or up at its bottom) reveals a loading row and calls the OnRefreshListener. Written from the app's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * Wraps a scrollable view between a header row laid out above the content and a footer row below
 * it, moving between them by scrolling this layout. A vertical drag past the touch slop at an
 * allowed edge steps the state from pulling to release-to-refresh to refreshing and updates the
 * row's text along the way. A release beyond the row's height parks the row in view and calls the
 * listener, and the row stays until onRefreshComplete resets the state.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls are allowed. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        /** Called once a pull was released past the loading row; call onRefreshComplete() when done. */
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int STATE_RESET = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;
    private static final float FRICTION = 2.0f;
    private static final int SCROLL_DURATION = 250;

    private T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingRow mHeaderLayout;
    private LoadingRow mFooterLayout;
    private boolean mViewsBuilt;

    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private int mState = STATE_RESET;
    private OnRefreshListener<T> mOnRefreshListener;

    private final int mTouchSlop;
    private float mInitialX;
    private float mInitialY;
    private boolean mIsBeingDragged;

    private final Scroller mScroller;
    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                scrollTo(0, mScroller.getCurrY());
                if (!mScroller.isFinished()) {
                    postOnAnimation(this);
                    return;
                }
            }
            scrollTo(0, mScroller.getFinalY());
        }
    };

    /**
     * Unlike the library, the constructor reads none of the pull-to-refresh XML attributes such as
     * ptrMode. The mode therefore stays PULL_FROM_START until setMode is called, and attrs only
     * reach the wrapped view.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);

        mHeaderLayout = new LoadingRow(context, true);
        mFooterLayout = new LoadingRow(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.addView(mHeaderLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mViewsBuilt = true;
    }

    /** Creates the wrapped scrollable view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Children declared inside this view in XML go into the wrapped view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!mViewsBuilt) {
            super.addView(child, index, params);
            return;
        }
        T refreshableView = getRefreshableView();
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("the refreshable view cannot hold children");
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode == null ? Mode.DISABLED : mode;
        if (mState == STATE_RESET) {
            mCurrentMode = mMode.permitsPullFromEnd() && !mMode.permitsPullFromStart() ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /** True while the pull (or the refresh it started) is the top one. */
    public final boolean isHeaderShown() {
        return mState != STATE_RESET && mCurrentMode == Mode.PULL_FROM_START;
    }

    /** True while the pull (or the load it started) is the bottom one. */
    public final boolean isFooterShown() {
        return mState != STATE_RESET && mCurrentMode == Mode.PULL_FROM_END;
    }

    /** Ends the refresh: the loading row scrolls away. */
    public final void onRefreshComplete() {
        if (mState == STATE_RESET) {
            return;
        }
        mState = STATE_RESET;
        mIsBeingDragged = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
        smoothScrollTo(0);
    }

    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    // ---- layout: header above the top edge, footer below the bottom edge ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        mHeaderLayout.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mFooterLayout.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            mRefreshableViewWrapper.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = mRefreshableViewWrapper.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        } else {
            int inner = Math.max(0, height - getPaddingTop() - getPaddingBottom());
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            mRefreshableViewWrapper.measure(childWidth, MeasureSpec.makeMeasureSpec(inner, mode));
            if (mode == MeasureSpec.AT_MOST) {
                height = mRefreshableViewWrapper.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = top + mRefreshableViewWrapper.getMeasuredHeight();
        mHeaderLayout.layout(left, top - mHeaderLayout.getMeasuredHeight(), left + mHeaderLayout.getMeasuredWidth(), top);
        mRefreshableViewWrapper.layout(left, top, left + mRefreshableViewWrapper.getMeasuredWidth(), contentBottom);
        mFooterLayout.layout(left, contentBottom, left + mFooterLayout.getMeasuredWidth(), contentBottom + mFooterLayout.getMeasuredHeight());
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_REFRESHING) {
                    break;
                }
                float dy = ev.getY() - mInitialY;
                float dx = ev.getX() - mInitialX;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        mCurrentMode = Mode.PULL_FROM_START;
                        mIsBeingDragged = true;
                    } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        mCurrentMode = Mode.PULL_FROM_END;
                        mIsBeingDragged = true;
                    }
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // By default the library consumes touches while a refresh runs, which keeps the list from
        // scrolling. This stub returns false here and its intercept skips moves while refreshing,
        // so the wrapped view scrolls freely during a refresh.
        if (mMode == Mode.DISABLED || mState == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    return onInterceptTouchEvent(ev);
                }
                pullEvent(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == STATE_RELEASE_TO_REFRESH && mOnRefreshListener != null) {
                        startRefresh();
                    } else {
                        mState = STATE_RESET;
                        mHeaderLayout.reset();
                        mFooterLayout.reset();
                        smoothScrollTo(0);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void pullEvent(float y) {
        float total = (y - mInitialY) / FRICTION;
        int scroll;
        int rowHeight;
        LoadingRow row;
        if (mCurrentMode == Mode.PULL_FROM_START) {
            scroll = Math.round(Math.min(0f, -total));
            rowHeight = mHeaderLayout.getMeasuredHeight();
            row = mHeaderLayout;
        } else {
            scroll = Math.round(Math.max(0f, -total));
            rowHeight = mFooterLayout.getMeasuredHeight();
            row = mFooterLayout;
        }
        // The library caps the pull at a maximum scroll derived from the view's size, but this
        // stub scrolls by the whole finger distance divided by FRICTION, with no limit.
        scrollTo(0, scroll);
        if (scroll == 0) {
            mState = STATE_RESET;
            row.reset();
            return;
        }
        if (Math.abs(scroll) >= rowHeight) {
            if (mState != STATE_RELEASE_TO_REFRESH) {
                mState = STATE_RELEASE_TO_REFRESH;
                row.releaseToRefresh();
            }
        } else if (mState != STATE_PULLING) {
            mState = STATE_PULLING;
            row.pullToRefresh();
        }
    }

    private void startRefresh() {
        mState = STATE_REFRESHING;
        if (mCurrentMode == Mode.PULL_FROM_START) {
            mHeaderLayout.refreshing();
            smoothScrollTo(-mHeaderLayout.getMeasuredHeight());
        } else {
            mFooterLayout.refreshing();
            smoothScrollTo(mFooterLayout.getMeasuredHeight());
        }
        mOnRefreshListener.onRefresh(this);
    }

    private void smoothScrollTo(int y) {
        removeCallbacks(mScrollStep);
        mScroller.forceFinished(true);
        if (getScrollY() == y) {
            return;
        }
        mScroller.startScroll(0, getScrollY(), 0, y - getScrollY(), SCROLL_DURATION);
        postOnAnimation(mScrollStep);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mScrollStep);
    }

    /** The row shown above (or below) the content while pulling and refreshing. */
    private static class LoadingRow extends LinearLayout {
        private final boolean mStart;
        private final TextView mText;
        private final ProgressBar mProgress;

        /**
         * Unlike the library's loading layout, this row has no arrow or rotating image and no
         * localized string resources. It shows only fixed strings, plus a small spinner while
         * refreshing.
         */
        LoadingRow(Context context, boolean start) {
            super(context);
            mStart = start;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            float density = getResources().getDisplayMetrics().density;
            int pad = (int) (14 * density);
            setPadding(0, pad, 0, pad);
            mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mProgress.setVisibility(GONE);
            addView(mProgress, new LayoutParams((int) (20 * density), (int) (20 * density)));
            mText = new TextView(context);
            mText.setTextSize(13);
            mText.setTextColor(0xff999999);
            mText.setPadding((int) (8 * density), 0, 0, 0);
            addView(mText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            reset();
        }

        void reset() {
            mProgress.setVisibility(GONE);
            mText.setText(mStart ? "下拉刷新" : "上拉加载更多");
        }

        void pullToRefresh() {
            reset();
        }

        void releaseToRefresh() {
            mText.setText(mStart ? "松开刷新" : "松开加载更多");
        }

        void refreshing() {
            mProgress.setVisibility(VISIBLE);
            mText.setText(mStart ? "正在刷新..." : "正在加载...");
        }
    }
}
