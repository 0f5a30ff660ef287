// Stand-in for Android-PullToRefresh (handmark): pull-to-refresh around a ListView. Written from the app's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The XML attributes (divider, selector, ...) are meant for the inner list.
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        // The library puts its pull-down loading row at list position 0 (callers read item
        // position - 1); here it is an empty, unselectable header.
        listView.addHeaderView(new android.widget.FrameLayout(context), null, false);
        return listView;
    }
}
