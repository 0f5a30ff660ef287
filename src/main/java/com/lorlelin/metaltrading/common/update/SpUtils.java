/*
 * Keeps per-user read markers in a SharedPreferences file named from the logged-in user's uid.
 * setArtical stores "1" for a key, and getArticalStateCache returns true while a key is unset or
 * still "0". The singleton binds to the uid at first use, so setInstanceClear must be called when
 * the user changes for the next getInstance to open the new user's file.
 */
package com.lorlelin.metaltrading.common.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorlelin.metaltrading.GoldApplication;

public class SpUtils {
    private static SpUtils instance;
    private SharedPreferences appPref;

    public static SpUtils getInstance() {

        if (instance == null) {
            instance = new SpUtils(GoldApplication.getInstance());
        }
        return instance;
    }

    private SpUtils(Context context) {
        appPref = context.getSharedPreferences("_artical_"
                + GoldApplication.getInstance().loadUserProfile().getUid(), Context.MODE_PRIVATE);
    }

    public void setArtical(String key) {
        SharedPreferences.Editor editor = appPref.edit();
        editor.putString(key, "1");
        editor.commit();
    }

    private String getArticalstate(String key) {
        return appPref.getString(key, "0");
    }

    public boolean getArticalStateCache(String key) {
        if ("0".equals(getArticalstate(key))) {
            return true;
        }
        return false;
    }

    public static void setInstanceClear() {
        instance = null;
    }

}
