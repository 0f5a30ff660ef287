/*
 * Shares a ShareEntity as a web link through the Umeng social SDK. shareToPlatform builds a UMWeb
 * from the entity's link, title and digest. It uses the icon URL as the thumbnail, or the launcher
 * icon when the URL is empty, attaches a callback that only logs, and starts the share on the
 * chosen platform.
 */
package com.lorlelin.metaltrading.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ShareEntity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {
    /**
     * Holds the most recent ShareAction; each call replaces it.
     */
    static ShareAction shareAction;

    public static void shareToPlatform(Activity activity, SHARE_MEDIA share_media, ShareEntity shareEntity) {
        // A null entity returns without sharing or any callback.
        if (shareEntity == null) {
            return;
        }
        shareAction = new ShareAction(activity);
        String iconUrl = shareEntity.getIconUrl();
        UMImage image = TextUtils.isEmpty(iconUrl) ? new UMImage
                (activity, R.mipmap.ic_launcher) : new UMImage(activity, iconUrl);//资源文件
        UMWeb web = new UMWeb(shareEntity.getLinkUrl());
        String digest = shareEntity.getDigest();
        // An empty or null digest falls back to a fixed description text.
        web.setDescription(TextUtils.isEmpty(digest) ? "示例应用" : digest);
        web.setThumb(image);
        web.setTitle(shareEntity.getTitle());
        // onResult and onCancel log the platform, onError logs the exception message, and onStart
        // does nothing.
        shareAction.setPlatform(share_media).withMedia(
                web).setCallback(new UMShareListener() {
            //进入平台分享之前，回调该方法
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            //分享完成之后，回调该方法
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Log.e("share-uemg", "share_media=" + share_media);
            }

            //分享失败时，回调该方法
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.e("share-uemg", "share_media=" + throwable.getMessage());
            }

            //分享取消时，回调该方法
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Log.e("share-uemg", "share_media=" + share_media);
            }
        }).share();
    }
}
