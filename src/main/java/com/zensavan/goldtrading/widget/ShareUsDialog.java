/*
 * Builds a bottom-anchored invitation dialog showing the current user's portrait, a label from a
 * server reply, a QR code for a share link, and buttons to share that link or open customer lists.
 * Builder.create inflates the layout and calls initViews, which wires the buttons, loads the
 * portrait and starts the request in getShareUrl. A successful reply sets the label and posts the
 * link data to mainHandler, which builds the share entity and reveals the share row. The reply
 * also starts a worker thread that renders the QR code to a file and posts back to set the image.
 * Share buttons do nothing until the entity exists.
 */
package com.zensavan.goldtrading.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.b;
import com.bumptech.glide.l;
import com.bumptech.glide.load.f;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.glide.transform.CircleCropTransformation;
import com.zensavan.goldtrading.activity.CustomerOpenAccountActivity;
import com.zensavan.goldtrading.bean.Result;
import com.zensavan.goldtrading.bean.ShareEntity;
import com.zensavan.goldtrading.bean.User;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.DensityUtils;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.LogUtils;
import com.zensavan.goldtrading.utils.QrCodeUtils;
import com.zensavan.goldtrading.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

import org.apache.http.Header;
import org.codehaus.jackson.annotate.JsonProperty;

public class ShareUsDialog extends Dialog {

    public ShareUsDialog(Context context) {
        super(context);
    }

    public ShareUsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Holds every view and all share state for one dialog. create must be called to inflate the
     * views and start the request, and each call replaces the dialog field with a new instance.
     */
    public static class Builder {

        private Context context;
        /**
         * Set by create; the close button checks it for null before dismissing.
         */
        ShareUsDialog dialog;

        private ImageView iv_xxx;
        private LinearLayout shareLayout;

        /**
         * Message codes for mainHandler: the QR bitmap is ready, or the share link data is ready
         * in the message's Bundle.
         */
        private static final int MSG_QRCODE_IMG_OK = 1;
        private static final int MSG_SHARE_LINK_OK = 2;

        private ImageView mPortraitIv;
        private TextView mNicknameTv;
        private ImageView mQrcodeImgIv;

        private ImageView mLyShareWechat;
        private ImageView mLyShareWechatCircle;
        private ImageView mLyShareQq;
        private ImageView mLyShareWeibo;

        private LinearLayout mMyUnopenedCustomer;
        private LinearLayout mMyOpenedCustomer;

        private ShareAction mShareAction;
        private ShareEntity mShareEntity;

        /**
         * Cached QR bitmap, written by the worker thread and read by mainHandler; once it is
         * non-null, no further generation runs.
         */
        private Bitmap mQRImage;

        private User mUser;

        /**
         * Bound to the looper of the thread that constructs the Builder, so work started on other
         * threads reaches the views through it.
         */
        private Handler mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_QRCODE_IMG_OK:
                        mQrcodeImgIv.setImageBitmap(mQRImage);
                        break;
                    case MSG_SHARE_LINK_OK:
                        Bundle bundle = msg.getData();
                        // initShareContent runs before the row becomes visible, so a tap on a
                        // share button finds mShareEntity already set.
                        initShareContent(bundle);
                        shareLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns the same Builder, which allows chaining such as new
         * Builder(ctx).builder().create().
         */
        public Builder builder() {
            return this;
        }

        /**
         * Each call inflates a new layout, rebinds every view field and issues a new request, so
         * create is expected once per Builder. After the content is set, the window is pinned to
         * the bottom and widened to the display's full width.
         */
        public ShareUsDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // instantiate the dialog with the custom Theme
            dialog = new ShareUsDialog(context, R.style.dialog);
            dialog.setCanceledOnTouchOutside(true);
            View layout = inflater.inflate(R.layout.customer_invitation, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            initViews(layout);
            dialog.setContentView(layout);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            Display d = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width=d.getWidth();
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }

        private static class QRCodeLinkURLResult extends Result {
            @JsonProperty("url")
            private String url;

            @JsonProperty("invest_name")
            private String investName;

            @JsonProperty("out_id")
            private String out_id;

            @JsonProperty("pic_path")
            private String picPath;

            @JsonProperty("title")
            private String title;


            @JsonProperty("dsc")
            private String description;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getInvestName() {
                return investName;
            }

            public void setInvestName(String investName) {
                this.investName = investName;
            }

