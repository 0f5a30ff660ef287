/*
 * Stacks a title container above an IMPtrFrameLayout that wraps a ListView, all built in the
 * constructor. Callers fill the title row with inflateTitleLayout. They reach the list and the
 * refresh frame through the getters to set adapters and refresh handlers.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * A column-title row above a pull-to-refresh ListView (the history query pages). The title row
 * is empty until inflateTitleLayout is called.
 */
public class TitleListLayout extends LinearLayout {

    private final FrameLayout titleContainer;
    private final IMPtrFrameLayout ptrFrameLayout;
    private final ListView listView;

    public TitleListLayout(Context context) {
        this(context, null);
    }

    public TitleListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleContainer = new FrameLayout(context);
        addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ptrFrameLayout = new IMPtrFrameLayout(context);
        listView = new ListView(context);
        // A zero cache color hint stops the list from filling the area behind its rows with a
        // solid color while scrolling.
        listView.setCacheColorHint(0);
        ptrFrameLayout.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The refresh frame takes MATCH_PARENT height and fills whatever the title row leaves.
        addView(ptrFrameLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the layout as the column-title row, replacing any earlier one.
     */
    public void inflateTitleLayout(int layoutResId) {
        // Clearing first keeps a single title row; inflate with attachToRoot set to true then adds
        // the new row to the container.
        titleContainer.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, titleContainer, true);
    }

    public ListView getListView() {
        return listView;
    }

    public PtrFrameLayout getPtrFrameLayout() {
        return ptrFrameLayout;
    }
}
