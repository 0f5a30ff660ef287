// Stand-in for AndroidUtilCode (blankj): name of this app's process that runs in the foreground. Written from the app's calls.
package com.blankj.utilcode.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * The name of this app's foreground process (the only processes the system lists to an app
     * are its own); "" when none is in the foreground or the list cannot be read.
     */
    public static String getForegroundProcessName() {
        Context app = Utils.getApp();
        if (app == null) {
            return "";
        }
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.processName != null) {
                return info.processName;
            }
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.pid == Process.myPid() && info.importance
                    <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE) {
                return info.processName;
            }
        }
        return "";
    }
}
