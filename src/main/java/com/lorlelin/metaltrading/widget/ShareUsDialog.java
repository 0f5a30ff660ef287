/*
 * Full-width invitation dialog that shows the stored user's portrait, a manager label, a QR code
 * and share and customer buttons. Builder.create inflates the layout, and initViews wires the
 * clicks, loads the portrait and requests share settings from the server. A successful reply is
 * passed through mainHandler as a Bundle, which builds the share entity and reveals the share row.
 * A background thread meanwhile renders the QR code to a file and posts back to set the image. The
 * share buttons check that the target app is installed before passing a UMWeb card to the
 * ShareAction; the other rows open customer screens or an H5 page.
 */
package com.lorlelin.metaltrading.widget;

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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.activity.CustomerOpenAccountActivity;
import com.lorlelin.metaltrading.activity.SearchCustomerActivity;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.ShareEntity;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.DebugLog;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.QrCodeGenerator;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

import org.apache.http.Header;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 分享
 */
public class ShareUsDialog extends Dialog {

    public ShareUsDialog(Context context) {
        super(context);
    }

    public ShareUsDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    /**
     * Owns the dialog and the state shared by the network callback, mainHandler, the QR worker
     * thread and the click listeners. The Builder should be constructed on the main thread,
     * because the no-argument Handler binds to the Looper of the thread that creates it, and its
     * messages touch views.
     */
    public static class Builder {

        private Context context;
        /**
         * Set by create; the close button checks it for null, so a click before create has no
         * effect.
         */
        ShareUsDialog dialog;

        private ImageView mPortraitIv;
        private TextView mNicknameTv;
        private ImageView mQrcodeImgIv;
        private ImageView mLyShareWechat;
        private ImageView mLyShareWechatCircle;
        private ImageView mLyShareQq;
        private LinearLayout mMyUnopenedCustomer;
        private LinearLayout mMyOpenedCustomer;
        private LinearLayout query_customer;
        private ImageView mLyShareWeibo;
        private ImageView iv_xxx;
        private LinearLayout game_share;
        /**
         * out_id and match_code stay null until the settlement reply arrives. The contest row does
         * nothing until both are non-empty.
         */
        private String out_id;
        private String match_code;

        private static final int MSG_QRCODE_IMG_OK = 1;
        private static final int MSG_SHARE_LINK_OK = 2;
        /**
         * Written by the worker thread and read by the handler on the main thread. It also acts as
         * the guard that limits QR generation to once per Builder once a bitmap exists.
         */
        private Bitmap mQRImage;

        /**
         * Null until MSG_SHARE_LINK_OK is handled, and doShare returns early while it is null.
         * mShareAction is created in the same step.
         */
        private ShareEntity mShareEntity;
        private ShareAction mShareAction;
        private LinearLayout shareLayout;
        private User mUser;

        private Handler mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_QRCODE_IMG_OK:
                        mQrcodeImgIv.setImageBitmap(mQRImage);
                        break;
                    case MSG_SHARE_LINK_OK:
                        Bundle data = msg.getData();
                        // The share row is shown only after the share entity and the ShareAction
                        // have been built from the Bundle.
                        initShareContent(data);
                        shareLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        };

        /**
         * The context must be an Activity: initShareContent casts it, so any other Context fails
         * with a ClassCastException once the reply arrives.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder builder() {
            return this;
        }

        /**
         * Each call makes a new dialog and, through initViews, starts a new settlement request.
         */
        public ShareUsDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new ShareUsDialog(context, R.style.dialog);
            dialog.setCanceledOnTouchOutside(true);
            View layout = inflater.inflate(R.layout.customer_invitation, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            initViews(layout);
            dialog.setContentView(layout);
            dialog.getWindow().setGravity(Gravity.CENTER);

            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Forces the window to the full display width in pixels. The height follows the
            // content's WRAP_CONTENT.
            lp.width = display.getWidth(); //设置宽度
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }

