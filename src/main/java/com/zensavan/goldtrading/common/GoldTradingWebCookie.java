/*
 * Keeps the WebView cookie store in line with the stored private_token config value: with a token
 * it sets one user-info cookie for the given URL, without one it removes every cookie, and in both
 * cases it then persists the store.
 */
package com.zensavan.goldtrading.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zensavan.goldtrading.GoldApplication;

/**
 * Cookie
 */
public class GoldTradingWebCookie {


    public static void synCookie(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);

        String useInfo = GoldApplication.getInstance().getConfigValue2("private_token");
        if (TextUtils.isEmpty(useInfo)) {
            if (Build.VERSION.SDK_INT < 21) {
                cookieManager.removeAllCookie();
            } else {
                cookieManager.removeAllCookies(null);
            }
        } else {
            if (!TextUtils.isEmpty(url)) {
                String value = "__dy70309_user_info=" + useInfo;
                cookieManager.setCookie(url, value);
            }
        }

        // Below API 21 the CookieSyncManager created at the start does the sync; from 21 on, flush
        // writes the cookies to storage.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }


}