            public String getOut_id() {
                return out_id;
            }

            public void setOut_id(String out_id) {
                this.out_id = out_id;
            }

            public String getPicPath() {
                return picPath;
            }

            public void setPicPath(String picPath) {
                this.picPath = picPath;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }

        /**
         * Binds views and wires every click listener before loading the portrait and starting the
         * share request, so every view the request updates already exists.
         */
        private void initViews(View layout) {
            mPortraitIv = (ImageView) layout.findViewById(R.id.portrait_iv);
            mNicknameTv = (TextView) layout.findViewById(R.id.nickname_tv);
            mQrcodeImgIv = (ImageView) layout.findViewById(R.id.qrcode_img_iv);
            mLyShareWechat = (ImageView) layout.findViewById(R.id.ly_share_wechat);
            mLyShareWechatCircle = (ImageView) layout.findViewById(R.id.ly_share_wechat_circle);
            mLyShareQq = (ImageView) layout.findViewById(R.id.ly_share_qq);
            mMyUnopenedCustomer = (LinearLayout) layout.findViewById(R.id.my_unopened_customer);
            mMyOpenedCustomer = (LinearLayout) layout.findViewById(R.id.my_opened_customer);
            mLyShareWeibo = (ImageView) layout.findViewById(R.id.ly_weibo);
            iv_xxx = (ImageView) layout.findViewById(R.id.iv_xxx);
            shareLayout = (LinearLayout) layout.findViewById(R.id.share_layout);

            iv_xxx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            mLyShareWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each share button follows the same pattern. When b.a returns true for the
                    // given package name, the matching SHARE_MEDIA target is used; otherwise a
                    // toast is shown.
                    if (b.a("com.tencent.mm")) {
                        doShare(SHARE_MEDIA.WEIXIN, mShareEntity);
                    } else {
                        ToastUtils.show(context, "尚未安装微信客户端");
                    }
                }
            });

            mLyShareWechatCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (b.a("com.tencent.mm")) {
                        doShare(SHARE_MEDIA.WEIXIN_CIRCLE, mShareEntity);
                    } else {
                        ToastUtils.show(context, "尚未安装微信客户端");
                    }
                }
            });

            mLyShareQq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (b.a("com.tencent.mobileqq")) {
                        doShare(SHARE_MEDIA.QQ, mShareEntity);
                    } else {
                        ToastUtils.show(context, "尚未安装QQ客户端");
                    }
                }
            });

            mLyShareWeibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (b.a("com.sina.weibo")) {
                        doShare(SHARE_MEDIA.SINA, mShareEntity);
                    } else {
                        ToastUtils.show(context, "尚未安装微博客户端");
                    }
                }
            });

            // Both customer buttons open the same activity and differ only in the int stored under
            // extra key "0": 0 here, and 1 for the opened-customer button.
            mMyUnopenedCustomer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CustomerOpenAccountActivity.class);
                    intent.putExtra("0", 0);
                    context.startActivity(intent);
                }
            });
            mMyOpenedCustomer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CustomerOpenAccountActivity.class);
                    intent.putExtra("0", 1);
                    context.startActivity(intent);
                }
            });

            initUI();
            getShareUrl();
        }

        /**
         * Reads the current user once. When getCurrentUser returns null, the portrait keeps its
         * layout default and no image request is made.
         */
        private void initUI() {
            mUser = GoldApplication.getInstance().getCurrentUser();
            if (null != mUser) {
                l.c(context)
                        .a(mUser.getPortrait())
                        .d(R.mipmap.head_default_pic)
                        .a(new f[]{new CircleCropTransformation(context)})
                        .a(mPortraitIv);
            }
        }

        /**
         * Only a parsed reply whose isOk is true updates anything. An error reply is logged with
         * its code and message. A failed request or an unparsable body leaves the dialog without
         * the share row or a QR code.
         */
        private void getShareUrl() {
            GoldTradingApi.m(new ApiCallback() {
                @Override
                public void onSuccess(byte[] responseBody) {
                    QRCodeLinkURLResult result = JsonParser.getInstance().parse(responseBody, QRCodeLinkURLResult.class);
                    if (null != result) {
                        if (result.isOk()) {

                            String shareUrl = result.getUrl();
                            String investName = result.getInvestName();
                            String title = result.getTitle();
                            String desc = result.getDescription();
                            String iconUrl = result.getPicPath();
                            String outId = result.getOut_id();
                            // The label is a fixed prefix plus at most the last three characters
                            // of out_id. "AB12345" gives "345", and "12" gives "12" because
                            // Math.max keeps the start index at 0. An empty or null id gives the
                            // prefix alone.
                            mNicknameTv.setText("经理人" + (TextUtils.isEmpty(outId) ? "" : outId.substring(Math.max(0, outId.length() - 3))));
                            Message msg = Message.obtain();
                            Bundle bundle = new Bundle();
                            bundle.putString("url", shareUrl);
                            bundle.putString("realname", investName);
                            bundle.putString("title", title);
                            bundle.putString("summary", desc);
                            bundle.putString("iconurl", iconUrl);
                            msg.setData(bundle);
                            msg.what = MSG_SHARE_LINK_OK;
                            // The Bundle goes through mainHandler, so initShareContent and the
                            // visibility change run on the handler's thread.
                            mainHandler.sendMessage(msg);

                            // QR generation uses the same URL that goes into the share entity, so
                            // scanning and sharing lead to one link.
                            doCreateQRCodeImage(shareUrl);
                        } else {
                            String msg = result.getErrorMsg();
                            LogUtils.log("CustomerInvitationActivity", "error code : " + result.getErrorCode() + ";msg:" + msg);

                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });
        }

        /**
         * Requires the Builder's context to be an Activity, because ShareAction is built from it
         * with a cast. The shared title is the realname value followed by the title value, and the
         * text is set empty.
         */
        private void initShareContent(Bundle bundle) {
            if (null != bundle) {
                mShareAction = new ShareAction((Activity) context);
                mShareEntity = new ShareEntity();
                String shareUrl = bundle.getString("url");
                String title = bundle.getString("realname");
                title = title + bundle.getString("title");
                String summary = bundle.getString("summary");
                String iconUrl = bundle.getString("iconurl");

                mShareEntity.setTitle(title);
                mShareEntity.setDigest(summary);
                mShareEntity.setText("");
                mShareEntity.setLinkUrl(shareUrl);
                mShareEntity.setIconUrl(iconUrl);
            }
        }

        /**
         * Skipped once mQRImage is non-null. The file is placed under the app's files directory
         * and named after the private_token config value, so each token maps to one fixed path.
         */
        private void doCreateQRCodeImage(final String url) {
            if (null == mQRImage) {
                String privateToken = GoldApplication.getInstance().getConfigValue2("private_token");
                String qrCodeFileName = "QRCODE_" + privateToken + ".jpg";
                final String qrCodeFileFullName = context.getFilesDir().getAbsolutePath() + File.separator + qrCodeFileName;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Both sides are 115 dp converted to pixels, giving a square code sized
                        // for the device density.
                        int imgWidth = DensityUtils.dp2px(context, 115);
                        int imgHeight = DensityUtils.dp2px(context, 115);
                        // The bitmap is read back from the file only when encode reports success.
                        // On failure nothing is posted and the image view keeps its layout
                        // default.
                        if (QrCodeUtils.encode(url, imgWidth, imgHeight, null, qrCodeFileFullName)) {
                            mQRImage = BitmapFactory.decodeFile(qrCodeFileFullName);
                            mainHandler.sendEmptyMessage(MSG_QRCODE_IMG_OK);
                        }
                    }
                }).start();
            }
        }

        /**
         * A null entity, as before the share reply arrives, makes this a no-op. The thumbnail
         * falls back to the launcher icon when no icon URL was returned, and the null callback
         * means the share result is not reported back.
         */
        private void doShare(SHARE_MEDIA shareMedia, ShareEntity shareEntity) {
            if (null != shareEntity) {
                UMImage thumb;
                String iconUrl = shareEntity.getIconUrl();
                if (TextUtils.isEmpty(iconUrl)) {
                    thumb = new UMImage(context, R.mipmap.ic_launcher);
                } else {
                    thumb = new UMImage(context, iconUrl);
                }
                UMWeb web = new UMWeb(shareEntity.getLinkUrl());
                web.setDescription(shareEntity.getDigest());
                web.setThumb(thumb);
                web.setTitle(shareEntity.getTitle());

                mShareAction.setPlatform(shareMedia).withMedia(web).setCallback(null).share();
            }
        }
    }
}
