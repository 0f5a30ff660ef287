// Plain stand-in for the Weex SDK (no JS engine here): error logging to android.util.Log. Written from the app's calls.
package com.taobao.weex.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class WXLogUtils {

    private static final String TAG = "weex";

    private WXLogUtils() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String prefix, Throwable e) {
        Log.e(TAG, prefix + getStackTrace(e));
    }

    public static String getStackTrace(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
