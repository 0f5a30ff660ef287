/*
 * Builds one TabView per AiTabBean inside a horizontal LinearLayout that this view scrolls.
 * tabList is kept in the same order as the tab views, so a tab's index finds its bean. A tap
 * selects the tab, scrolls it toward the center and then calls the listener with the view and its
 * bean. initTab and setCurrentItem select without calling the listener. selectedIndex stays -1
 * until some tab is selected.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lorlelin.metaltrading.bean.AiTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontally scrolling strip of chart tabs (分时, 日K, AI趋势, ...). A tap selects a tab and
 * reports it to the OnTabChangeListener; setCurrentItem only selects.
 */
public class TabPageIndicator extends HorizontalScrollView {

    public interface OnTabChangeListener {
        void tabChange(TabView tabView, AiTabBean bean);
    }

    /**
     * The tabs shown, in order.
     */
    public List<AiTabBean> tabList = new ArrayList<>();

    private final LinearLayout tabLayout;
    private OnTabChangeListener listener;
    private int selectedIndex = -1;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to the full width when the tabs together are narrower
        // than this view.
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the tabs; the first one is selected (without a callback).
     */
    public void initTab(List<AiTabBean> tabs) {
        // The list is copied, so later changes to the caller's list do not affect the tabs; null
        // becomes an empty list.
        tabList = tabs == null ? new ArrayList<AiTabBean>() : new ArrayList<>(tabs);
        tabLayout.removeAllViews();
        // Reset before rebuilding, so that an empty list leaves no index selected.
        selectedIndex = -1;
        for (int i = 0; i < tabList.size(); i++) {
            final TabView tabView = new TabView(getContext());
            tabView.setIndex(i);
            tabView.setText(tabList.get(i).getName());
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index was fixed when the tab was created, and tabs are rebuilt only
                    // together with tabList, so it still points at the right bean.
                    int index = tabView.getIndex();
                    setCurrentItem(index);
                    if (listener != null) {
                        listener.tabChange(tabView, tabList.get(index));
                    }
                }
            });
            tabLayout.addView(tabView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (!tabList.isEmpty()) {
            setCurrentItem(0);
        }
    }

    /**
     * Selects the tab at index and scrolls it into view; the listener is not called.
     */
    public void setCurrentItem(int index) {
        // Indexes out of range are ignored and leave the current selection as it was.
        if (index < 0 || index >= tabLayout.getChildCount()) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setSelected(i == index);
        }
        final View tab = tabLayout.getChildAt(index);
        // Posted so the scroll reads the tab's laid-out position; right after initTab the new tabs
        // have not been laid out yet.
        post(new Runnable() {
            @Override
            public void run() {
                // Scrolls so the tab's center meets the view's center. For example, a tab at left
                // 300 with width 100 in a 400px view gives 300 - 150 = 150. HorizontalScrollView
                // clamps values outside its range.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    public int getCurrentItem() {
        return selectedIndex;
    }
}