        /**
         * Must run after inflation, because every listener below refers to views found here. It
         * ends by loading the portrait and fetching the share data.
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
            query_customer = (LinearLayout) layout.findViewById(R.id.query_customer);
            mLyShareWeibo = (ImageView) layout.findViewById(R.id.ly_weibo);
            iv_xxx = (ImageView) layout.findViewById(R.id.iv_xxx);
            game_share = (LinearLayout) layout.findViewById(R.id.game_share);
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
                    // The installed check uses the package name. If the app is missing, a toast is
                    // shown and nothing is shared.
                    if (AppUtils.isInstallApp("com.tencent.mm")) {
                        // Before the server replies, mShareEntity is still null, so this click
                        // silently does nothing.
                        doShare(SHARE_MEDIA.WEIXIN, mShareEntity);
                    } else {
                        ToastUtil.showToast(context, "尚未安装微信客户端");
                    }
                }
            });

            mLyShareWechatCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isInstallApp("com.tencent.mm")) {
                        doShare(SHARE_MEDIA.WEIXIN_CIRCLE, mShareEntity);
                    } else {
                        ToastUtil.showToast(context, "尚未安装微信客户端");
                    }
                }
            });

            mLyShareQq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isInstallApp("com.tencent.mobileqq")) {
                        doShare(SHARE_MEDIA.QQ, mShareEntity);
                    } else {
                        ToastUtil.showToast(context, "尚未安装QQ客户端");
                    }
                }
            });

            mLyShareWeibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isInstallApp("com.sina.weibo")) {
                        doShare(SHARE_MEDIA.SINA, mShareEntity);
                    } else {
                        ToastUtil.showToast(context, "尚未安装微博客户端");
                    }
                }
            });
            mMyUnopenedCustomer.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,CustomerOpenAccountActivity.class);
                    // Both customer rows open the same screen and differ only in the extra under
                    // key "0": 0 here and 1 below. The receiving activity decides what each value
                    // means.
                    intent.putExtra("0",0);
                    context.startActivity(intent);
                }
            });

            mMyOpenedCustomer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,CustomerOpenAccountActivity.class);
                    intent.putExtra("0",1);
                    context.startActivity(intent);
                }
            });
            query_customer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,SearchCustomerActivity.class);
                    context.startActivity(intent);
                }
            });
            game_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is always built, but the page opens only when out_id and match_code
                    // are both non-empty. That means the click is ignored before a successful
                    // reply.
                    String investId = GoldApplication.getInstance().getConfig("user.id");
                    String url = com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.company.example/oss/html/h5Match/index.html#/main?title_id=10000005&invest_id=")+investId+"&match_code="+match_code;
                    if (!TextUtils.isEmpty(out_id) && !TextUtils.isEmpty(match_code)){
                        ActivityNavigator.openH5PageWithDialog(context,"经理人大赛邀请",url,true);
                    }
                }
            });

            initUI();
            getShareUrl();
        }


        /**
         * Without a stored profile the portrait keeps its layout default. Otherwise Glide loads it
         * with the default head placeholder and crops it to a circle.
         */
        private void initUI() {
            mUser = GoldApplication.getInstance().loadUserProfile();
            if (mUser == null) {
                return;
            }
            Glide.with(context)
                    .load(mUser.getPortrait())
                    .placeholder(R.mipmap.head_default_pic)
                    .bitmapTransform(new Transformation[]{new CircleTransform(context)})
                    .into(mPortraitIv);
        }

