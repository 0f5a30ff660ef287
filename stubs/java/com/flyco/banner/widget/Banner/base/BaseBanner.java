// Stand-in for FlycoBanner: ViewPager banner that builds its pages from a data list, turns them automatically and reports page taps. Written from the app's calls.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    public interface OnItemClickL {
        void onItemClick(int position);
    }

    protected Context mContext;
    protected List<E> mDatas = new ArrayList<>();
    protected int mCurrentPositon;
    protected ViewPager mViewPager;
    protected LinearLayout mBottomBar;
    protected TextView mTitleView;

    private View mIndicatorView;
    private final LinearLayout mIndicatorContainer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mDelaySeconds = 5;
    private long mPeriodSeconds = 5;
    private boolean mAutoScrollEnable = true;
    private boolean mIndicatorShow = true;
    private boolean mScrolling;
    private OnItemClickL mOnItemClickL;
    private final List<ViewPager.OnPageChangeListener> mPageListeners = new ArrayList<>();

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            if (!mScrolling || mDatas.size() < 2) {
                return;
            }
            int next = (mViewPager.getCurrentItem() + 1) % mDatas.size();
            mViewPager.setCurrentItem(next, next != 0);
            mHandler.postDelayed(this, mPeriodSeconds * 1000);
        }
    };

    public BaseBanner(Context context, AttributeSet attrs, int defStyle) {
        // Only RelativeLayout sees attrs here; the library also reads its own bb_ attributes, such
        // as delay, period and indicator visibility, so in this stub only the setters change them.
        super(context, attrs, defStyle);
        mContext = context;
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (ViewPager.OnPageChangeListener l : new ArrayList<>(mPageListeners)) {
                    l.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPositon = position;
                onPageShown(position);
                for (ViewPager.OnPageChangeListener l : new ArrayList<>(mPageListeners)) {
                    l.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager.OnPageChangeListener l : new ArrayList<>(mPageListeners)) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });

        mBottomBar = new LinearLayout(context);
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(10);
        mBottomBar.setPadding(pad, pad / 2, pad, pad / 2);
        mTitleView = new TextView(context);
        mTitleView.setSingleLine(true);
        mTitleView.setTextColor(0xFFFFFFFF);
        mTitleView.setTextSize(14);
        mTitleView.setVisibility(GONE);
        mBottomBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomBar.addView(mIndicatorContainer, ilp);
        LayoutParams blp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        blp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mBottomBar, blp);
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Builds the view of page position from mDatas. */
    public abstract View onCreateItemView(int position);

    /** Builds the page indicator shown in the bottom bar; null for none. */
    public View onCreateIndicator() {
        return null;
    }

    /** Marks page position in the indicator. */
    public void setCurrentIndicator(int position) {
    }

    /** Fills the bottom bar's title for page position; make tv visible to show it. */
    public void onTitleSlect(TextView tv, int position) {
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setSource(List<E> list) {
        mDatas = list == null ? new ArrayList<E>() : list;
        return self();
    }

    /** Seconds before the first automatic turn. */
    public T setDelay(long delay) {
        mDelaySeconds = delay;
        return self();
    }

    /** Seconds between automatic turns. */
    public T setPeriod(long period) {
        mPeriodSeconds = period;
        return self();
    }

    public T setAutoScrollEnable(boolean enable) {
        mAutoScrollEnable = enable;
        return self();
    }

    public T setIndicatorShow(boolean show) {
        mIndicatorShow = show;
        mIndicatorContainer.setVisibility(show ? VISIBLE : GONE);
        return self();
    }

    /** Padding of the bottom bar, in dp. */
    public T barPadding(float left, float top, float right, float bottom) {
        mBottomBar.setPadding(dp(left), dp(top), dp(right), dp(bottom));
        return self();
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (listener != null) {
            mPageListeners.add(listener);
        }
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        mOnItemClickL = onItemClickL;
    }

    /** Shows the pages of the current source and starts turning them if auto scroll is on. */
    public void startScroll() {
        // A null source returns quietly here, and setSource already turns null into an empty list;
        // the library's startScroll throws IllegalStateException when no source has been set.
        if (mDatas == null) {
            return;
        }
        pauseScroll();
        mViewPager.setAdapter(new InnerAdapter());
        int start = mCurrentPositon < mDatas.size() ? mCurrentPositon : 0;
        mViewPager.setCurrentItem(start, false);
        mCurrentPositon = start;
        mIndicatorContainer.removeAllViews();
        mIndicatorView = onCreateIndicator();
        if (mIndicatorView != null) {
            mIndicatorContainer.addView(mIndicatorView);
        }
        mIndicatorContainer.setVisibility(mIndicatorShow ? VISIBLE : GONE);
        onPageShown(start);
        if (mAutoScrollEnable && mDatas.size() > 1) {
            mScrolling = true;
            mHandler.postDelayed(mTurnPage, mDelaySeconds * 1000);
        }
    }

    /** Stops the automatic turning. */
    public void pauseScroll() {
        // Turning stops here only through explicit calls and detaching; the library's banner also
        // pauses while a touch is down and resumes on release or cancel.
        mScrolling = false;
        mHandler.removeCallbacks(mTurnPage);
    }

    private void onPageShown(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        setCurrentIndicator(position);
        onTitleSlect(mTitleView, position);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseScroll();
    }

    private class InnerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = onCreateItemView(position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickL != null) {
                        mOnItemClickL.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
