package com.lorlelin.metaltrading.quotation.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorlelin.metaltrading.quotation.application.HqMyApplication;

/**
 * Small int settings of the quotation module (theme, chosen quote server), kept in the
 * application's shared preferences.
 */
public class HqPreferencesUtil {

    private static final String PREFS_NAME = "hq_preferences";

    private static SharedPreferences prefs() {
        return HqMyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getPreferenceIntData(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void setPreferenceIntData(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