        /**
         * 获取分享描述、连接
         */
        private void getShareUrl() {
            // On a successful, OK reply this fills out_id and match_code, sets the label, hands
            // the share fields to mainHandler and starts the QR render. A non-OK reply is only
            // logged, which leaves the share row hidden.
            GoldTradingApi.getSettlementInfo(new ApiResponseHandler() {
                @Override public void onSuccess(byte[] responseBody) {
                    QRCodeLinkURLResult result = JsonParser.getInstance().parse(responseBody,QRCodeLinkURLResult.class);

                    if(result != null) {
                        if(result.isOk()) {
                            String url = result.getUrl();
                            String investName = result.getInvestName();
                            String title = result.getTitle();
                            String summary = result.getDescription();
                            String iconurl = result.getPicPath();
                            out_id = result.getOut_id();
                            match_code = result.getMatch_code();
                            // The label keeps at most the last three characters of out_id.
                            // "A12345" gives 345, while "12" has length-3 = -1, which is clamped
                            // to 0 and gives 12.
                            mNicknameTv.setText("经理人"+(TextUtils.isEmpty(out_id)?"":out_id.substring(Math.max(0, out_id.length()-3))));

                            Message msg = Message.obtain();
                            Bundle data = new Bundle();
                            // These Bundle keys are read back by name in initShareContent, so any
                            // rename must match on both sides.
                            data.putString("url",url);
                            data.putString("realname",investName);
                            data.putString("title",title);
                            data.putString("summary",summary);
                            data.putString("iconurl",iconurl);
                            data.putString("out_id",out_id);
                            msg.setData(data);
                            msg.what = MSG_SHARE_LINK_OK;
                            mainHandler.sendMessage(msg);
                            // The QR code encodes the same link that is shared.
                            doCreateQRCodeImage(url);
                        } else {
                            String msg = result.getErrorMsg();
                            DebugLog.debug("CustomerInvitationActivity","error code : "+result.getErrorCode()+";msg:"+msg);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                }
            });

        }

        /**
         * Each call replaces both the ShareAction and the share entity. The title uses the same
         * last-three-characters rule as the label. An empty summary falls back to a fixed digest,
         * and the link and icon are copied as given, possibly null.
         */
        private void initShareContent(Bundle data) {
            if(data == null) {
                return;
            }
            mShareAction = new ShareAction((Activity) context);
            mShareEntity = new ShareEntity();
            String url = data.getString("url");
            String realname = data.getString("realname");
            String title = data.getString("title");
            String summary = data.getString("summary");
            String iconurl = data.getString("iconurl");
            String out_id = data.getString("out_id");
            mShareEntity.setTitle("经理人" + (TextUtils.isEmpty(out_id)?"":out_id.substring(Math.max(0, out_id.length()-3))));
            mShareEntity.setDigest(TextUtils.isEmpty(summary)?"示例平台":summary);
            mShareEntity.setText("");
            mShareEntity.setLinkUrl(url);
            mShareEntity.setIconUrl(iconurl);
        }

        /**
         * Runs only while no bitmap exists. The file is written into the app's files directory
         * under a name built from the private_token config value. If generation fails, no message
         * is sent and the ImageView keeps its layout content.
         */
        private void doCreateQRCodeImage(final String content) {
            if(mQRImage == null) {
                final String privateToken = GoldApplication.getInstance().getConfig("private_token");
                final String filePath = this.context.getFilesDir().getAbsolutePath()+ File.separator+"QRCODE_"+privateToken+".jpg";

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The code is rendered square, 115dp on each side, converted to pixels for
                        // this screen.
                        int dimen = AppUtil.dpToPx(context,115f);
                        boolean result = QrCodeGenerator.generateQrCodeToFile(content,dimen,dimen,null,filePath);
                        if(result) {
                            mQRImage = BitmapFactory.decodeFile(filePath);
                            mainHandler.sendEmptyMessage(MSG_QRCODE_IMG_OK);
                        }
                    }
                }).start();
            }
        }

        /**
         * Builds a web-link card from the entity and shares it to the chosen platform through the
         * ShareAction made in initShareContent. An empty icon URL falls back to the launcher icon
         * as the thumbnail. A null callback means share results are not reported back here.
         */
        private void doShare(SHARE_MEDIA platform,ShareEntity shareEntity) {
            if (shareEntity == null){
                return;
            }
            String icon = shareEntity.getIconUrl();
            UMImage umImage = null;
            if (TextUtils.isEmpty(icon)){
                umImage = new UMImage(context,R.mipmap.ic_launcher);
            }else {
                umImage = new UMImage(context,icon);
            }
            UMWeb web = new UMWeb(shareEntity.getLinkUrl());
            web.setDescription(shareEntity.getDigest());
            web.setThumb(umImage);
            web.setTitle(shareEntity.getTitle());

            mShareAction.setPlatform(platform)
                    .withMedia(web)
                    .setCallback(null)
                    .share();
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
            @JsonProperty("match_code")
            private String match_code;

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

            public String getMatch_code() {
                return match_code;
            }

            public void setMatch_code(String match_code) {
                this.match_code = match_code;
            }
        }
    }

}
