// Stand-in for AndroidUtilCode (blankj): facts about this app and installed apps, from the PackageManager. Written from the app's calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppPackageName() {
        Context app = Utils.getApp();
        return app == null ? "" : app.getPackageName();
    }

    /** versionName from the manifest, or "" when it cannot be read. */
    public static String getAppVersionName() {
        PackageInfo info = packageInfo(getAppPackageName());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** versionCode from the manifest, or -1 when it cannot be read. */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode() {
        PackageInfo info = packageInfo(getAppPackageName());
        return info == null ? -1 : info.versionCode;
    }

    /** True when a package of that name is installed (and visible to this app). */
    public static boolean isInstallApp(String packageName) {
        return !TextUtils.isEmpty(packageName) && packageInfo(packageName) != null;
    }

    private static PackageInfo packageInfo(String packageName) {
        Context app = Utils.getApp();
        if (app == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return app.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
