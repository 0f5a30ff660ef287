/*
 * Keeps per-user "read" marks for articles in a SharedPreferences file named after the current
 * user's uid, behind a lazily built singleton.
 */
package com.zensavan.goldtrading.common.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.zensavan.goldtrading.GoldApplication;

public class SpUtils {
    private static SpUtils instance;
    private SharedPreferences appPref;

    /**
     * Not synchronized; the first call binds the instance to whichever user is current then.
     */
    public static SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils(GoldApplication.getInstance());
        }
        return instance;
    }

    private SpUtils(Context context) {
        appPref = context.getSharedPreferences("_artical_" + GoldApplication.getInstance().getCurrentUser().getUid(), 0);
    }

    public void setArtical(String docId) {
        SharedPreferences.Editor editor = appPref.edit();
        editor.putString(docId, "1");
        editor.commit();
    }

    private String getArticalstate(String docId) {
        return appPref.getString(docId, "0");
    }

    public boolean getArticalStateCache(String docId) {
        String articalstate = getArticalstate(docId);
        // A document never passed to setArtical reads "0" and yields true; after setArtical it
        // yields false.
        if ("0".equals(articalstate)) {
            return true;
        }
        return false;
    }

    /**
     * Dropping the instance makes the next getInstance open the file of the user current at that
     * time.
     */
    public static void setInstanceClear() {
        instance = null;
    }
}
