package com.lorlelin.metaltrading.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorlelin.metaltrading.entity.EventWrapper;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered by MainActivity for CONNECTIVITY_ACTION. Each change is posted on EventBus as an
 * EventWrapper tagged JPushReceiver.TAG_CONNECTION_CHANGE whose data is CONNECT_WIFI,
 * CONNECT_4G (any other connected network) or CONNECT_NONE.
 */
public class NetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        int type;
        if (info == null || !info.isConnected()) {
            type = JPushReceiver.CONNECT_NONE;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = JPushReceiver.CONNECT_WIFI;
        } else {
            type = JPushReceiver.CONNECT_4G;
        }
        EventBus.getDefault().post(new EventWrapper(type, JPushReceiver.TAG_CONNECTION_CHANGE));
    }
}
