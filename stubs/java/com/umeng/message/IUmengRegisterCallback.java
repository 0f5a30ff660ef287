// Plain stand-in for the Umeng push SDK (no outside service here): PushAgent.register reports the device token here. Written from the app's calls.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorMessage);
}
