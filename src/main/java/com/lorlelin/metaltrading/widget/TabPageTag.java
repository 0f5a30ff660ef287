/*
 * Lays out one TabViewTag per title in a horizontally scrolling row and marks one of them
 * selected. A tap selects that tag and then calls the listener with the tapped view. setTitle and
 * setCurrentItem select without a callback. Unlike TabPageIndicator, it keeps no data list and no
 * selected index, so callers read the index or text from the view they receive.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontally scrolling strip of text tags (the indicator names VOL, MACD, KDJ, ...). A tap
 * selects a tag and reports it to the OnTabChangeListener.
 */
public class TabPageTag extends HorizontalScrollView {

    public interface OnTabChangeListener {
        void tabChange(TabViewTag currentTab);
    }

    private final LinearLayout tagLayout;
    private OnTabChangeListener listener;

    public TabPageTag(Context context) {
        this(context, null);
    }

    public TabPageTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tagLayout = new LinearLayout(context);
        tagLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tagLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the tags; the first one is selected (without a callback).
     */
    public void setTitle(String[] titles) {
        tagLayout.removeAllViews();
        // A null array leaves the row empty.
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.length; i++) {
            final TabViewTag tag = new TabViewTag(getContext());
            tag.setIndex(i);
            tag.setText(titles[i]);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection happens before the callback, so the listener sees the tag already
                    // selected.
                    setCurrentItem(tag.getIndex());
                    if (listener != null) {
                        listener.tabChange(tag);
                    }
                }
            });
            tagLayout.addView(tag, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // With an empty array there are no children, so this selects nothing.
        setCurrentItem(0);
    }

    /**
     * Selects the tag at index; the listener is not called.
     */
    public void setCurrentItem(int index) {
        // Any index outside the row, such as -1, clears the selection on every tag.
        for (int i = 0; i < tagLayout.getChildCount(); i++) {
            tagLayout.getChildAt(i).setSelected(i == index);
        }
    }
}
