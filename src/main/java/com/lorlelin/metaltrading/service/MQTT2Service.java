/*
 * Keeps two push connections alive, a common one for live chat topics and a quote one for market
 * data, and drives them through local broadcasts. On creation it goes foreground on API 26+, then
 * registers one receiver and builds and connects both channels with client ids derived from the
 * terminal uid. The receiver sends topic subscribe and unsubscribe requests to the matching
 * channel, replaces the quote channel when given a new host, and asks both channels to reconnect
 * on connectivity changes. onDestroy unregisters the receiver and shuts both channels down.
 */
package com.lorlelin.metaltrading.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.common.CommonPushChannel;
import com.lorlelin.metaltrading.common.QuotePushChannel;
import com.lorlelin.metaltrading.utils.AppUtil;

public class MQTT2Service extends Service {

    private static final String COMMON_BROKER_URL = com.lorlelin.metaltrading.net.ServerSettings.url("tcp://203.0.113.10:10103");
    /**
     * The quote host has no scheme so it matches the form of the replacement host sent with
     * ALL_QUOTE_CHANGE; TCP_PREFIX is added wherever a quote channel is built.
     */
    private static final String QUOTE_BROKER_HOST = com.lorlelin.metaltrading.net.ServerSettings.mqttHost("203.0.113.11:10103");
    private static final String TCP_PREFIX = "tcp://";
    private static final String COMMON_USER = "YOUR_COMMON_MQTT_USER";
    private static final String COMMON_PASSWORD = "YOUR_COMMON_MQTT_PASSWORD";
    private static final String QUOTE_USER = "YOUR_QUOTE_MQTT_USER";
    private static final String QUOTE_PASSWORD = "YOUR_QUOTE_MQTT_PASSWORD";

    private CommonPushChannel mCommonChannel;
    private QuotePushChannel mQuoteChannel;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // A service started while the app is in the background must call startForeground promptly
        // on API 26+, and the notification channel must exist before the notification that uses
        // it.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("ysmqttid", "ysmqttname",
                    NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new Notification.Builder(this, "ysmqttid")
                    .setSmallIcon(R.mipmap.ic_launcher).build());
        }
        registerChannels();
    }

    private void registerChannels() {
        IntentFilter intentFilter = new IntentFilter("com.lorlelin.metaltrading.action.ALL_QUOTE_BIND");
        intentFilter.addAction("com.lorlelin.metaltrading.action.SINGLE_QUOTE_BIND");
        intentFilter.addAction("com.lorlelin.metaltrading.action.ALL_QUOTE_UNBIND");
        intentFilter.addAction("com.lorlelin.metaltrading.action.SINGLE_QUOTE_UNBIND");
        intentFilter.addAction("com.lorlelin.metaltrading.action.ALL_QUOTE_CHANGE");
        intentFilter.addAction("com.lorlelin.metaltrading.action.live_IM_SUBSCRIBE");
        intentFilter.addAction("com.lorlelin.metaltrading.action.live_IM_UNBIND");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Context.RECEIVER_NOT_EXPORTED exists only from API 33, so earlier releases use the
        // two-argument registration.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mActionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mActionReceiver, intentFilter);
        }

        mCommonChannel = new CommonPushChannel(this, COMMON_BROKER_URL, AppUtil.getTerminalUid());
        // The "_quote" suffix gives the quote connection a client id distinct from the common one.
        mQuoteChannel = new QuotePushChannel(this, TCP_PREFIX + QUOTE_BROKER_HOST, AppUtil.getTerminalUid() + "_quote");

        mCommonChannel.initAndConnect(COMMON_USER, COMMON_PASSWORD, mCommonChannel);
        mQuoteChannel.initAndConnect(QUOTE_USER, QUOTE_PASSWORD, mQuoteChannel);
    }

    /**
     * Quote actions go to mQuoteChannel and live_IM actions go to mCommonChannel; because each
     * action string is distinct, at most one branch acts on a broadcast.
     */
    private BroadcastReceiver mActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.lorlelin.metaltrading.action.ALL_QUOTE_BIND".equals(action)) {
                //全部订阅
                String topic = intent.getStringExtra("topic");
                mQuoteChannel.suscribe(topic);
            } else if ("com.lorlelin.metaltrading.action.ALL_QUOTE_UNBIND".equals(action)) {
                //全部取消订阅
                String topic = intent.getStringExtra("topic");
                mQuoteChannel.unsuscribe(topic);
            } else if ("com.lorlelin.metaltrading.action.ALL_QUOTE_CHANGE".equals(action)) {
                //切换行情连接
                String url = intent.getStringExtra("url");
                if (TextUtils.isEmpty(url)) {
                    //没有新地址时保留当前连接
                    return;
                }
                // The new host is stored in app config before the old channel is torn down.
                GoldApplication.getInstance().putConfig("prop_key_mq_quote ", url);
                // The old channel is unsubscribed and shut down before its replacement connects
                // with the same client id; only "quote/brief/#" is unsubscribed, and this code
                // subscribes the new channel to nothing.
                if (mQuoteChannel != null) {
                    //先去除订阅
                    mQuoteChannel.unsuscribe("quote/brief/#");
                    //断开连接
                    mQuoteChannel.shutDown();
                }
                //重新连接
                mQuoteChannel = new QuotePushChannel(MQTT2Service.this, TCP_PREFIX + url, AppUtil.getTerminalUid() + "_quote");
                mQuoteChannel.initAndConnect(QUOTE_USER, QUOTE_PASSWORD, mQuoteChannel);
            }

            if ("com.lorlelin.metaltrading.action.live_IM_SUBSCRIBE".equals(action)) {
                String topic = intent.getStringExtra("topic");
                mCommonChannel.suscribe(topic);
            } else if ("com.lorlelin.metaltrading.action.live_IM_UNBIND".equals(action)) {
                String topic = intent.getStringExtra("topic");
                mCommonChannel.unsuscribe(topic);
            }
            // Connectivity broadcasts arrive when the network is gained and when it is lost, and
            // both channels are asked to reconnect either way.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                //网络状态改变时，重连
                mCommonChannel.doReconnect();
                mQuoteChannel.doReconnect();
            }
        }

    };

    @Override
    public void onDestroy() {
        mCommonChannel.onDestory();
        mQuoteChannel.onDestory();
        // The receiver is unregistered before shutdown, so no further broadcast reaches channels
        // that are being closed.
        unregisterReceiver(mActionReceiver);
        if (mCommonChannel != null) {
            mCommonChannel.shutDown();
        }
        if (mQuoteChannel != null) {
            mQuoteChannel.shutDown();
        }
        super.onDestroy();
    }

}
