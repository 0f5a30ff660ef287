// Stand-in for the SwipeMenuListView library: fills each row's swipe menu. Written from the app's calls.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
