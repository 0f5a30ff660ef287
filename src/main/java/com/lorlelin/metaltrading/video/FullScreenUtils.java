/*
 * Sets or clears an activity's full-screen and no-limits window flags; passing true clears both
 * flags and passing false sets them.
 */
package com.lorlelin.metaltrading.video;

import android.app.Activity;
import android.view.WindowManager;

public class FullScreenUtils {

    /**
     * 全屏与退出全屏
     */
    public static void setWindowFullScreen(boolean isFullScreen, Activity activity) {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        activity.getWindow().setAttributes(attrs);
        // The full-screen bit is changed on the attributes object fetched above, while the
        // no-limits bit goes through the window's addFlags and clearFlags.
        if (!isFullScreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
