/*
 * Gives each subclass service a BaseData instance created in onCreate, and refuses binding unless
 * a subclass overrides onBind.
 */
package com.lorlelin.metaltrading.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.lorlelin.metaltrading.entity.BaseData;

public class BaseService extends  Service {
    protected BaseData mBaseData;

    @Override
    public void onCreate() {
        super.onCreate();
        // Subclasses must call super.onCreate before they use mBaseData.
        mBaseData = BaseData.newInstance();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
