// Plain stand-in for the Weex SDK (no JS engine here): runs work on the UI thread. Written from the app's calls.
package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;

public class WXSDKManager {

    private static final WXSDKManager INSTANCE = new WXSDKManager();

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private WXSDKManager() {
    }

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    public void postOnUiThread(Runnable runnable, long delayMillis) {
        uiHandler.postDelayed(runnable, delayMillis);
    }
}
