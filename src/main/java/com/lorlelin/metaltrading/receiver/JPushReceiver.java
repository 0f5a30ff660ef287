/*
 * Receives push broadcasts, logs every extra, turns connection-change extras into EventBus events,
 * and brings the main screen forward when a notification is tapped. Subscribers pick out these
 * events by TAG_CONNECTION_CHANGE and read one of the CONNECT_ codes.
 */
package com.lorlelin.metaltrading.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lorlelin.metaltrading.activity.MainActivity;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class JPushReceiver extends BroadcastReceiver {

    /**
     * These codes travel in the posted EventWrapper; any connected state that is not wifi is
     * reported as CONNECT_4G.
     */
    public static final int CONNECT_WIFI = 0; //wifi连接
    public static final int CONNECT_4G = 1;//4g连接
    public static final int CONNECT_NONE = -1;//断开连接


    public static final String TAG_CONNECTION_CHANGE = "tag_connection_chgane";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("receive jpush msg");
        // The intent must carry extras, because the loop below calls keySet on the bundle with no
        // null check.
        Bundle bundle = intent.getExtras();
        for(String key : bundle.keySet()){
            Logger.d(key + "   " + bundle.get(key));
        }
        if (bundle.containsKey("cn.jpush.android.CONNECTION_CHANGE")) {
            // The extra is unboxed directly to boolean, so it must hold a Boolean value.
            boolean isconnect = (boolean) bundle.get("cn.jpush.android.CONNECTION_CHANGE");
            if (isconnect) {
                if (NetworkUtils.isWifiConnected()) {
                    Logger.d("wifi链接");
                    EventBus.getDefault().post(new EventWrapper(CONNECT_WIFI, TAG_CONNECTION_CHANGE));
                } else {
                    Logger.d("流量链接");
                    EventBus.getDefault().post(new EventWrapper(CONNECT_4G, TAG_CONNECTION_CHANGE));
                }
            } else {
                Logger.d("断开链接");
                EventBus.getDefault().post(new EventWrapper(CONNECT_NONE, TAG_CONNECTION_CHANGE));
            }
        }

        bundle.getString("cn.jpush.android.EXTRA");

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // Opening a notification brings the main screen to the front
            if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                // Passing false keeps MainActivity and finishes only the activities above it.
                ActivityUtils.finishToActivity(MainActivity.class, false);
            } else {
                Intent intentMain = new Intent(context, MainActivity.class);
                // A receiver's context is not an activity, so starting an activity from it needs
                // the new task flag.
                intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentMain);
            }
        }
    }
}
