/*
 * Reports screen-on, screen-off and unlock events to one listener. startListening stores the
 * listener, registers an inner receiver for the three broadcast actions on the given context and
 * immediately reports the current screen state from PowerManager. stopListening unregisters that
 * receiver, so it must follow startListening, since Android throws IllegalArgumentException for a
 * receiver that is not registered.
 */
package com.lorlelin.metaltrading.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

public class ScreenStateMonitor {
    private Context context;
    private ScreenReceiver receiver;
    private ScreenListener listener;

    public ScreenStateMonitor(Context context) {
        this.context = context;
        receiver = new ScreenReceiver();
    }

    public void startListening(ScreenListener listener) {
        this.listener = listener;

        registerScreenReceiver();
        //register的时候系统不会跟之前一样传回一个广播，所以需要手动判断一次
        notifyScreenState();
    }

    private void notifyScreenState() {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isScreenOn chooses between onScreenOn and onScreenOff; onUserPresent is never reported
        // here, only from the broadcast.
        if (manager.isScreenOn()) {
            if (listener != null) {
                listener.onScreenOn();
            }
        } else {
            if (listener != null) {
                listener.onScreenOff();
            }
        }
    }

    public void stopListening() {
        context.unregisterReceiver(receiver);
    }

    private class ScreenReceiver extends BroadcastReceiver {
        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            this.lastAction = intent.getAction();

            // The listener is called without a null check; startListening assigns it before the
            // receiver is registered.
            if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(lastAction)) {
                listener.onUserPresent();
            }
        }
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    public interface ScreenListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
