/*
 * Shows the current user's invitation page: portrait, name, a QR code for the invite link, share
 * buttons and links to two customer lists. On creation it loads the portrait and requests the
 * share info. A successful response sets the name, posts the share data to the handler, then
 * starts QR code generation for the same link. The handler carries both results to the views:
 * MSG_SHOW_SHARE builds shareAction and shareEntity and reveals the share layout, and
 * MSG_SHOW_QRCODE puts the worker thread's qrcodeBitmap into the image view. Share clicks made
 * before MSG_SHOW_SHARE is handled reach share2 but share nothing.
 */
package com.zensavan.goldtrading.activity;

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

import com.bumptech.glide.l;
import com.bumptech.glide.load.f;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.image.transform.CircleCropTransformation;
import com.zensavan.goldtrading.bean.Result;
import com.zensavan.goldtrading.bean.ShareEntity;
import com.zensavan.goldtrading.bean.User;
import com.zensavan.goldtrading.common.Constants;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.DensityUtils;
import com.zensavan.goldtrading.utils.FileUtil;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.LogUtils;
import com.zensavan.goldtrading.utils.QrCodeUtils;
import com.zensavan.goldtrading.utils.ToastUtils;
import com.zensavan.goldtrading.net.ApiCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

import org.apache.http.Header;
import org.codehaus.jackson.annotate.JsonProperty;

public class CustomerInvitationActivity extends BaseActivity implements View.OnClickListener, UMShareListener {

  /**
   * Message codes for the handler: 1 shows the generated QR bitmap, and 2 fills the share data
   * from the message's Bundle and shows the share layout.
   */
  private static final int MSG_SHOW_QRCODE = 1;
  private static final int MSG_SHOW_SHARE = 2;

  private ImageView portraitView;
  private TextView nicknameView;
  private ImageView qrcodeView;
  private ImageView wechatShareView;
  private ImageView wechatCircleShareView;
  private ImageView qqShareView;
  private LinearLayout unopenedCustomerLayout;
  private LinearLayout openedCustomerLayout;
  private LinearLayout shareLayout;

  /**
   * Written by the worker thread in saveQrcode and read on the main thread when MSG_SHOW_QRCODE
   * arrives; once it is non-null, saveQrcode stops generating again.
   */
  private Bitmap qrcodeBitmap;
  private User user;  // 当前用户实体类
  /**
   * Both stay null until fillShareEntity runs for MSG_SHOW_SHARE, and they are always assigned
   * together, so share2 can use shareAction whenever shareEntity is non-null.
   */
  private ShareAction shareAction;
  private ShareEntity shareEntity;

