/*
 * Keeps one string value per signed-in user in a SharedPreferences file whose name ends with that
 * user's uid. getInstance compares the cached store's uid with the current profile's uid and
 * builds a new store when they differ, so a store obtained from getInstance addresses the file of
 * the user current at that call.
 */
package com.lorlelin.metaltrading.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorlelin.metaltrading.GoldApplication;

public class AppUseTimeStore {
    private SharedPreferences preferences;
    private String uid;
    private static AppUseTimeStore instance;

    public static AppUseTimeStore getInstance() {
        String currentUid = "" + GoldApplication.getInstance().loadUserProfile().getUid();
        if (instance == null || !currentUid.equals(instance.uid)) {
            instance = new AppUseTimeStore(GoldApplication.getInstance());
        }
        return instance;
    }

    private AppUseTimeStore(Context context) {
        uid = "" + GoldApplication.getInstance().loadUserProfile().getUid();
        String mark = "_appusetime_" + uid;
        int into = Context.MODE_PRIVATE;
        preferences = context.getSharedPreferences(mark, into);
    }

    public void saveUseTime(String useTime) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("use_app_time", useTime);
        // commit writes synchronously and returns only once the value has been stored, unlike
        // apply.
        editor.commit();
    }

    public String getUseTime() {
        // Returns "0" when nothing has been saved yet for this uid.
        return preferences.getString("use_app_time", "0");
    }

}
