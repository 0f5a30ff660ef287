// Stand-in for FlycoTabLayout: told when a tab is tapped. Written from the app's calls.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A different tab was tapped and is now current. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
