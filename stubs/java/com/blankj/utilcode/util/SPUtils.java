// Stand-in for AndroidUtilCode (blankj): string values in the app's default "spUtils" SharedPreferences. Written from the app's calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {

    private static SPUtils sDefault;
    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    /** The preferences file "spUtils" of the application. */
    public static synchronized SPUtils getInstance() {
        if (sDefault == null) {
            Context app = Utils.getApp();
            if (app == null) {
                throw new IllegalStateException("SPUtils needs Utils.init(context) first");
            }
            sDefault = new SPUtils(app.getSharedPreferences("spUtils", Context.MODE_PRIVATE));
        }
        return sDefault;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** The stored value, or "" when there is none. */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
