/*
 * Wraps a Paho MqttAndroidClient as a push channel. The constructor builds the client,
 * initAndConnect stores the credentials and a message listener and starts an asynchronous connect,
 * and incoming messages are then handed to that listener. Both a failed connect and a lost
 * connection call reDoClientConnetion, which schedules at most one ReConnectTask per channel. The
 * task runs on a static Timer shared by all channels, after a delay that doubles per run and is
 * also static and shared. Connects and reconnects are only attempted while Android reports an
 * available network.
 */
package com.lorlelin.metaltrading.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.lorlelin.metaltrading.utils.DebugLog;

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
    /**
     * reConnectInterval is static and so shared by every instance. A successful connect on any
     * channel resets the backoff for all channels, and each run of any channel's ReConnectTask
     * doubles it.
     */
    private static final int MIN_RE_CONNECT_TIME = 5;// 秒数
    private static final int MAX_RE_CONNECT_TIME = 120;// 秒数
    /**
     * Passed to setConnectionTimeout, which Paho reads as seconds, so one connect attempt gives up
     * after 10 seconds.
     */
    private static final int SECOND = 10;
    private static int reConnectInterval = MIN_RE_CONNECT_TIME;
    private MqttConnectOptions conOpt;
    private String mURI;
    private String mClientId;
    private Context mContext;
    private MqttAndroidClient client;
    private OnConnectStatusListener mConnectStatusListener;

    public void setConnectStatusListener(OnConnectStatusListener listener) {
        mConnectStatusListener = listener;
    }

    public MQTTPushChannel(Context context, String uri, String clientId) {
        mContext = context;
        mURI = uri;
        mClientId = clientId;
        client = new MqttAndroidClient(mContext, mURI, mClientId);
        // The callback is attached here, before initAndConnect has supplied a message listener,
        // which is why messageArrived null-checks that listener.
        client.setCallback(mqttCallback);
    }

    public void suscribe(String topic) {
        try {
            if (client != null && client.isConnected()) {
                // The subscribe only happens while connected. Calls made earlier are dropped, not
                // queued, so topics have to be subscribed once a connect has succeeded. QoS 1 is
                // at-least-once delivery, so a handler may see the same message twice.
                client.subscribe(topic, 1);// QoS 1
                Log.e("mqconnect", "subscribe=" + client.getClientId());
            }

        } catch (MqttSecurityException mse) {
            Log.e("mqconnect", "error=" + mse.getMessage());
        } catch (MqttException e) {
            Log.e("mqconnect", "erro2r=" + e.getMessage());
        }
    }


    public void unsuscribe(String topic) {
        try {
            if (client != null && client.isConnected()) {
                client.unsubscribe(topic);
            }
        } catch (MqttException e) {
        }

    }

    public void shutDown() {
        try {
            if (client != null && client.isConnected()) {
                client.disconnect();
            }
            // After this, every connect, subscribe and reconnect path sees a null client and does
            // nothing.
            client = null;
        } catch (MqttException e) {
            e.printStackTrace();
        }

    }

    public String getClientId() {
        return mClientId;
    }

    /**
     * 创建Mqtt连接参数
     */
    protected MqttConnectOptions onCreateConOpt(String name, String password) {
        MqttConnectOptions conOpt = new MqttConnectOptions();
        // With a clean session, the broker forgets subscriptions on each new connection. Topics
        // therefore have to be subscribed again after every reconnect, for example from
        // OnConnectStatusListener.
        conOpt.setCleanSession(true);
        conOpt.setConnectionTimeout(SECOND);
        conOpt.setKeepAliveInterval(30);
        conOpt.setUserName(name);
        // password must be non-null, because toCharArray on null throws a NullPointerException.
        conOpt.setPassword(password.toCharArray());
        return conOpt;
    }

    private MqttCallback mqttCallback = new MqttCallback() {

        public void messageArrived(String topic, MqttMessage message) throws Exception {

            if (mPushStatusListener != null) {
                mPushStatusListener.onMsgReceived(topic, message);
            }

        }

        public void deliveryComplete(IMqttDeliveryToken token) {
        }

        public void connectionLost(Throwable cause) {
            // 连接丢失后，一般在这里面进行重连
            if (client != null) {
                // The null check above keeps this from rescheduling once shutDown has dropped the
                // client.
                reDoClientConnetion();
                Log.e("mqconnect ", "connectionLost:" + reConnectInterval + "秒后重连");
            }
        }

    };

    public interface OnPushStatusListener {
        void onMsgReceived(String topic, MqttMessage msg);
    }

    private OnPushStatusListener mPushStatusListener;

    public void initAndConnect(String name, String password, OnPushStatusListener listener) {
        mPushStatusListener = listener;
        conOpt = onCreateConOpt(name, password);
        doClientConnection();
    }

    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {
        // failureCount only labels the log line. It is never reset, so it keeps counting across
        // successful connects.
        int failureCount = 0;
        public void onSuccess(IMqttToken arg0) {

            if (mConnectStatusListener != null) {
                mConnectStatusListener.onConnect(client, true, arg0, null);
            }
            // Resets the shared delay to 5 seconds, so the next loss starts the backoff sequence
            // from the beginning.
            reConnectInterval = MIN_RE_CONNECT_TIME;
            DebugLog.error("mqconnect", "connect success " + getClientId() + "=url" + mURI);
        }

        public void onFailure(IMqttToken arg0, Throwable arg1) {
            if (mConnectStatusListener != null) {
                mConnectStatusListener.onConnect(client, false, arg0, arg1);
            }
            Log.e("mqconnect onFailure :" + failureCount++, arg0.getClient() + ":" + reConnectInterval + "秒后重连");
            // A failed connect goes straight back into the retry path. reDoClientConnetion refuses
            // to add a second task while one is still pending.
            reDoClientConnetion();

        }
    };

    private void doClientConnection() {
        if (client != null && !client.isConnected() && isConnectIsNomarl()) {
            try {
                if (client != null) {
                    // Releases the receivers that the Android client registered on an earlier
                    // attempt before connecting again, so repeated reconnects do not pile up
                    // registrations.
                    client.unregisterResources();
                }
                Log.e("mqconnect", "clienturl=" + client.getServerURI() + "--client=" + client.getClientId());
                // The connect is asynchronous. Its outcome arrives later in iMqttActionListener,
                // which either resets the backoff or schedules the next retry.
                client.connect(conOpt, null, iMqttActionListener);
            } catch (MqttException e) {
                Log.e("mqconnect", "MqttException Occured", e);
            }

        }
    }

    /**
     * Created lazily on first use and shared by every channel.
     */
    static Timer timer;

    /**
     * A java.util.Timer runs all of its tasks on one background thread, so reconnect tasks from
     * every channel run one after another.
     */
    static Timer getInstance() {
        if (timer == null) {
            timer = new Timer();
        }
        return timer;
    }

    /**
     * This is the public way to resume retries, for example after the network returns. The class
     * does not listen for network changes itself, and this call uses the same one-pending-task
     * guard as the automatic path.
     */
    public void doReconnect() {
        if (isConnectIsNomarl()) {
            reDoClientConnetion();
        }

    }


    /**
     * A hook for subclasses, called on the Timer thread at the start of each reconnect run, before
     * the connect is issued.
     */
    protected void reconnectTaskStarted() {

    }


    int reconnectRunCount = 0;

    public class ReConnectTask extends TimerTask {

        @Override
        public void run() {
            reconnectTaskStarted();
            doClientConnection();
            // The flag is cleared once the connect has been started, not finished, so the failure
            // callback that may follow is free to schedule the next task.
            notReconnecting = true;
            setRe_connect_interval();
            Log.d("mqconnect", "connect run :" + reconnectRunCount++ + "次");
        }
    }

    /**
     * True when this channel has no ReConnectTask pending. It is false from scheduling until the
     * task runs or is cancelled.
     */
    boolean notReconnecting = true;

    private TimerTask pendingTask;

    private void reDoClientConnetion() {

        timer = getInstance();
        // Scheduling happens only when the client is disconnected, a network is available and no
        // task is pending. For example, with the interval at 20, the task runs 20 000 ms later.
        if (client != null && !client.isConnected() && isConnectIsNomarl() && notReconnecting) {
            notReconnecting = false;
            //重连时采取指数形式
            pendingTask = new ReConnectTask();
            timer.schedule(pendingTask, reConnectInterval * 1000L);

        } else if (client != null && client.isConnected()) {
            // 取消本通道的重连task
            if (pendingTask != null && pendingTask.cancel()) {
                // The flag is reset only if cancel() reports the task had not run yet; a task that
                // already ran has reset the flag itself.
                notReconnecting = true;
            }
            // Cancelled tasks stay in the Timer queue until purged; the Timer is shared by all
            // channels, so this purge covers them all.
            timer.purge(); // 清除已取消的task
            return;
        }
    }

    /**
     * Called after each run, this grows the shared delay: 5, 10, 20, 40, 80, 160 seconds, then
     * back to 5, because 160 exceeds the 120-second limit.
     */
    private void setRe_connect_interval() {
        if (reConnectInterval <= MAX_RE_CONNECT_TIME) {
            reConnectInterval = reConnectInterval * 2;
        } else {
            reConnectInterval = MIN_RE_CONNECT_TIME;
        }

    }

    private boolean isConnectIsNomarl() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no active network, or the active one is not available, this returns false,
        // and every connect and reconnect path stops without scheduling anything.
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

    /**
     * Unlike shutDown, this keeps the client reference and does not cancel a scheduled
     * ReConnectTask.
     */
    public void onDestory() {
        if (client != null) {
            client.unregisterResources();
            client.close();
        }
    }

    public interface OnConnectStatusListener {
        /**
         * Fired for both connect outcomes. On success, the throwable is null.
         */
        void onConnect(MqttAndroidClient client, boolean success, IMqttToken iMqttToken, Throwable throwable);
    }
}
