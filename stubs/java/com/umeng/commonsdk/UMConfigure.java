// Plain stand-in for the Umeng common SDK (no outside service here): remembers the start-up settings. Written from the app's calls.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.utils.DeviceConfig;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static int deviceType = DEVICE_TYPE_PHONE;

    private UMConfigure() {
    }

    public static void init(Context context, int type, String pushSecret) {
        DeviceConfig.context = context.getApplicationContext();
        deviceType = type;
        if (logEnabled) {
            Log.d("UMConfigure", "init, device type " + deviceType);
        }
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
