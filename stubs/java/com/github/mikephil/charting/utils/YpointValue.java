// Stand-in for the app's own addition to the chart library (absent from the tree): values shared between the highlight renderer and the chart markers. Written from the app's calls.
package com.github.mikephil.charting.utils;

public class YpointValue {
    /** Value of the last highlight drawn by a line renderer. */
    public static float YPointValue;
    /** Pixel y of that highlight, where the value marker is centred. */
    public static float YPointPixel;
    /** True while the time-share view is shown, so bar markers read point volumes, not candles. */
    public static boolean isFenshi;

    private static boolean insid = true;

    /** Whether candle rows carry a volume that is kept (true unless the app says otherwise). */
    public static boolean isInsid() {
        return insid;
    }
}
