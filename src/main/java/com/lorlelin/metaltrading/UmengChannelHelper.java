/*
 * Looks up the UMENG_CHANNEL entry in the application's manifest meta-data through the package
 * manager, and keeps the first value it finds in a static field for later calls.
 */
package com.lorlelin.metaltrading;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the distribution channel that the manifest declares as the UMENG_CHANNEL meta-data.
 */
public class UmengChannelHelper {

    private static String channel;

    /**
     * The channel is read once and cached. A missing meta-data entry gives "".
     */
    public static String getUmengChannel() {
        // Only a found value is stored. A call that returns "" (no application instance, no
        // meta-data, no such key, or a lookup exception) leaves channel null, so the next call
        // looks again.
        if (channel == null) {
            String value = null;
            GoldApplication app = GoldApplication.getInstance();
            if (app != null) {
                try {
                    ApplicationInfo info = app.getPackageManager()
                            .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle metaData = info.metaData;
                    if (metaData != null) {
                        Object v = metaData.get("UMENG_CHANNEL");
                        // String.valueOf turns a non-string meta-data value, such as a number,
                        // into text.
                        value = v == null ? null : String.valueOf(v);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (value == null) {
                return "";
            }
            channel = value;
        }
        return channel;
    }
}
