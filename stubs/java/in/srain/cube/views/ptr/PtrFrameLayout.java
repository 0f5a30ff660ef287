// Stand-in for ultra-pull-to-refresh (load-more fork): frame with a header above and a footer below its content; pulling down past the header refreshes, pulling up past the footer loads more. Written from the app's calls.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

public class PtrFrameLayout extends ViewGroup {

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /** Which pulls are allowed: none, pull-down refresh, pull-up load-more, or both. */
    public enum Mode {
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    private View mHeaderView;
    private View mFooterView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private final PtrIndicator mIndicator = new PtrIndicator();

    private Mode mMode = Mode.BOTH;
    private byte mStatus = PTR_STATUS_INIT;
    /** Signed offset of the content: > 0 header pulled down, < 0 footer pulled up. */
    private int mPos;
    private boolean mHeaderWorking = true;

    private float mResistanceHeader = 1.7f;
    private float mResistanceFooter = 1.7f;
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    private int mDurationToBackHeader = 200;
    private int mDurationToCloseHeader = 300;
    private int mDurationToBackFooter = 200;
    private int mDurationToCloseFooter = 300;
    private boolean mKeepHeaderWhenRefresh = true;
    private boolean mPullToRefresh = false;
    private boolean mDisableWhenHorizontalMove = false;
    private int mLoadingMinTime = 500;
    private long mLoadingStartTime;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private float mPendingY;
    private boolean mDragging;
    private boolean mPreventForHorizontal;
    private boolean mHasSentCancel;

