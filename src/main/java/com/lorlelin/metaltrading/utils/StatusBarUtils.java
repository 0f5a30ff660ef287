/*
 * Shows or hides the status bar by toggling the fullscreen flag together with layout-no-limits on
 * the activity's window.
 */
package com.lorlelin.metaltrading.utils;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * 状态栏显示隐藏
     *
     * @param show   状态栏是否显示
     */
    public static void showStatusBar(boolean show, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        activity.getWindow().setAttributes(lp);
        if (!show) {
            // Hiding adds the fullscreen flag and lets content extend past screen decorations;
            // showing removes both.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
