package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One tab of a TabPageTag (the indicator names under the K-line chart).
 */
public class TabViewTag extends TabView {

    public TabViewTag(Context context) {
        super(context);
    }

    public TabViewTag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
