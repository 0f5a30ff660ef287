/*
 * Same bottom share sheet and layout as SocialShareDialog, but it does not observe share results
 * itself. The UMShareListener given through setShareUMShareListener goes straight to
 * ShareAction.setCallback. doShare chooses between two kinds of media: a bitmap when the entity
 * carries one, otherwise a web link card. After a share nothing in this class dismisses the
 * dialog; only the cancel button does.
 */
package com.lorlelin.metaltrading.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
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

public class SocialShareDialog2 extends Dialog implements View.OnClickListener {

    private ShareAction mShareAction;
    private Activity mContext;
    /**
     * Must be set before the user taps; while it is null, doShare returns without sharing.
     */
    private ShareEntity mShareEntity;
    private static final int MSG_SHARE_SUCCESS = 0;
    private static final int MSG_SHARE_FAILED = 1;
    private static final int MSG_SHARE_CANCELED = 2;
    /**
     * Read at tap time and passed to setCallback as it is, so it must be set before the user taps
     * to receive results.
     */
    UMShareListener mUMShareListener;

    public SocialShareDialog2(Activity context) {
        super(context, R.style.dialog);
        mContext = context;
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
        // Bottom gravity and full display width make the window a sheet along the lower edge.
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // 宽度设置为屏幕宽度
        p.width = (int) d.getWidth();
        getWindow().setAttributes(p);
    }

    public void setShareEntity(ShareEntity shareEntity) {
        this.mShareEntity = shareEntity;
    }

    public void setShareUMShareListener(UMShareListener umShareListener) {
        this.mUMShareListener = umShareListener;
    }

    /**
     * Outcomes are reported only to the given listener, not to this dialog.
     */
    private void doShare(SHARE_MEDIA platform, ShareEntity shareEntity, UMShareListener umShareListener) {
        if (shareEntity == null) {
            return;
        }

        // A non-null bitmap takes precedence; link, title, digest and icon are then ignored. It is
        // sent with SCALE compression and empty text.
        if (shareEntity.getBitmap() != null) {
            UMImage image = new UMImage(mContext, shareEntity.getBitmap());
            image.compressStyle = UMImage.CompressStyle.SCALE;
            mShareAction.setPlatform(platform)
                    .withText("")
                    .withMedia(image)
                    .setCallback(umShareListener)
                    .share();
        } else {

            // Web card path: a null or empty icon URL falls back to the launcher icon as
            // thumbnail.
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
                    .setCallback(umShareListener)
                    .share();
        }
    }

    @Override
    public void onClick(View v) {

        // Each share button checks its client by package name; if it is missing, a toast appears
        // and the dialog stays open.
        switch (v.getId()) {
            case R.id.ly_share_weibo:
                if (AppUtils.isInstallApp("com.sina.weibo")) {
                    doShare(SHARE_MEDIA.SINA, mShareEntity, mUMShareListener);
                } else {
                    ToastUtil.showToast(getContext(), "尚未安装微博客户端");
                }
                break;

            case R.id.ly_share_qq:
                if (AppUtils.isInstallApp("com.tencent.mobileqq")) {
                    doShare(SHARE_MEDIA.QQ, mShareEntity, mUMShareListener);
                } else {
                    ToastUtil.showToast(getContext(), "尚未安装QQ客户端");
                }
                break;

            case R.id.ly_share_weichat:
                if (AppUtils.isInstallApp("com.tencent.mm")) {
                    doShare(SHARE_MEDIA.WEIXIN, mShareEntity, mUMShareListener);
                } else {
                    ToastUtil.showToast(getContext(), "尚未安装微信客户端");
                }
                break;

            case R.id.ly_share_weichat_circle:
                // The moments button checks the same WeChat package as the chat button.
                if (AppUtils.isInstallApp("com.tencent.mm")) {
                    doShare(SHARE_MEDIA.WEIXIN_CIRCLE, mShareEntity, mUMShareListener);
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
}
