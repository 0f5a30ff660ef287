/*
 * Prepares WebView cookies before a page loads. With a stored private_token it sets that token as
 * a cookie for the given url; without one it wipes every cookie. It then makes the cookie store
 * persist, using the API that fits the platform version.
 */
package com.lorlelin.metaltrading.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.lorlelin.metaltrading.GoldApplication;

public class GoldTradingWebCookie {

    public static void synCookie(Context context, String url) {
        // Must run before CookieSyncManager.getInstance is used on platforms older than Lollipop.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String uePrivatToken = GoldApplication.getInstance().getConfig("private_token");
        if (TextUtils.isEmpty(uePrivatToken)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeAllCookie();
            } else {
                cookieManager.removeAllCookies(null);
            }
        } else {
            if (!TextUtils.isEmpty(url)) {
                // An empty url leaves cookies unchanged, but the store is still flushed below.
                cookieManager.setCookie(url, "__dy70309_user_info=" + uePrivatToken);
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }

    }
}
