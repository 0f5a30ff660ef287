/*
 * Defines the five-tab main bar: it inflates tab_main and declares each tab with a container and
 * text id, no icon or bubble lookup, and a linkedPos equal to its tabId. Pages or fragments bound
 * to it must therefore be ordered 0 to 4 in the same order as these constants.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.lorlelin.metaltrading.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页TabGroup
 */

public class MainTabGroup extends BaseTabGroup {
    /**
     * Each constant is used both as the tabId and as the linkedPos of its tab.
     */
    public final static int TAB_INDEX = 0;
    public final static int TAB_QUOTATION = 1;
    public final static int TAB_PRACTICE = 2;
    public final static int TAB_EXPLAIN_MARKET = 3;
    public final static int TAB_ME = 4;


    public MainTabGroup(Context context) {
        super(context);
    }

    public MainTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTabGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected View initTabGroup(Context context) {
        // Inflated without a parent, so the layout's root parameters are ignored and BaseTabGroup
        // adds it filling this view.
        return LayoutInflater.from(context).inflate(R.layout.tab_main, null, false);
    }

    @Override
    protected List<TabButton> initTabButton() {
        List<TabButton> list = new ArrayList<>();
        // Icon and bubble ids are NOT_EXIT, so only the container and text are resolved and
        // showBubble has no effect on these tabs.
        list.add(new TabButton(TAB_INDEX, R.id.ll_index, R.id.tv_index, TabButton.NOT_EXIT, TabButton.NOT_EXIT, 0));
        list.add(new TabButton(TAB_QUOTATION, R.id.ll_quotation, R.id.tv_quotation, TabButton.NOT_EXIT, TabButton.NOT_EXIT, 1));
        list.add(new TabButton(TAB_PRACTICE, R.id.ll_practice, R.id.tv_practice, TabButton.NOT_EXIT, TabButton.NOT_EXIT, 2));
        list.add(new TabButton(TAB_EXPLAIN_MARKET, R.id.ll_explain_market, R.id.tv_explain_market, TabButton.NOT_EXIT, TabButton.NOT_EXIT, 3));
        list.add(new TabButton(TAB_ME, R.id.ll_me, R.id.tv_me, TabButton.NOT_EXIT, TabButton.NOT_EXIT, 4));
        return list;
    }
}
