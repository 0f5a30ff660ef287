// Plain stand-in for the Umeng share SDK's DeviceConfig (no outside service here): holds the application context the SDK stand-ins were given. Written from the app's calls.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {

    /** Set by UMConfigure.init, UMShareAPI.get and PushAgent.getInstance. */
    public static Context context;

    private DeviceConfig() {
    }
}
