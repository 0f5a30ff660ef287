// Stand-in for MPAndroidChart 2.x: dp/pixel conversion and text measuring. Written from the app's calls.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class Utils {

    private static float sDensity;

    /** Called by every chart so conversions use the app's display density. */
    public static void init(Context context) {
        sDensity = context.getResources().getDisplayMetrics().density;
    }

    private static float density() {
        return sDensity > 0f ? sDensity : Resources.getSystem().getDisplayMetrics().density;
    }

    public static float convertDpToPixel(float dp) {
        return dp * density();
    }

    public static float convertPixelsToDp(float px) {
        return px / density();
    }

    public static int calcTextWidth(Paint paint, String text) {
        return text == null ? 0 : (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }
}
