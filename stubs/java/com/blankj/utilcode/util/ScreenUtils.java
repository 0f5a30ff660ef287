// Stand-in for AndroidUtilCode (blankj): screen size, orientation and full-screen flag. Written from the app's calls.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Screen width in pixels for the current orientation. */
    public static int getScreenWidth() {
        Point size = screenSize();
        return size != null ? size.x : Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels for the current orientation. */
    public static int getScreenHeight() {
        Point size = screenSize();
        return size != null ? size.y : Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @SuppressWarnings("deprecation")
    private static Point screenSize() {
        Context app = Utils.getApp();
        WindowManager wm = app == null ? null : (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return null;
        }
        Point point = new Point();
        // getRealSize is called with no API-level check, unlike the library, which uses getSize
        // below Android 4.2; the real size counts the system bars.
        wm.getDefaultDisplay().getRealSize(point);
        return point;
    }
}
