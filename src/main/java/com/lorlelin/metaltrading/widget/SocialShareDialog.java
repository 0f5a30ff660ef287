/*
 * Bottom-anchored, full-width share sheet that shares a ShareEntity to whichever platform is
 * tapped, after checking by package name that its client is installed. doShare picks the media by
 * priority: an image URI with the entity's text, else a bitmap with empty text, else a web link
 * card. The dialog is its own Umeng share listener. Success, failure and cancel each dismiss it
 * and post a result code through a Handler to the optional ShareCallBck. setShareEntity must be
 * called before a tap, or doShare returns without sharing.
 */
package com.lorlelin.metaltrading.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.AppUtils;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ShareEntity;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class SocialShareDialog extends Dialog implements UMShareListener, View.OnClickListener {

    private ShareAction mShareAction;
    private Activity mContext;
    /**
     * Null until setShareEntity is called. While it is null, taps on share buttons do nothing.
     */
    private ShareEntity mShareEntity;

    public SocialShareDialog(Activity context) {
        super(context, R.style.dialog);
        mContext = context;
        mShareAction = new ShareAction(context);
    }

    /**
     * Registers a result receiver. With the one-argument constructor shareCallBck stays null, so
     * no caller hears about results.
     */
    public SocialShareDialog(Activity context, ShareCallBck shareCallBck) {
        super(context, R.style.dialog);
        mContext = context;
        this.shareCallBck = shareCallBck;
        mShareAction = new ShareAction(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_content_share, null);
        view.findViewById(R.id.ly_share_weibo).setOnClickListener(this);
        view.findViewById(R.id.ly_share_weichat).setOnClickListener(this);
        view.findViewById(R.id.ly_share_weichat_circle).setOnClickListener(this);
        view.findViewById(R.id.ly_share_qq).setOnClickListener(this);
        view.findViewById(R.id.cancle_btn).setOnClickListener(this);

        setContentView(view);
        // Bottom gravity plus full display width makes the dialog a sheet along the screen's lower
        // edge.
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // 宽度设置为屏幕宽度
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    public void setShareEntity(ShareEntity shareEntity) {
        this.mShareEntity = shareEntity;
    }

    private void doShare(SHARE_MEDIA platform, ShareEntity shareEntity) {
        if (shareEntity == null) {
            return;
        }

        // First priority: a non-empty image URI, shared together with the entity's text.
        if (!TextUtils.isEmpty(shareEntity.getImgUri())) {

            UMImage image = new UMImage(mContext, shareEntity.getImgUri());

            mShareAction.setPlatform(platform)
                    .withText(shareEntity.getText())
                    .withMedia(image)
                    .setCallback(this)
                    .share();
        } else if (shareEntity.getBitmap() != null) {
            // Second priority: an in-memory bitmap, with SCALE compression and empty text.
            UMImage image = new UMImage(mContext, shareEntity.getBitmap());
            image.compressStyle = UMImage.CompressStyle.SCALE;
            mShareAction.setPlatform(platform)
                    .withText("")
                    .withMedia(image)
                    .setCallback(this)
                    .share();
        } else {

            // Last priority: a web link card. A null or empty icon URL falls back to the launcher
            // icon as thumbnail.
            String iconUrl = shareEntity.getIconUrl();
            UMImage thumb = null;
            if (TextUtils.isEmpty(iconUrl)) {
                thumb =
                        new UMImage(mContext, R.mipmap.ic_launcher);
            } else {
                thumb = new UMImage(mContext, iconUrl);
            }

            UMWeb web = new UMWeb(shareEntity.getLinkUrl());
            web.setDescription(shareEntity.getDigest());//描述
            web.setThumb(thumb);  //缩略图
            web.setTitle(shareEntity.getTitle());//标题

            mShareAction.setPlatform(platform)
                    .withMedia(web)
                    .setCallback(this)
                    .share();
        }
    }

    @Override
    public void onClick(View v) {

        // A missing client only triggers a toast, and the dialog stays open. A share tap does not
        // dismiss here; the listener callbacks do.
        switch (v.getId()) {
            case R.id.ly_share_weibo:
                if (AppUtils.isInstallApp("com.sina.weibo")) {
                    doShare(SHARE_MEDIA.SINA, mShareEntity);
                } else {
                    ToastUtil.showToast(getContext(), "尚未安装微博客户端");
                }
                break;

            case R.id.ly_share_qq:
                if (AppUtils.isInstallApp("com.tencent.mobileqq")) {
                    doShare(SHARE_MEDIA.QQ, mShareEntity);
                } else {
                    ToastUtil.showToast(getContext(), "尚未安装QQ客户端");
                }
                break;

            case R.id.ly_share_weichat:
                if (AppUtils.isInstallApp("com.tencent.mm")) {
                    doShare(SHARE_MEDIA.WEIXIN, mShareEntity);
                } else {
                    ToastUtil.showToast(getContext(), "尚未安装微信客户端");
                }
                break;

            case R.id.ly_share_weichat_circle:
                if (AppUtils.isInstallApp("com.tencent.mm")) {
                    doShare(SHARE_MEDIA.WEIXIN_CIRCLE, mShareEntity);
                } else {
                    ToastUtil.showToast(getContext(), "尚未安装微信客户端");
                }
                break;

            case R.id.cancle_btn:
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // Every result callback dismisses before posting its code. onStart does nothing.
        dismiss();

        Log.d("plat", "platform" + platform);

        Message message = Message.obtain();
        message.what = MSG_SHARE_SUCCESS;
        message.obj = platform;
        mHandler.sendMessage(message);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        dismiss();

        if (throwable != null) {
            Log.d("throw", "throw:" + throwable.getMessage());
        }

        Message message = Message.obtain();
        message.what = MSG_SHARE_FAILED;
        message.obj = share_media;
        mHandler.sendMessage(message);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        dismiss();

        Message message = Message.obtain();
        message.what = MSG_SHARE_CANCELED;
        message.obj = share_media;
        mHandler.sendMessage(message);
    }

    private static final int MSG_SHARE_SUCCESS = 0;
    private static final int MSG_SHARE_FAILED = 1;
    private static final int MSG_SHARE_CANCELED = 2;

    /**
     * Forwards msg.what (0 success, 1 failure, 2 cancel) to shareCallBck when one is set. The
     * platform in msg.obj is not passed on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (shareCallBck != null) {
                shareCallBck.callBack(msg.what);
            }

            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    private ShareCallBck shareCallBck;

    /**
     * 分享结果回调
     */
    public interface ShareCallBck {
        /**
         * Receives one of the MSG_SHARE_* codes posted by the result callbacks.
         */
        void callBack(int msgWhat);
    }
}
