/*
 * Converts between pixels and dp using the system display density, read once when the class loads.
 * Each conversion adds 0.5 before truncating, so 3 dp at density 2.75 gives 8.25 + 0.5, which is 8
 * px.
 */
package com.lorlelin.metaltrading.kline;

import android.content.res.Resources;

/**
 * 屏幕密度
 */

public class DensityUtil {

    public  final static float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * 像素转dp
     */
    public static int pxToDp(int px) {
        return (int) (px / density + 0.5f);
    }

    /**
     * dp转像素
     */
    public static int dpToPx(int dp) {
        return (int) (dp * density + 0.5f);
    }
}
