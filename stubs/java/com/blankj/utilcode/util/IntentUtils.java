// Stand-in for AndroidUtilCode (blankj): intents for installing an APK and for an app's settings page. Written from the app's calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * Opens the package installer on file. From Android 7 the file goes through the FileProvider
     * of the given authority, with read access granted to the installer.
     */
    public static Intent getInstallAppIntent(File file, String authority) {
        if (file == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        Context app = Utils.getApp();
        if (Build.VERSION.SDK_INT >= 24 && app != null) {
            uri = FileProvider.getUriForFile(app, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** The system "App info" screen of packageName, where its permissions can be changed. */
    public static Intent getAppDetailsSettingsIntent(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
