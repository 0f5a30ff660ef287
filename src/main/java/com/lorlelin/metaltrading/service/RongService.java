/*
 * Binds to clients and connects the RongIM client with a given token, but only when the foreground
 * process name equals the package name. Every connect outcome, whether success, error or bad
 * token, is only logged.
 */
package com.lorlelin.metaltrading.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.blankj.utilcode.util.ProcessUtils;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class RongService extends BaseService {

    private RongBinder mBinder = new RongBinder();


    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    public void connect(String token) {
        // When the foreground process name differs from the package name, the method returns
        // without connecting or logging.
        if (getApplicationInfo().packageName.equals(ProcessUtils.getForegroundProcessName())) {


            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    Logger.d("rong token error");
                }

                @Override
                public void onSuccess(String s) {
                    Logger.d("rong connect success");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Logger.d("rong connect error");
                }
            });


        }
    }


    public class RongBinder extends Binder {
        /**
         * Gives bound clients the service itself so they can call connect.
         */
        public RongService getService() {
            return RongService.this;
        }
    }
}
