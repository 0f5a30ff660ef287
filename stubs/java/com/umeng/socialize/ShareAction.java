// Plain stand-in for the Umeng share SDK's ShareAction (no outside service here): share() logs what would be shared and reports onStart, then onResult (or onError when nothing can be shared) to the UMShareListener on the main thread. Written from the app's calls.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static final String TAG = "ShareAction";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private Object media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Unlike the Umeng share SDK, nothing is sent to any platform or app here; a share that passes
     * the checks is only logged and then reported through onResult.
     */
    public void share() {
        final SHARE_MEDIA sharePlatform = platform;
        final UMShareListener listener = callback;
        final String error;
        if (sharePlatform == null) {
            error = "no platform set";
        } else if (!PlatformConfig.isConfigured(configKey(sharePlatform))) {
            error = "platform " + sharePlatform + " is not configured";
        } else if (media == null && TextUtils.isEmpty(text)) {
            error = "nothing to share";
        } else {
            error = null;
        }
        if (error == null) {
            Log.i(TAG, "share to " + sharePlatform + ": " + (media != null ? media : "text(" + text + ")"));
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || (activity != null && activity.isFinishing())) {
                    return;
                }
                listener.onStart(sharePlatform);
                if (error == null) {
                    listener.onResult(sharePlatform);
                } else {
                    listener.onError(sharePlatform, new Throwable(error));
                }
            }
        });
    }

    private static String configKey(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "weixin";
            case SINA:
                return "sina";
            default:
                return "qq";
        }
    }
}
