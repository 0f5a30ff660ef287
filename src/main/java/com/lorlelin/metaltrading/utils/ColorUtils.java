package com.lorlelin.metaltrading.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

import java.io.File;

/**
 * Resource helpers that work on every API level (colours, drawables, backgrounds, cache folder).
 */
public class ColorUtils {

    /**
     * The colour of a colour resource, for the context's theme.
     */
    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    /**
     * The drawable of a resource id, or null when it cannot be loaded.
     */
    public static Drawable getDrawable(Context context, int drawableResId) {
        return ContextCompat.getDrawable(context, drawableResId);
    }

    /**
     * Sets the view's background; a null view is ignored.
     */
    public static void setDrawableBackground(View view, Drawable drawable) {
        if (view == null) {
            return;
        }
        ViewCompat.setBackground(view, drawable);
    }

    /**
     * The app's cache folder on external storage, or null when that storage is not mounted.
     */
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}
