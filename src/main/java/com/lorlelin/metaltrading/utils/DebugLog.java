/*
 * Sends debug and error messages to Android's Log only while AppConstants.DEBUG is true. When the
 * flag is off, both methods do nothing.
 */
package com.lorlelin.metaltrading.utils;

import android.util.Log;

import com.lorlelin.metaltrading.AppConstants;

public class DebugLog {

    /**
     * 调试输出日志
     *
     * @param TAG
     * @param msg
     */
    public static void debug(String TAG, String msg) {
        if (AppConstants.DEBUG){
            Log.d(TAG, msg);
        }
     }

    /**
     * 错误输出日志
     *
     * @param TAG
     * @param msg
     */
    public static void error(String TAG, String msg) {
        if(AppConstants.DEBUG){
            Log.e(TAG, msg);
        }
      }
}
