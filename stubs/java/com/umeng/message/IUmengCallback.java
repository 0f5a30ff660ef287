// Plain stand-in for the Umeng push SDK (no outside service here): PushAgent.enable/disable report here. Written from the app's calls.
package com.umeng.message;

public interface IUmengCallback {

    void onSuccess();

    void onFailure(String errorCode, String errorMessage);
}
