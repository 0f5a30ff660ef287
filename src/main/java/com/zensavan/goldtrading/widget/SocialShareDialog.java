/*
 * Shows a bottom-anchored, full-width dialog whose four buttons share a web link described by a
 * ShareEntity to Weibo, WeChat chat, WeChat moments or QQ through Umeng. setShareEntity has to be
 * called before a button is tapped; with no entity set, a tap does nothing. onClick tests each
 * client's package name with b.a, then doShare builds a UMWeb card and shares it with this dialog
 * as the listener. The listener callbacks post Messages to mHandler, which shows the outcome on
 * the activity.
 */
package com.zensavan.goldtrading.widget;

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

import com.blankj.utilcode.util.b;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.MessageHelper;
import com.zensavan.goldtrading.bean.ShareEntity;
import com.zensavan.goldtrading.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享
 */
public class SocialShareDialog extends Dialog implements View.OnClickListener, UMShareListener {
    /**
     * What codes for mHandler, one per UMShareListener outcome; the platform travels in msg.obj.
     */
    private static final int MSG_SHARE_SUCCESS = 0;
    private static final int MSG_SHARE_FAILED = 1;
    private static final int MSG_SHARE_CANCELED = 2;
    /**
     * The activity from the constructor, used for inflating, building the share action and images,
     * and showing results.
     */
    private Activity mContext;
    /**
     * One action built in the constructor and reused for every share, re-targeted by setPlatform
     * each time.
     */
    private ShareAction mShareAction;
    private ShareEntity mShareEntity;

    /**
     * Views are built in onCreate, not here, so the layout and click handlers exist only once the
     * dialog is first created.
     */
    public SocialShareDialog(Activity context) {
        super(context, R.style.dialog);
        mContext = context;
        mShareAction = new ShareAction(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_content_share, null);
        contentView.findViewById(R.id.ly_share_weibo).setOnClickListener(this);
        contentView.findViewById(R.id.ly_share_weichat).setOnClickListener(this);
        contentView.findViewById(R.id.ly_share_weichat_circle).setOnClickListener(this);
        contentView.findViewById(R.id.ly_share_qq).setOnClickListener(this);
        setContentView(contentView);

        // Bottom gravity plus a width equal to the display width makes the dialog span edge to
        // edge along the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);

        Display d = getWindow().getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();
        getWindow().setAttributes(p);

    }

    public void setShareEntity(ShareEntity shareEntity) {
        mShareEntity = shareEntity;
    }

    /**
     * 分享
     */
    private void doShare(SHARE_MEDIA shareMedia, ShareEntity shareEntity) {
        // A null entity is ignored without any message. The thumbnail falls back to the launcher
        // icon when the icon URL is null or empty, since TextUtils.isEmpty covers both cases.
        if (shareEntity != null) {
            String icon_url = shareEntity.getIconUrl();
            UMImage image;
            if (TextUtils.isEmpty(icon_url)) {
                image = new UMImage(mContext, R.mipmap.ic_launcher);
            } else {
                image = new UMImage(mContext, icon_url);
            }
            UMWeb web = new UMWeb(shareEntity.getLinkUrl());
            web.setDescription(shareEntity.getDigest());
            web.setThumb(image);
            web.setTitle(shareEntity.getTitle());

            mShareAction.setPlatform(shareMedia).withMedia(web)
                    .setCallback(this)
                    .share();
        }
    }

    @Override
    public void onClick(View v) {
        // Each case shares only when b.a returns true for the client's package name, else shows a
        // short toast. Both WeChat buttons test the same package.
        switch (v.getId()) {
            case R.id.ly_share_weibo:
                if (b.a("com.sina.weibo")) {
                    doShare(SHARE_MEDIA.SINA, mShareEntity);
                } else {
                    ToastUtils.showShort(getContext(), "尚未安装微博客户端");
                }
                break;
            case R.id.ly_share_weichat:
                if (b.a("com.tencent.mm")) {
                    doShare(SHARE_MEDIA.WEIXIN, mShareEntity);
                } else {
                    ToastUtils.showShort(getContext(), "尚未安装微信客户端");
                }
                break;
            case R.id.ly_share_weichat_circle:
                if (b.a("com.tencent.mm")) {
                    doShare(SHARE_MEDIA.WEIXIN_CIRCLE, mShareEntity);
                } else {
                    ToastUtils.showShort(getContext(), "尚未安装微信客户端");
                }
                break;
            case R.id.ly_share_qq:
                if (b.a("com.tencent.mobileqq")) {
                    doShare(SHARE_MEDIA.QQ, mShareEntity);
                } else {
                    ToastUtils.showShort(getContext(), "尚未安装QQ客户端");
                }
                break;
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * Logs the platform, then hands the success to mHandler rather than showing it directly.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Log.d("plat", "platform" + share_media);

        Message msg = Message.obtain();
        msg.what = MSG_SHARE_SUCCESS;
        msg.obj = share_media;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // The throwable may be null, so its message is logged only when present; the failure is
        // reported either way.
        if (throwable != null) {
            Log.d("throw", "throw:" + throwable.getMessage());
        }
        Message msg = Message.obtain();
        msg.what = MSG_SHARE_FAILED;
        msg.obj = share_media;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Message msg = Message.obtain();
        msg.what = MSG_SHARE_CANCELED;
        msg.obj = share_media;
        mHandler.sendMessage(msg);
    }

    /**
     * Built with the no-argument constructor during construction, so it is bound to the
     * constructing thread's Looper. The outcome messages are therefore shown on that thread
     * whichever thread the callbacks run on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHARE_SUCCESS:
                    MessageHelper.showMessage(mContext, msg.obj + " 分享成功啦");
                    break;
                case MSG_SHARE_FAILED:
                    MessageHelper.showMessage(mContext, msg.obj + " 分享失败啦");
                    break;
                case MSG_SHARE_CANCELED:
                    MessageHelper.showMessage(mContext, msg.obj + " 分享取消了");
                    break;
            }
        }
    };
}
