/*
 * Reports whether a permission is granted. On API 23 and later it asks the application context; on
 * older versions it returns true, since those grant permissions at install time.
 */
package com.lorlelin.metaltrading.utils;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.lorlelin.metaltrading.GoldApplication;

public class PermissionUtils {

    public static boolean hasPermission(String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkResult = ContextCompat.checkSelfPermission(GoldApplication.getInstance(), permission);
            return checkResult == PackageManager.PERMISSION_GRANTED;
        }

        return true;
    }
}
