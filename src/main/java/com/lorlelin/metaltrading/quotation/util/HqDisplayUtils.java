/*
 * Converts between pixels and dip using the system screen density, rounding to the nearest integer
 * by adding 0.5 before truncating.
 */
package com.lorlelin.metaltrading.quotation.util;

import android.content.res.Resources;

public class HqDisplayUtils {

    public static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    public static int pixelToDip(int x) {
        return (int) (x / DENSITY + 0.5F);
    }

    public static int dipToPixel(int x) {
        return (int) (x * DENSITY + 0.5F);
    }
}
