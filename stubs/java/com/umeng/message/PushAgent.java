// Plain stand-in for the Umeng push SDK (no outside service here): register() reports a device token made and kept on this device to IUmengRegisterCallback; enable/disable keep the switch and report success; nothing delivers messages. Written from the app's calls.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.utils.DeviceConfig;

import java.security.SecureRandom;

public class PushAgent {

    private static final String PREFS = "umeng_push_standin";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static PushAgent instance;

    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        if (DeviceConfig.context == null) {
            DeviceConfig.context = instance.context;
        }
        return instance;
    }

    public void onAppStart() {
        prefs().edit().putLong("last_app_start", System.currentTimeMillis()).apply();
    }

    /**
     * Unlike the Umeng push SDK, which gets the device token from its server and can report
     * onFailure, this stub always reports success with a token made on the device.
     */
    public void register(final IUmengRegisterCallback callback) {
        final String token = getRegistrationId();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }

    /** The device token: 44 hex characters, made once and kept in this app's preferences. */
    public synchronized String getRegistrationId() {
        String token = prefs().getString("device_token", null);
        if (token == null) {
            byte[] bytes = new byte[22];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            token = sb.toString();
            prefs().edit().putString("device_token", token).apply();
        }
        return token;
    }

    public void enable(IUmengCallback callback) {
        setEnabled(true, callback);
    }

    public void disable(IUmengCallback callback) {
        setEnabled(false, callback);
    }

    private void setEnabled(boolean enabled, final IUmengCallback callback) {
        prefs().edit().putBoolean("enabled", enabled).apply();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * These setters and the two handler setters below ignore their arguments here, so notification
     * settings and custom handlers have no effect.
     */
    public void setNotificaitonOnForeground(boolean onForeground) {
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setNotificationPlayLights(int mode) {
    }

    public void setNotificationPlayVibrate(int mode) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
