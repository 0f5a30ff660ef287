// Stand-in for FlycoTabLayout: one tab of a CommonTabLayout (title and its two icons). Written from the app's calls.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
