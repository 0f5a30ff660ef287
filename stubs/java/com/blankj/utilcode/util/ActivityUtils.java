// Stand-in for AndroidUtilCode (blankj): starts and finishes activities on the stack kept by Utils. Written from the app's calls.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Starts the intent from the top activity, or from the application in a new task. */
    public static void startActivity(Intent intent) {
        Activity top = getTopActivity();
        if (top != null) {
            top.startActivity(intent);
            return;
        }
        Context app = Utils.getApp();
        if (app != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        }
    }

    public static void startActivity(Class<? extends Activity> clz) {
        Activity top = getTopActivity();
        Context context = top != null ? top : Utils.getApp();
        if (context != null) {
            startActivity(new Intent(context, clz));
        }
    }

    /** The most recently created or resumed activity that is still alive, or null. */
    public static Activity getTopActivity() {
        List<Activity> list = Utils.activities();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static boolean isActivityExistsInStack(Class<? extends Activity> clz) {
        for (Activity activity : Utils.activities()) {
            if (activity.getClass().equals(clz) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes the activities above the newest instance of clz, and that instance too when
     * isIncludeSelf is true. Returns false (finishing nothing) when clz is not in the stack.
     */
    public static boolean finishToActivity(Class<? extends Activity> clz, boolean isIncludeSelf) {
        List<Activity> list = Utils.activities();
        int index = -1;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getClass().equals(clz)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return false;
        }
        for (int i = list.size() - 1; i > index; i--) {
            list.get(i).finish();
        }
        if (isIncludeSelf) {
            list.get(index).finish();
        }
        return true;
    }

    /** Finishes every live instance of clz. */
    public static void finishActivity(Class<? extends Activity> clz) {
        finishActivity(clz, true);
    }

    /** Finishes every live instance of clz; without isLoadAnim the exit animation is skipped. */
    public static void finishActivity(Class<? extends Activity> clz, boolean isLoadAnim) {
        for (Activity activity : Utils.activities()) {
            if (activity.getClass().equals(clz)) {
                activity.finish();
                if (!isLoadAnim) {
                    activity.overridePendingTransition(0, 0);
                }
            }
        }
    }

    public static void finishAllActivities() {
        List<Activity> list = Utils.activities();
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).finish();
        }
    }
}