  /**
   * Created with the no-argument constructor while the activity is being constructed, so it is
   * bound to the main thread's Looper; the network callback and the QR worker thread post here to
   * reach the views.
   */
  private Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what){
        case MSG_SHOW_QRCODE:
          qrcodeView.setImageBitmap(qrcodeBitmap);
          break;
        case MSG_SHOW_SHARE:
          fillShareEntity(msg.getData());
          shareLayout.setVisibility(View.VISIBLE);
          break;
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.customer_invitation);
    init();
  }

  /**
   * 加载初始化参数和配置
   */
  private void init(){
    initViews();
  }

  /**
   * 填充分享对象
   */
  private void fillShareEntity(Bundle bundle){
    // A null Bundle leaves any previous share data in place. The keys read here must match the
    // ones written in requestShareInfo.
    if(bundle != null){
      shareAction = new ShareAction(this);
      shareEntity = new ShareEntity();
      String url = bundle.getString("url");
      String realName = bundle.getString("realname");
      String title = bundle.getString("title");
      String summary = bundle.getString("summary");
      String iconUrl = bundle.getString("iconurl");

      // The shared title is the name followed by the title text with no separator: name "R" and
      // title "T" give "RT". A null part is concatenated as the text null.
      shareEntity.setTitle(realName + title);
      shareEntity.setDigest(summary);
      shareEntity.setText("");
      shareEntity.setLinkUrl(url);
      shareEntity.setIconUrl(iconUrl);
    }
  }

  /**
   * 初始化
   */
  private void initViews(){
    portraitView = (ImageView)findViewById(R.id.portrait_iv);
    nicknameView = (TextView)findViewById(R.id.nickname_tv);
    qrcodeView = (ImageView)findViewById(R.id.qrcode_img_iv);
    wechatCircleShareView = (ImageView)findViewById(R.id.ly_share_wechat_circle);
    wechatShareView = (ImageView)findViewById(R.id.ly_share_wechat);
    qqShareView = (ImageView)findViewById(R.id.ly_share_qq);

    unopenedCustomerLayout = (LinearLayout) findViewById(R.id.my_unopened_customer);
    openedCustomerLayout = (LinearLayout) findViewById(R.id.my_opened_customer);

    shareLayout = (LinearLayout) findViewById(R.id.share_layout);  // 分享布局
    /**添加监听器*/
    wechatShareView.setOnClickListener(this);
    wechatCircleShareView.setOnClickListener(this);
    qqShareView.setOnClickListener(this);
    unopenedCustomerLayout.setOnClickListener(this);
    openedCustomerLayout.setOnClickListener(this);
    // Both start only after every view field above is set, because the callback and the handler
    // write into nicknameView, shareLayout and qrcodeView.
    loadUserPortrait();
    requestShareInfo();
  }

  /**
   * 加载用户头像
   */
  private void loadUserPortrait(){
    // Reads the current user held by GoldApplication; when there is no user, the portrait view
    // keeps what the layout gives it.
    user = GoldApplication.getInstance().getCurrentUser();
    if (user != null) {
      l.a(CustomerInvitationActivity.this).a(user.getPortrait())
          .d(R.mipmap.head_default_pic)
          .a(new f[]{new CircleCropTransformation(CustomerInvitationActivity.this)})
          .a(portraitView);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Response body of the QR link request, mapped by Jackson from the keys url, invest_name,
   * pic_path, title and dsc; isOk, getErrorCode and getErrorMsg come from Result.
   */
  private static class QRCodeLinkURLResult extends Result{

    @JsonProperty("url")
    private String url;

    @JsonProperty("invest_name")
    private String investName;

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
   * 获取二维码图片存放路径
   */
  private String getQrcodeSavePath(Context ctx){
    // Uses the Constants.USER_QRCODE_SAVEPATH directory, created with its parents if missing, when
    // FileUtil reports the SD card as available; otherwise it uses the app's private files
    // directory.
    String path ;
    if(FileUtil.isSdCardAvailable()) {
      File file = new File(Constants.USER_QRCODE_SAVEPATH);
      if (!file.exists()) {
        file.mkdirs();
      }
      path = file.getAbsolutePath();
    }
    else{
      path =  ctx.getFilesDir().getAbsolutePath();
    }
    return path;
  }

  /**
   * 保存二维码
   *@param qrcodeUrl 二维码Url
   */
  private void saveQrcode(final String qrcodeUrl) {
    // Runs only while no bitmap exists. If generation fails, nothing is posted and qrcodeBitmap
    // stays null, so a later call tries again.
    if(qrcodeBitmap == null){
      // 二维码文件使用固定文件名
      // The file is named QRCODE.jpg in the directory chosen above and is rewritten on each
      // generation.
      final String filePath = getQrcodeSavePath(this) + File.separator + "QRCODE.jpg";
      new Thread(new Runnable() {
        @Override
        public void run() {
          // The image is square, 115 dp per side, converted to pixels for this screen's density.
          int sideLength = DensityUtils.dp2px(CustomerInvitationActivity.this,115f);
          if(QrCodeUtils.createQrCodeImage(qrcodeUrl,sideLength,sideLength,null,filePath)){
            // The bitmap is decoded back from the written file, so the view shows what was saved;
            // the message is sent only after the field is set.
            qrcodeBitmap = BitmapFactory.decodeFile(filePath);
            handler.sendEmptyMessage(MSG_SHOW_QRCODE);
          }
        }
      }).start();
    }
  }

  private void requestShareInfo(){
    GoldTradingApi.getQRCodeLinkURL(new ApiCallback() {
      @Override
      public void onSuccess(byte[] responseBodyString) {
        // A null parse result is dropped without notice; a parsed result that is not ok only logs
        // its error code and message.
        QRCodeLinkURLResult result = JsonParser.getInstance().parse(responseBodyString,QRCodeLinkURLResult.class);
        if(result != null){
          if(result.isOk()){
            String url = result.getUrl();
            String realName = result.getInvestName();
            String title = result.getTitle();
            String description = result.getDescription();
            String picPath = result.getPicPath();
            nicknameView.setText(realName);
            // The share fields reach the main thread in a Bundle under the keys that
            // fillShareEntity reads; the QR code for the same url is started after the message is
            // sent.
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putString("url",url);
            bundle.putString("realname",realName);
            bundle.putString("title",title);
            bundle.putString("summary",description);
            bundle.putString("iconurl",picPath);
            msg.setData(bundle);
            msg.what = MSG_SHOW_SHARE;
            handler.sendMessage(msg);
            saveQrcode(url);
          }
          else{
            String errMsg = result.getErrorMsg();
            LogUtils.log("CustomerInvitationActivity","error code : " + result.getErrorCode() + ";msg:" + errMsg);
          }
        }
      }

      @Override
      public void onFailure(int errorNo, Header[] headers, byte[] bytesError, Throwable error) {
      }
    });
  }

  /**
   * 要响应的点击事件处理
   *@param view View
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()){
      case R.id.ly_share_wechat_circle:  // 微信朋友圈
        // Each share button passes a package name to this check. share2 runs only when the check
        // passes; otherwise a toast is shown.
        if(com.blankj.utilcode.util.b.a("com.tencent.mm")){
          share2(SHARE_MEDIA.WEIXIN_CIRCLE, shareEntity);
        }
        else{
          ToastUtils.show(getContext(), "尚未安装微信客户端");
        }
        break;
      case R.id.ly_share_wechat:  // 微信好友
        if(com.blankj.utilcode.util.b.a("com.tencent.mm")){
          share2(SHARE_MEDIA.WEIXIN, shareEntity);
        }
        else{
          ToastUtils.show(getContext(), "尚未安装微信客户端");
        }
        break;
      case R.id.ly_share_qq:
        if(com.blankj.utilcode.util.b.a("com.tencent.mobileqq")){
          share2(SHARE_MEDIA.QQ,shareEntity);
        }
        else{
          ToastUtils.show(getContext(), "尚未安装QQ客户端");
        }
        break;
      // The two customer layouts open web pages by title and script path instead of sharing.
      case R.id.my_opened_customer:// 我的客户
        DialogUtils.openWebPage(getContext(),"我的客户","webviews/client/index.js");
        break;
      case R.id.my_unopened_customer:  // 未开户客户
        DialogUtils.openWebPage(getContext(),"未开户客户","webviews/latent-guests/index.js");
        break;
    }
  }

  /**
   * 分享到指定平台
   */
  private void share2(SHARE_MEDIA shareMedia, ShareEntity shareEntity){
    // Does nothing until MSG_SHOW_SHARE has filled shareEntity.
    if(shareEntity != null){
      String iconUrl =   shareEntity.getIconUrl();
      UMImage umImage = null;
      // TextUtils.isEmpty treats null and zero length alike, so a missing icon url falls back to
      // the launcher icon as the thumbnail.
      if(TextUtils.isEmpty(iconUrl)){
        umImage = new UMImage(this,R.mipmap.ic_launcher);
      }
      else {
        umImage = new UMImage(this, iconUrl);
      }
      UMWeb umWeb = new UMWeb(shareEntity.getLinkUrl());
      umWeb.setDescription(shareEntity.getDigest());
      umWeb.setThumb(umImage);
      umWeb.setTitle(shareEntity.getTitle());
      // Registering this activity as the callback routes the outcome to onResult, onError or
      // onCancel, which only log it.
      shareAction.setPlatform(shareMedia).withMedia(umWeb).setCallback(this).share();
    }
  }

  @Override
  public void onStart(SHARE_MEDIA share_media) {

  }

  @Override
  public void onResult(SHARE_MEDIA share_media) {
    LogUtils.log("customInvitation result :",share_media.name());
  }

  @Override
  public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    LogUtils.log("customInvitation",share_media.name() + " " + throwable.getMessage());
  }

  @Override
  public void onCancel(SHARE_MEDIA share_media) {
    LogUtils.log("customInvitation",share_media.name() + " cancel shared!!!");
  }
}
