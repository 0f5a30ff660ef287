package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager that does not scroll by itself, for lists placed inside a scrolling
 * parent: the parent scrolls and the list shows all its rows.
 */
public class CanotScrollLinearLayoutManager extends LinearLayoutManager {

    public CanotScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
