/*
 * Builds a row of TabView children inside one horizontal LinearLayout and keeps one of them marked
 * as selected. initTab rebuilds the row from an array of titles. Every tab shares a single click
 * listener that routes through setCurrentItem, so taps and code use the same selection path.
 * mSelectedIndex is the only selection state, and updateSelection repaints every child from it.
 * onMeasure recomputes mMaxTabWidth from the width it is offered before its children are measured.
 */
package com.lorlelin.metaltrading.quotation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;

/**
 * A horizontally scrolling row of text tabs (TabView) for the chart periods and indicators of
 * the quote detail screens. A tap selects the tab and tells the listener; setCurrentItem only
 * selects, without telling it.
 */
public class TabPageIndicator extends HorizontalScrollView {

    public interface OnTabChangeListener {
        void tabChange(TabView tabView);
    }

    /**
     * Widest a tab may be; -1 for no limit. TabView reads it while measuring.
     */
    int mMaxTabWidth = -1;

    private final LinearLayout mTabLayout;
    private OnTabChangeListener mListener;
    private int mSelectedIndex;

    /**
     * The cast assumes this listener is attached only to TabView children, as addTab does.
     * Selection is applied before the callback, so the listener already sees the new tab marked.
     */
    private final OnClickListener mTabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            TabView tabView = (TabView) view;
            setCurrentItem(tabView.getIndex());
            if (mListener != null) {
                mListener.tabChange(tabView);
            }
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A WRAP_CONTENT width lets the row grow wider than the strip so that it can scroll.
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the tabs with one per title and selects the first.
     */
    public void initTab(String[] titles) {
        mTabLayout.removeAllViews();
        // Null titles leave an empty row, and updateSelection then loops zero times.
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                addTab(titles[i], i);
            }
        }
        // Selection resets to the first tab but, unlike setCurrentItem, nothing scrolls.
        mSelectedIndex = 0;
        updateSelection();
        // A new layout pass makes onMeasure recompute mMaxTabWidth for the new tab count.
        requestLayout();
    }

    private void addTab(String title, int index) {
        TabView tabView = new TabView(getContext(), null);
        TextView textView = new TextView(getContext());
        textView.setId(android.R.id.text1);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setSingleLine();
        tabView.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The TextView is added before init, so init gets the tab with its text child already in
        // place.
        tabView.init(this, title, index);
        tabView.setFocusable(true);
        tabView.setOnClickListener(mTabClickListener);
        mTabLayout.addView(tabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        mListener = listener;
    }

    /**
     * Selects the tab at index and scrolls it into view. An index out of range is ignored.
     */
    public void setCurrentItem(int index) {
        // An empty row always fails this check, because the child count is 0.
        if (index < 0 || index >= mTabLayout.getChildCount()) {
            return;
        }
        mSelectedIndex = index;
        updateSelection();
        final View tab = mTabLayout.getChildAt(index);
        // The scroll is posted so that it runs after pending layout, when getLeft and the widths
        // are current. For example, in a 400px strip a 100px tab at left 500 scrolls to 500 - 150
        // = 350, which centres it.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    private void updateSelection() {
        int selectedColor = getResources().getColor(R.color.hq_btn_sec);
        int normalColor = getResources().getColor(R.color.text_black_light);
        // Every child is repainted so the previously selected tab returns to the normal colour.
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TabView tabView = (TabView) mTabLayout.getChildAt(i);
            boolean selected = i == mSelectedIndex;
            tabView.setSelected(selected);
            tabView.textView.setTextColor(selected ? selectedColor : normalColor);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Only an exact width stretches the row to at least the strip's width.
        boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        int childCount = mTabLayout.getChildCount();
        // Example: with 1000px available, three or more tabs are capped at 400px each and two tabs
        // at 500px each. A single tab, or an UNSPECIFIED width, gives -1.
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                mMaxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            mMaxTabWidth = -1;
        }
        // mMaxTabWidth must be set before super, which measures the tabs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
