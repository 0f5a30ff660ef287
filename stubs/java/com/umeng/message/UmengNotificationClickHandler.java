// Plain stand-in for the Umeng push SDK's click handler (no outside service here): the app overrides dealWithCustomAction. Written from the app's calls.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public UmengNotificationClickHandler() {
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
