/*
 * Runs a Paho MQTT client for push messages. The constructor builds the client and sets its
 * callback; initAndConnect stores the message listener, builds the connect options from a user id
 * and token, and starts an async connect when a network is up, so it must run before any reconnect
 * can use those options. Arriving messages go to the OnPushStatusListener and connect results to
 * the OnConnectStatusListener. A lost connection or failed connect schedules one retry on a static
 * Timer, whose delay, also static and so shared by every instance, doubles after each run and
 * resets on success.
 */
package com.zensavan.goldtrading.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zensavan.goldtrading.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;

public abstract class MQTTPushChannel {

    public void setConnectStatusListener(OnConnectStatusListener onConnectStatusListener) {
        this.mConnectStatusListener = onConnectStatusListener;
    }

    /**
     * The boolean passed as reconnect is true from onSuccess and false from onFailure, where the
     * exception is also set.
     */
    public interface OnConnectStatusListener {
        void onConnect(MqttAndroidClient client, boolean reconnect, IMqttToken asyncAction, Throwable exception);
    }

    private static final int MAX_RE_CONNECT_TIME = 120;

    private static final int MIN_RE_CONNECT_TIME = 5;

    /**
     * Used as seconds: a 10 s connection timeout and, times three, a 30 s keep-alive.
     */
    private static final int SECOND = 10;

    /**
     * Static, so every instance shares one backoff value; 5 s at start and after each successful
     * connect.
     */
    private static int reConnectInterval = MIN_RE_CONNECT_TIME;

    private Context mContext;
    private MqttAndroidClient client;
    private MqttConnectOptions conOpt;

    private OnConnectStatusListener mConnectStatusListener;

    public interface OnPushStatusListener {
        void onMsgReceived(String topic, MqttMessage message);
    }

    private OnPushStatusListener mPushStatusListener;
    private String mURI;
    private String mClientId;

    public MQTTPushChannel(Context context, String uri, String clientId) {
        mContext = context;
        mURI = uri;
        mClientId = clientId;
        client = new MqttAndroidClient(mContext, mURI, mClientId);
        client.setCallback(mqttCallback);
    }

    /**
     * Uses QoS 0 and acts only while connected; a topic passed before connecting is not kept, and
     * a failing subscribe returns without any signal.
     */
    public void suscribe(String topic) {
        try {
            if (client.isConnected()) {
                client.subscribe(topic, 0);
            }
        } catch (MqttSecurityException e) {
        } catch (MqttException e) {
        }
    }

    public void unsuscribe(String topic) {
        try {
            if (client.isConnected()) {
                client.unsubscribe(topic);
            }
        } catch (MqttException e) {
        }
    }

    public void shutDown() {
        try {
            if (client.isConnected()) {
                client.disconnect();
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public String getClientId() {
        return mClientId;
    }

    /**
     * Protected so subclasses can change the options; token must be non-null because toCharArray
     * is called on it, and clean session off asks the broker to keep this client id's session
     * across reconnects.
     */
    protected MqttConnectOptions onCreateConOpt(String userId, String token) {
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();

        mqttConnectOptions.setCleanSession(false);
        mqttConnectOptions.setConnectionTimeout(SECOND);
        mqttConnectOptions.setKeepAliveInterval(SECOND * 3);
        mqttConnectOptions.setUserName(userId);
        mqttConnectOptions.setPassword(token.toCharArray());
        return mqttConnectOptions;
    }

    public void initAndConnect(String userId, String token, OnPushStatusListener onPushStatusListener) {

        mPushStatusListener = onPushStatusListener;
        conOpt = onCreateConOpt(userId, token);
        doClientConnection();
    }

    private void doClientConnection() {
        // Connects only when not yet connected and a network is up; an MqttException thrown by
        // connect is only logged and schedules no retry, so retries come from the callbacks alone.
        if (client != null && !client.isConnected() && isConnectIsNomarl()) {
            try {
                if (client != null) {
                    client.unregisterResources();
                }
                LogUtils.logDebug("mqtt ", "connecting mqtt,  client id:" + client.getClientId() + "; uri :" + client.getServerURI());
                client.connect(conOpt, null, iMqttActionListener);
            } catch (MqttException e) {
                Log.e("connect", "MqttException Occured", e);
            }

        }
    }

    private MqttCallback mqttCallback = new MqttCallback() {
        @Override
        public void connectionLost(Throwable cause) {
            Log.e("message ", "connectionLost:" + reConnectInterval + "秒后重连");
            reDoClientConnetion();
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            if (mPushStatusListener != null) {
                mPushStatusListener.onMsgReceived(topic, message);
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {

        }
    };
    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {
        int failureCount = 0;

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            if (mConnectStatusListener != null) {
                mConnectStatusListener.onConnect(client, true, asyncActionToken, null);
            }
            reConnectInterval = MIN_RE_CONNECT_TIME;
            LogUtils.logInfo("connect success ", "connect success ");
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            if (mConnectStatusListener != null) {
                mConnectStatusListener.onConnect(client, false, asyncActionToken, exception);
            }
            Log.e("connect onFailure :" + (failureCount++), asyncActionToken.getClient() + ":" + reConnectInterval + "秒后重连");
            reDoClientConnetion();
        }
    };

    /**
     * Shared by all instances; created lazily by getInstance and set to null after cancel, because
     * a cancelled Timer cannot schedule again.
     */
    static Timer timer;

    static Timer getInstance() {
        if (timer == null) {
            timer = new Timer();
        }
        return timer;
    }


    public void doReconnect() {
        if (isConnectIsNomarl()) {
            reDoClientConnetion();
        }
    }

    int reconnectCount = 0;
    boolean notReconnecting = true;

    private void reDoClientConnetion() {
        timer = getInstance();
        // notReconnecting keeps at most one ReConnectTask pending per instance; calls that arrive
        // while one waits are dropped, not queued.
        if (!client.isConnected() && isConnectIsNomarl() && notReconnecting) {
            notReconnecting = false;
            // The delay is reConnectInterval seconds, e.g. 5 s at the minimum and 160 s at the
            // largest.
            timer.schedule(new ReConnectTask(), reConnectInterval * 1000L);
        } else if (client.isConnected()) {
            // Cancelling discards every task still queued on the shared timer, whichever instance
            // scheduled it.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public class ReConnectTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer thread; the flag is cleared after the connect is only started, so
            // a later failure callback can schedule the next retry.
            reconnectTaskStarted();
            doClientConnection();
            notReconnecting = true;
            setRe_connect_interval();
            Log.d("connect", "connect run :" + (reconnectCount++) + "次");
        }

    }

    protected void reconnectTaskStarted() {
    }

    /**
     * Doubles while the delay is at most 120 s, so it runs 5, 10, 20, 40, 80, 160, then back to 5.
     */
    private void setRe_connect_interval() {
        if (reConnectInterval <= MAX_RE_CONNECT_TIME) {
            reConnectInterval = reConnectInterval * 2;
        } else {
            reConnectInterval = MIN_RE_CONNECT_TIME;
        }
    }

    /**
     * True when the active network exists and is available; the network type is only logged.
     */
    private boolean isConnectIsNomarl() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            Log.d("mark MQTT", "当前网络名称：" + name);
            return true;
        } else {
            Log.d("mark MQTT", "没有可用网络");
            return false;
        }
    }
}
