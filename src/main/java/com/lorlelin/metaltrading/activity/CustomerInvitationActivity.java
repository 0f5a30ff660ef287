/*
 * Builds the invite screen: the current user's round portrait, a share panel and a QR code for an
 * invitation link. loadShareInfo fetches the link data. On success it sets the name label, posts
 * the data to handler, which builds shareEntity and shows shareLayout, and starts generateQrcode.
 * generateQrcode writes the code to a file on a worker thread, decodes it into qrcodeBitmap and
 * posts MSG_QRCODE_READY so the image is set on the UI thread. The share buttons go through
 * share2, which uses the Umeng ShareAction with this activity as the callback. The other two
 * buttons open Weex pages.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.ShareEntity;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.common.Constants;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.DebugLog;
import com.lorlelin.metaltrading.utils.FileUtil;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.QrCodeGenerator;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

import org.apache.http.Header;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 邀请客户
 *
 */
public class CustomerInvitationActivity extends BaseActivity implements View.OnClickListener,
        UMShareListener {
    private static final int MSG_QRCODE_READY = 1;
    private static final int MSG_SHARE_INFO_READY = 2;

    private ImageView portraitView;
    private TextView nicknameView;
    private ImageView qrcodeView;
    private ImageView wechatShareView;
    private ImageView wechatCircleShareView;
    private ImageView qqShareView;
    private LinearLayout unopenedLayout;
    private LinearLayout openedLayout;

    private LinearLayout shareLayout;

    private User currentUser;

    /**
     * Written by the QR worker thread and read by handler; once it is non-null, generateQrcode
     * does nothing.
     */
    private Bitmap qrcodeBitmap;

    /**
     * Stays null until MSG_SHARE_INFO_READY is handled, so share2 does nothing if a share button
     * is tapped earlier.
     */
    private ShareEntity shareEntity;

    private ShareAction shareAction;

    /**
     * Created in a field initializer, which runs while the activity is constructed on the main
     * thread, so the Handler binds to the main looper and handleMessage runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_QRCODE_READY:
                    qrcodeView.setImageBitmap(qrcodeBitmap);
                    break;
                case MSG_SHARE_INFO_READY:
                    // Builds the share data first, then shows the buttons that use it.
                    prepareShareEntity(msg.getData());
                    shareLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_invitation);

        initData();
    }

    private void initData() {
        initViews();
    }

    /**
     * Reads the keys that loadShareInfo puts into the Bundle; both sides must use the same key
     * strings. The title joins realname and title directly, so "X" and "Y" become "XY". The text
     * field is always empty.
     */
    private void prepareShareEntity(Bundle data) {
        if (data == null) {
            return;
        }
        // A new ShareAction is bound to this activity each time share info arrives; share2 reuses
        // it for every platform.
        shareAction = new ShareAction(this);
        shareEntity = new ShareEntity();
        String url = data.getString("url");
        String realName = data.getString("realname");
        String title = data.getString("title");
        String digest = data.getString("summary");
        String iconUrl = data.getString("iconurl");
        shareEntity.setTitle(realName + title);
        shareEntity.setDigest(digest);
        shareEntity.setText("");
        shareEntity.setLinkUrl(url);
        shareEntity.setIconUrl(iconUrl);
    }

    /**
     * Every click handled in onClick comes from the five views wired here. The two loads start
     * only after all views are found, because their callbacks write into nicknameView,
     * portraitView and qrcodeView.
     */
    private void initViews() {
        portraitView = (ImageView) findViewById(R.id.portrait_iv);
        nicknameView = (TextView) findViewById(R.id.nickname_tv);
        qrcodeView = (ImageView) findViewById(R.id.qrcode_img_iv);
        wechatShareView = (ImageView) findViewById(R.id.ly_share_wechat);
        wechatCircleShareView = (ImageView) findViewById(R.id.ly_share_wechat_circle);
        qqShareView = (ImageView) findViewById(R.id.ly_share_qq);
        unopenedLayout = (LinearLayout) findViewById(R.id.my_unopened_customer);
        openedLayout = (LinearLayout) findViewById(R.id.my_opened_customer);
        shareLayout = (LinearLayout) findViewById(R.id.share_layout);

        wechatShareView.setOnClickListener(this);
        wechatCircleShareView.setOnClickListener(this);
        qqShareView.setOnClickListener(this);
        unopenedLayout.setOnClickListener(this);
        openedLayout.setOnClickListener(this);

        loadUserInfo();
        loadShareInfo();
    }

    private void loadUserInfo() {
        // 个人信息：头像
        currentUser = GoldApplication.getInstance().loadUserProfile();
        // Without a stored profile the portrait keeps whatever the layout shows.
        if (currentUser == null) {
            return;
        }

        // Glide shows head_default_pic while loading and crops the result to a circle with
        // CircleTransform.
        Glide.with(this).load(currentUser.getPortrait()).placeholder(R.mipmap.head_default_pic)
                .bitmapTransform(new Transformation[]{new CircleTransform(this)})
                .into(portraitView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Uses the fixed directory Constants.USER_QRCODE_SAVEPATH, created on demand, when external
     * storage is available; otherwise it uses the app's private files directory.
     */
    private String getQrcodeSavePath(Context context) {
        if (FileUtil.isExternalStorageAvailable()) {
            File file = new File(Constants.USER_QRCODE_SAVEPATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            return file.getAbsolutePath();
        } else {
            return context.getFilesDir().getAbsolutePath();
        }
    }

    private void generateQrcode(final String url) {
        // A code is generated only once per activity instance, even if share info arrives again.
        if (qrcodeBitmap != null) {
            return;
        }
        // A fixed name, QRCODE.jpg in the save directory, rewritten on each generation.
        final String qrcodePath = getQrcodeSavePath(this) + File.separator + "QRCODE.jpg";
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // A square code 115dp on each side, converted to pixels for this screen.
                int width = AppUtil.dpToPx(CustomerInvitationActivity.this, 115.0F);
                // Only on success is the file decoded and the UI notified; if generation fails,
                // qrcodeView is left untouched and a later call tries again.
                if (QrCodeGenerator.generateQrCodeToFile(url, width, width,
                        null, qrcodePath)) {
                    qrcodeBitmap = BitmapFactory.decodeFile(qrcodePath);
                    handler.sendEmptyMessage(MSG_QRCODE_READY);
                }
            }
        });
        thread.start();
    }

    private void loadShareInfo() {
        // A response that fails to parse gives null and is ignored. A response that is not ok is
        // only logged.
        GoldTradingApi.getSettlementInfo(new ApiResponseHandler() {

            @Override
            public void onSuccess(byte[] responseBody) {
                QRCodeLinkURLResult resp = JsonParser.getInstance().parse(responseBody,
                        QRCodeLinkURLResult.class);
                if (resp != null) {
                    if (resp.isOk()) {
                        String url = resp.getUrl();
                        String realName = resp.getInvestName();
                        String title = resp.getTitle();
                        String digest = resp.getDescription();
                        String logoUrl = resp.getPicPath();

                        nicknameView.setText(realName);
                        // Message.obtain takes a pooled Message; the Bundle carries the five
                        // strings that prepareShareEntity reads back by the same keys.
                        Message msg = Message.obtain();
                        Bundle data = new Bundle();
                        data.putString("url", url);
                        data.putString("realname", realName);
                        data.putString("title", title);
                        data.putString("summary", digest);
                        data.putString("iconurl", logoUrl);
                        msg.setData(data);
                        msg.what = MSG_SHARE_INFO_READY;
                        handler.sendMessage(msg);
                        // The QR code encodes the same url that is shared.
                        generateQrcode(url);
                    } else {
                        String message = resp.getErrorMsg();
                        DebugLog.debug("CustomerInvitationActivity",
                                "error code : " + resp.getErrorCode() + ";msg:" + message);
                    }
                }
            }

            // Failure is silent: shareLayout is not made visible and no QR code is generated.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each share button first checks that the target app's package is installed and shows a
        // toast if it is not. The two layout rows open Weex pages, each with a title and a script
        // path.
        switch (view.getId()) {
            case R.id.ly_share_wechat:
                if (com.blankj.utilcode.util.AppUtils.isInstallApp("com.tencent.mm")) {
                    share2(SHARE_MEDIA.WEIXIN, shareEntity);
                } else {
                    ToastUtil.showToast(getContext(), "尚未安装微信客户端");
                }
                break;
            case R.id.ly_share_wechat_circle:
                if (com.blankj.utilcode.util.AppUtils.isInstallApp("com.tencent.mm")) {
                    share2(SHARE_MEDIA.WEIXIN_CIRCLE, shareEntity);
                } else {
                    ToastUtil.showToast(getContext(), "尚未安装微信客户端");
                }
                break;
            case R.id.ly_share_qq:
                if (com.blankj.utilcode.util.AppUtils.isInstallApp("com.tencent.mobileqq")) {
                    share2(SHARE_MEDIA.QQ, shareEntity);
                } else {
                    ToastUtil.showToast(getContext(), "尚未安装QQ客户端");
                }
                break;
            case R.id.my_unopened_customer://未开户客户
                ActivityNavigator.startWeexActivity(getContext(), "未开户客户", "webviews/latent-guests/index.js");
                break;
            case R.id.my_opened_customer://已开户客户
                ActivityNavigator.startWeexActivity(getContext(), "我的客户", "webviews/client/index.js");
                break;
        }
    }

    /**
     * The thumbnail is the launcher icon when iconUrl is null or empty, and the remote image
     * otherwise. The web card carries the link, the digest and the combined title. Results come
     * back to the UMShareListener methods below, which only log.
     */
    private void share2(SHARE_MEDIA platform, ShareEntity shareEntity) {
        if (shareEntity == null) {
            return;
        }
        String iconUrl = shareEntity.getIconUrl();
        UMImage umImage = TextUtils.isEmpty(iconUrl) ? new UMImage(this, R.mipmap.ic_launcher) :
                new UMImage(this, iconUrl);
        UMWeb umWeb = new UMWeb(shareEntity.getLinkUrl());
        umWeb.setDescription(shareEntity.getDigest());
        umWeb.setThumb(umImage);
        umWeb.setTitle(shareEntity.getTitle());

        shareAction.setPlatform(platform).withMedia(umWeb).setCallback(this).share();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        DebugLog.debug("customInvitation result :", share_media.name());
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        DebugLog.debug("customInvitation", share_media.name() + " " + throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        DebugLog.debug("customInvitation", share_media.name() + " cancel shared!!!");
    }

    /**
     * Static, so it holds no reference to the activity. Jackson 1.x fills the fields from the JSON
     * keys named in the annotations. isOk, getErrorCode and getErrorMsg used above are inherited
     * from Result.
     */
    private static class QRCodeLinkURLResult extends Result {
        @JsonProperty("url")
        private String url;

        @JsonProperty("invest_name")
        private String investName;

        @JsonProperty("pic_path")
        private String picPath;

        @JsonProperty("title")
        private String title;

        /**
         * The JSON key dsc maps to description.
         */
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

}