    private final Scroller mScroller;
    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                movePos(mScroller.getCurrY());
                if (!mScroller.isFinished()) {
                    postOnAnimation(this);
                    return;
                }
            }
            movePos(mScroller.getFinalY());
        }
    };
    private final Runnable mCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            performRefreshComplete();
        }
    };

    /**
     * The attrs go only to ViewGroup here. None of the library's ptr_ XML attributes (header,
     * content, resistance, ratio, durations, keep-header, pull-to-refresh) are read, unlike the
     * library, which reads them in its constructor. So in this stub those settings come only from
     * the setters or from the field defaults.
     */
    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    // ---- views ----

    public void setHeaderView(View header) {
        if (mHeaderView != null && header != null && mHeaderView != header) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        if (header != null && header.getParent() != this) {
            ensureLayoutParams(header);
            addView(header);
        }
    }

    public void setFooterView(View footer) {
        if (mFooterView != null && footer != null && mFooterView != footer) {
            removeView(mFooterView);
        }
        mFooterView = footer;
        if (footer != null && footer.getParent() != this) {
            ensureLayoutParams(footer);
            addView(footer);
        }
    }

    private void ensureLayoutParams(View v) {
        if (v.getLayoutParams() == null) {
            v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private void findContent() {
        if (mContent != null && mContent.getParent() == this) {
            return;
        }
        mContent = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                mContent = child;
                break;
            }
        }
        if (mHeaderView != null) {
            mHeaderView.bringToFront();
        }
        if (mFooterView != null) {
            mFooterView.bringToFront();
        }
    }

    // ---- settings ----

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void setMode(Mode mode) {
        mMode = mode == null ? Mode.NONE : mode;
    }

    public void setResistance(float resistance) {
        mResistanceHeader = resistance;
    }

    public void setResistanceFooter(float resistance) {
        mResistanceFooter = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToBackFooter(int duration) {
        mDurationToBackFooter = duration;
    }

    public void setDurationToCloseFooter(int duration) {
        mDurationToCloseFooter = duration;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        mKeepHeaderWhenRefresh = keep;
    }

    /** true: refresh starts as soon as the pull passes the offset; false: on release. */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public int getHeaderHeight() {
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    public int getFooterHeight() {
        return mFooterView == null ? 0 : mFooterView.getMeasuredHeight();
    }

    /** Pixels the header must be pulled before a release refreshes. */
    public int getOffsetToRefresh() {
        return (int) (getHeaderHeight() * mRatioOfHeaderHeightToRefresh);
    }

    private int getOffsetToLoadMore() {
        return (int) (getFooterHeight() * mRatioOfHeaderHeightToRefresh);
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    private boolean refreshAllowed() {
        return (mMode == Mode.REFRESH || mMode == Mode.BOTH) && mHeaderView != null;
    }

    private boolean loadMoreAllowed() {
        return (mMode == Mode.LOAD_MORE || mMode == Mode.BOTH) && mFooterView != null
                && mPtrHandler instanceof PtrHandler2;
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        findContent();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
        for (View v : new View[]{mHeaderView, mFooterView}) {
            if (v != null && v.getVisibility() != GONE) {
                LayoutParams lp = v.getLayoutParams();
                int hs = lp != null && lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                v.measure(childWidth, hs);
            }
        }
        if (mContent != null && mContent.getVisibility() != GONE) {
            mContent.measure(childWidth, MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
        mIndicator.setOffsetToRefresh(mHeaderWorking ? getOffsetToRefresh() : getOffsetToLoadMore());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = top + (mContent != null ? mContent.getMeasuredHeight() : 0);
        if (mHeaderView != null) {
            int h = mHeaderView.getMeasuredHeight();
            mHeaderView.layout(left, top + mPos - h, left + mHeaderView.getMeasuredWidth(), top + mPos);
        }
        if (mContent != null) {
            mContent.layout(left, top + mPos, left + mContent.getMeasuredWidth(), contentBottom + mPos);
        }
        if (mFooterView != null) {
            int h = mFooterView.getMeasuredHeight();
            mFooterView.layout(left, contentBottom + mPos, left + mFooterView.getMeasuredWidth(), contentBottom + mPos + h);
        }
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (mContent == null || mContent.getParent() != this) {
            findContent();
        }
        if (!isEnabled() || mContent == null || mMode == Mode.NONE) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mLastY = e.getY();
                mPendingY = mPos;
                mDragging = mPos != 0;
                mPreventForHorizontal = false;
                mHasSentCancel = false;
                mIndicator.setUnderTouch(true);
                abortScroll();
                super.dispatchTouchEvent(e);
                return true;

            case MotionEvent.ACTION_MOVE: {
                float dy = e.getY() - mLastY;
                mLastY = e.getY();
                if (!mDragging) {
                    float ax = Math.abs(e.getX() - mDownX);
                    float ay = Math.abs(e.getY() - mDownY);
                    if (mDisableWhenHorizontalMove && !mPreventForHorizontal && ax > mTouchSlop && ax > ay) {
                        mPreventForHorizontal = true;
                    }
                    if (mPreventForHorizontal || ay < mTouchSlop) {
                        return super.dispatchTouchEvent(e);
                    }
                    if (mStatus != PTR_STATUS_INIT) {
                        return super.dispatchTouchEvent(e);
                    }
                    if (dy > 0 && refreshAllowed() && mPtrHandler != null
                            && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)) {
                        mHeaderWorking = true;
                    } else if (dy < 0 && loadMoreAllowed()
                            && ((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, mContent, mFooterView)) {
                        mHeaderWorking = false;
                    } else {
                        return super.dispatchTouchEvent(e);
                    }
                    mIndicator.setOffsetToRefresh(mHeaderWorking ? getOffsetToRefresh() : getOffsetToLoadMore());
                    mDragging = true;
                    mPendingY = mPos;
                }
                boolean header = mPos > 0 || (mPos == 0 && mHeaderWorking);
                mPendingY += dy / (header ? mResistanceHeader : mResistanceFooter);
                if (header && mPendingY < 0) {
                    mPendingY = 0;
                } else if (!header && mPendingY > 0) {
                    mPendingY = 0;
                }
                movePos((int) mPendingY);
                if (mPos == 0) {
                    // back at rest under the finger: hand the gesture back to the content
                    mDragging = false;
                    if (mHasSentCancel) {
                        mHasSentCancel = false;
                        MotionEvent down = MotionEvent.obtain(e);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        super.dispatchTouchEvent(down);
                        down.recycle();
                    }
                    mDownY = e.getY();
                    mDownX = e.getX();
                    return true;
                }
                sendCancelToChildren(e);
                return true;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIndicator.setUnderTouch(false);
                mDragging = false;
                if (mPos != 0) {
                    onRelease();
                    sendCancelToChildren(e);
                    return true;
                }
                return super.dispatchTouchEvent(e);

            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void sendCancelToChildren(MotionEvent e) {
        if (mHasSentCancel) {
            return;
        }
        mHasSentCancel = true;
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void onRelease() {
        int abs = Math.abs(mPos);
        if (mStatus == PTR_STATUS_PREPARE) {
            int trigger = mHeaderWorking ? getOffsetToRefresh() : getOffsetToLoadMore();
            if (abs >= trigger && trigger > 0) {
                performRefresh();
                scrollToKeepPosition();
            } else {
                scrollToPos(0, mHeaderWorking ? mDurationToBackHeader : mDurationToBackFooter);
            }
        } else if (mStatus == PTR_STATUS_LOADING) {
            scrollToKeepPosition();
        } else {
            scrollToPos(0, mHeaderWorking ? mDurationToCloseHeader : mDurationToCloseFooter);
        }
    }

    private void scrollToKeepPosition() {
        if (mHeaderWorking) {
            scrollToPos(mKeepHeaderWhenRefresh ? getHeaderHeight() : 0, mDurationToBackHeader);
        } else {
            scrollToPos(-getFooterHeight(), mDurationToBackFooter);
        }
    }

    // ---- movement ----

    private void abortScroll() {
        removeCallbacks(mScrollStep);
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
    }

    private void scrollToPos(int target, int duration) {
        abortScroll();
        if (target == mPos || duration <= 0) {
            movePos(target);
            return;
        }
        mScroller.startScroll(0, mPos, 0, target - mPos, duration);
        postOnAnimation(mScrollStep);
    }

    private void movePos(int newPos) {
        if (newPos == mPos) {
            if (newPos == 0) {
                tryToNotifyReset();
            }
            return;
        }
        int old = mPos;
        mPos = newPos;
        mIndicator.setCurrentPos(Math.abs(newPos));
        int delta = newPos - old;
        if (mHeaderView != null) {
            mHeaderView.offsetTopAndBottom(delta);
        }
        if (mContent != null) {
            mContent.offsetTopAndBottom(delta);
        }
        if (mFooterView != null) {
            mFooterView.offsetTopAndBottom(delta);
        }
        invalidate();

        if (old == 0 && newPos != 0 && mStatus == PTR_STATUS_INIT) {
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler h : handlersForCurrentEnd()) {
                h.onUIRefreshPrepare(this);
            }
        }
        if (mStatus == PTR_STATUS_PREPARE && mPullToRefresh && mIndicator.isUnderTouch()) {
            int trigger = mHeaderWorking ? getOffsetToRefresh() : getOffsetToLoadMore();
            if (trigger > 0 && Math.abs(newPos) >= trigger) {
                performRefresh();
            }
        }
        for (PtrUIHandler h : handlersForCurrentEnd()) {
            h.onUIPositionChange(this, mIndicator.isUnderTouch(), mStatus, mIndicator);
        }
        if (newPos == 0) {
            tryToNotifyReset();
        }
    }

    private void tryToNotifyReset() {
        if ((mStatus == PTR_STATUS_COMPLETE || mStatus == PTR_STATUS_PREPARE) && mPos == 0) {
            List<PtrUIHandler> handlers = handlersForCurrentEnd();
            mStatus = PTR_STATUS_INIT;
            for (PtrUIHandler h : handlers) {
                h.onUIReset(this);
            }
        }
    }

    /** The header view only hears about header pulls and the footer view about footer pulls; other handlers hear both. */
    private List<PtrUIHandler> handlersForCurrentEnd() {
        List<PtrUIHandler> list = new ArrayList<>(mUIHandlers.size());
        for (PtrUIHandler h : mUIHandlers) {
            if (mHeaderWorking && h == mFooterView && h != mHeaderView) {
                continue;
            }
            if (!mHeaderWorking && h == mHeaderView && h != mFooterView) {
                continue;
            }
            list.add(h);
        }
        return list;
    }

    private void performRefresh() {
        if (mStatus == PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_LOADING;
        mLoadingStartTime = SystemClock.uptimeMillis();
        for (PtrUIHandler h : handlersForCurrentEnd()) {
            h.onUIRefreshBegin(this);
        }
        if (mHeaderWorking) {
            if (mPtrHandler != null) {
                mPtrHandler.onRefreshBegin(this);
            }
        } else if (mPtrHandler instanceof PtrHandler2) {
            ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
        }
    }

    /** Ends the running refresh or load-more: the UI handlers hear onUIRefreshComplete and the header/footer closes. */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        removeCallbacks(mCompleteRunnable);
        long wait = mLoadingMinTime - (SystemClock.uptimeMillis() - mLoadingStartTime);
        if (wait > 0) {
            postDelayed(mCompleteRunnable, wait);
        } else {
            performRefreshComplete();
        }
    }

    private void performRefreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler h : handlersForCurrentEnd()) {
            h.onUIRefreshComplete(this, mHeaderWorking);
        }
        if (!mIndicator.isUnderTouch()) {
            scrollToPos(0, mHeaderWorking ? mDurationToCloseHeader : mDurationToCloseFooter);
        }
    }

    /** Opens the footer and starts a load-more, as if the user had pulled it. */
    public void autoLoadMore() {
        autoLoadMore(true);
    }

    public void autoLoadMore(boolean atOnce) {
        if (mStatus != PTR_STATUS_INIT || !loadMoreAllowed()) {
            return;
        }
        startAuto(false, atOnce);
    }

    private void startAuto(boolean header, boolean atOnce) {
        mHeaderWorking = header;
        mStatus = PTR_STATUS_PREPARE;
        for (PtrUIHandler h : handlersForCurrentEnd()) {
            h.onUIRefreshPrepare(this);
        }
        performRefresh();
        if (getHeight() == 0 || (header ? getHeaderHeight() : getFooterHeight()) == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mStatus == PTR_STATUS_LOADING) {
                        scrollToKeepPosition();
                    }
                }
            });
        } else {
            scrollToKeepPosition();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        abortScroll();
        removeCallbacks(mCompleteRunnable);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
