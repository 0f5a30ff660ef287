/*
 * Static helpers for the video player: time formatting for the progress texts, orientation and
 * window setup for full screen, and screen and status bar sizes read from the application's
 * resources.
 */
package com.lorlelin.metaltrading.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

import com.lorlelin.metaltrading.GoldApplication;

import java.util.Formatter;
import java.util.Locale;

public class PlayerUtils {

    public static String formatTime(int timeMs) {
        // Zero, negative values and values of a day or more all show as "00:00".
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // Hours appear only when non-zero, e.g. 3725000 ms is 3725 s and gives "1:02:05", while
        // 65000 ms gives "01:05".
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    public static void setPortrait(@NonNull Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * requestWindowFeature must run before the activity sets its content view, so this belongs
     * early in onCreate.
     */
    public static void setImmersive(@NonNull Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setLandscape(@NonNull Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Reads the current orientation's metrics, so height and width trade values when the device
     * rotates.
     */
    public static int getScreenHeight() {
        return GoldApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return GoldApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 通过反射获取状态栏高度
     */
    private static int getStatusBarHeight() {
        // Stays 0 if the internal dimension class or its field cannot be read through reflection.
        int statusBarHeight = 0;
        try {
            //获取status_bar_height资源的ID
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = GoldApplication.getInstance().getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }


}
