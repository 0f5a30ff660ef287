/*
 * Exposes goback() to JavaScript running in a WebView; calling it finishes the held Activity.
 */
package com.lorlelin.metaltrading.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class JSgoBack {
    private Activity activity;

    public JSgoBack(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void goback() {
        activity.finish();
    }
}
