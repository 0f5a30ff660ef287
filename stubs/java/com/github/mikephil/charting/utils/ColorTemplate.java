// Stand-in for MPAndroidChart 2.x: the "no colour" marker value. Written from the app's calls.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    /** A hole colour equal to this leaves the circle hole see-through. */
    public static final int COLOR_NONE = 0x00112233;
}
