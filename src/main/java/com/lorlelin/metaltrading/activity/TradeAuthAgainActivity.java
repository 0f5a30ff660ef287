/*
 * Lets the user replace the front and back photos of an ID card while the name, ID number and
 * address fields stay read-only. On create, and again on each new intent, the profile is fetched
 * and showUserInfo fills the fields and loads the stored photos through Glide. Tapping a card side
 * sets idCardType to "1" or "2". A returned image then flows through saveIdCardImage (compress,
 * rotate, write to idCardPicFile), then showCompressedImage (preview), then uploadIdCardPic
 * (presenter). The view callbacks showWithdrawTip and showAmount record the front and back URLs,
 * and submitAuth sends them only once both are set. Because idCardType and idCardPicFile are
 * shared fields, the latest tap decides which side an incoming image is previewed and uploaded as.
 */
package com.lorlelin.metaltrading.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.IdCardReuploadPresenter;
import com.lorlelin.metaltrading.bean.UserInformation;
import com.lorlelin.metaltrading.common.Constants;
import com.lorlelin.metaltrading.common.IntentConstants;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.ViewUtils;
import com.lorlelin.metaltrading.utils.DebugLog;
import com.lorlelin.metaltrading.utils.ImageUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.WithdrawView;
import com.lorlelin.metaltrading.widget.ResizeRootLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;

public class TradeAuthAgainActivity extends BaseMvpActivity implements View.OnClickListener, WithdrawView, ResizeRootLayout.onKybdsChangeListener {
    private ScrollView scrollView;

    private FrameLayout idCardFrontLayout;
    private FrameLayout idCardBackLayout;

    /**
     * Created by showPicPicker for the side being changed; onActivityResult turns it into a Uri
     * only for request code 1.
     */
    private File photoFile;     //拍照的文件
    /**
     * Overwritten by each saveIdCardImage call; showCompressedImage checks that it exists, and
     * uploadIdCardPic sends this file, not the source image.
     */
    private File idCardPicFile; //压缩后的身份证照片文件


    //正反面照片摆放状态
    private LinearLayout defaultFrontImgLayout;
    private LinearLayout defaultBackImgLayout;
    private ImageView frontImageView;
    private ImageView backImageView;

    //用户信息
    private EditText nameEdit;
    private EditText idNoEdit;
    private EditText addressEdit;

    //控制按钮是否可点击
    private Button confirmButton;

    /**
     * 最新更改的身份证类型:1 前，2 后
     */
    private String idCardType;

    //是否上传了全部的身份证照片
    private boolean frontUploaded;
    /**
     * Both flags start false and are set true only in showWithdrawTip and showAmount. Nothing here
     * clears them, so they survive onNewIntent.
     */
    private boolean backUploaded;

    //最新上传的身份证正反面照片url
    private String frontPicUrl;
    private String backPicUrl;

    /**
     * Created on the thread that builds the activity; it posts the keyboard scroll so it runs on a
     * later turn of that thread's loop instead of inside the listener call.
     */
    private Handler handler = new Handler();

    @Override
    public BasePresenter createPresenter() {
        return createAuthPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, because bindViews looks up every view with
        // findViewById.
        setContentView(R.layout.trade_auth_again);
        initData();
        // The receiver stays registered until onDestroy, so a login-expired broadcast is handled
        // even while the activity is in the background.
        registerLoginReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerLoginReceiver in onCreate so the manager does not keep a reference to
        // this finished activity.
        unregisterLoginReceiver();
    }

    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter("com.lorlelin.metaltrading.action.USER_LOGIN_EXPIRED");
        LocalBroadcastManager.getInstance(getActivityContext()).registerReceiver(loginExpiredReceiver, filter);
    }

    private void unregisterLoginReceiver() {
        LocalBroadcastManager.getInstance(getActivityContext()).unregisterReceiver(loginExpiredReceiver);
    }

    public IdCardReuploadPresenter createAuthPresenter() {
        return new IdCardReuploadPresenter();
    }

    private void initData() {
        bindViews();

        // The text fields are display-only; their values come from the profile response, not from
        // user input.
        disableInputs(getIntent());
        requestUserInfo(true);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes resetWithdrawForm read next_activity_class from the
        // newest launch rather than the first one.
        setIntent(intent);
        disableInputs(intent);
        requestUserInfo(true);
    }

    private void disableInputs(Intent intent) {
        nameEdit.setEnabled(false);
        idNoEdit.setEnabled(false);
        addressEdit.setEnabled(false);
    }

    private void bindViews() {
        showBackArrow(true);

        scrollView = (ScrollView) findViewById(R.id.trade_auth_scrollview);
        ResizeRootLayout rootLayout = (ResizeRootLayout) findViewById(R.id.trade_auth_resize_root);
        // Keyboard show and hide changes reach onKeyBoardStateChange through this listener.
        rootLayout.setOnkbdStateListener(TradeAuthAgainActivity.this);

        idCardFrontLayout = (FrameLayout) findViewById(R.id.idcard_front);
        idCardBackLayout = (FrameLayout) findViewById(R.id.idcard_back);
        defaultFrontImgLayout = (LinearLayout) findViewById(R.id.default_front_img);
        defaultBackImgLayout = (LinearLayout) findViewById(R.id.default_back_img);
        frontImageView = (ImageView) findViewById(R.id.frontImg);
        backImageView = (ImageView) findViewById(R.id.backImg);

        nameEdit = (EditText) findViewById(R.id.realinfo_name);
        idNoEdit = (EditText) findViewById(R.id.realinfo_idno);
        addressEdit = (EditText) findViewById(R.id.realinfo_address);

        confirmButton = (Button) findViewById(R.id.confirm_again_btn);

        idCardFrontLayout.setOnClickListener(this);
        idCardBackLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Only a true argument sends the request; both callers pass true.
     */
    private void requestUserInfo(boolean refresh) {
        if (refresh) {
            GoldTradingApi.getUserProfile(userInfoHandler);
        }
    }

    /**
     * A response that parses to null is ignored. One that is not ok shows the server's error
     * message, and only an ok response reaches showUserInfo.
     */
    AsyncHttpResponseHandler userInfoHandler = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] responseBody) {
            UserInformation userInfo = JsonParser.getInstance().fromJson(responseBody, UserInformation.class);
            if (userInfo != null) {
                if (userInfo.isOk()) {
                    showUserInfo(userInfo);
                } else {
                    ActivityNavigator.showToast(getActivityContext(),userInfo.getErrorMsg());
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    };

    /**
     * 加载图片，缩放并剪裁到指定尺寸后显示
     */
    private void loadCompressedImage(String imgPath, final int imgWidth, final int imgHeight, final ImageView imgView) {
        // Memory and disk caching are both turned off, so each call loads the image from its
        // source instead of reusing an earlier copy of the same URL.
        Glide.with(this).load(imgPath).asBitmap()
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The image is scaled and then cropped to exactly imgWidth by imgHeight.
                        // The scaled intermediate is recycled right after cropping, so only the
                        // cropped bitmap reaches the ImageView.
                        Bitmap bitmap340 = ImageUtils.scaleBitmap(bitmap, imgWidth, imgHeight);
                        bitmap = ImageUtils.cropBitmap(bitmap340, imgWidth, imgHeight);
                        bitmap340.recycle();
                        imgView.setImageBitmap(bitmap);
                    }
                });
    }

    private void showUserInfo(UserInformation userInfo) {
        if (userInfo != null) {
            int imgWidth;
            int imgHeight;
            String idNo;
            String address;
            // The text fields are filled only inside this branch, so a profile without a front
            // photo URL leaves them empty even if it has a back photo.
            if (!TextUtils.isEmpty(userInfo.getIdFrontPicUrl())) {
                frontImageView.setVisibility(View.VISIBLE);
                defaultFrontImgLayout.setVisibility(View.GONE);

                imgWidth = AppUtil.dpToPx(this, 160.0F);
                imgHeight = AppUtil.dpToPx(this, 101.0F);

                //设置压缩后图片的属性及尺寸
                if (!isFinishing()){
                    loadCompressedImage(userInfo.getIdFrontPicUrl(), imgWidth, imgHeight, frontImageView);
                }

                idNo = userInfo.getIdNo();
                address = userInfo.getAddress();
                fillUserInfo(userInfo.getRealName(), idNo, address);
            } else {
                frontImageView.setVisibility(View.GONE);
                defaultFrontImgLayout.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(userInfo.getIdBackPicUrl())) {
                backImageView.setVisibility(View.VISIBLE);
                defaultBackImgLayout.setVisibility(View.GONE);

                imgWidth = AppUtil.dpToPx(this, 160.0F);
                imgHeight = AppUtil.dpToPx(this, 101.0F);

                //设置压缩后图片的属性及尺寸
                if (!isFinishing()){
                    loadCompressedImage(userInfo.getIdBackPicUrl(), imgWidth, imgHeight, backImageView);
                }
            } else
            {
                backImageView.setVisibility(View.GONE);
                defaultBackImgLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void fillUserInfo(String name, String idNo, String address) {
        nameEdit.setText(name);
        // Each setSelection places the cursor after the last character of the text just set.
        nameEdit.setSelection(nameEdit.length());
        idNoEdit.setText(idNo);
        idNoEdit.setSelection(idNoEdit.length());
        addressEdit.setText(address);
        addressEdit.setSelection(addressEdit.length());
    }

    /**
     * The button is enabled only when both sides have been uploaded in this session; previously
     * stored photos do not count.
     */
    private void updateConfirmButton() {
        if (frontUploaded && backUploaded) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_again_btn:
                this.submitAuth();
                break;
            case R.id.idcard_front:
                this.idCardType = "1";
                this.showPicPicker();
                break;
            case R.id.idcard_back:
                this.idCardType = "2";
                this.showPicPicker();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled pick, are dropped and leave the
        // current preview unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 拍照返回，取拍照文件
                    Uri imgUri = Uri.fromFile(photoFile);
                    this.saveIdCardImage(imgUri);
                    break;
                // Cases 0 and REQUEST_CODE_IDCARD_PHOTO read the image Uri from the returned intent, so
                // they need a non-null data intent that carries a Uri.
                case 0:
                    this.saveIdCardImage(data.getData());
                    break;
                case IntentConstants.REQUEST_CODE_IDCARD_PHOTO:
                    this.saveIdCardImage(data.getData());
                    break;
            }
        }
    }

    /**
     * 选择身份证照片
     */
    private void showPicPicker() {
        // The file is created for the side held in idCardType, and case 1 of onActivityResult
        // later reads the image back from it.
        photoFile = ActivityNavigator.createIdCardPhotoFile(this, idCardType);
    }

    /**
     * 保存选择的身份证照片
     */
    private void saveIdCardImage(Uri imgUri) {
        // If the target file cannot be created, the method returns without a toast, preview or
        // upload.
        idCardPicFile = AppUtil.createCompressFile(this, imgUri, Constants.IDCARDPIC_SAVE_PATH);
        if (idCardPicFile != null) {
            String targetFilePath = idCardPicFile.getAbsolutePath();
            String sourceFilePath = AppUtil.getFilePathFromUri(this, imgUri);
            // The Uri must resolve to a readable file path; an empty path shows the file-not-found
            // toast and stops here.
            if (TextUtils.isEmpty(sourceFilePath)) {
                // 图片文件不存在
                ActivityNavigator.showToast(this, "图片文件不存在，请确认");
            } else {
                // 压缩图片并保存到目标文件，方便上传
                Bitmap bitmap = ImageUtils.decodeCompressedBitmap(sourceFilePath, 340.0f);
                if (bitmap != null) {
                    // Rotation happens before writing, so the saved file carries the angle
                    // ImageUtils reports for the source. The preview below is decoded from the
                    // source path and turned by the same angle.
                    bitmap = rotateIfNeeded(sourceFilePath, bitmap);
                    try {
                        // The preview and upload run only after the write succeeds. An IOException
                        // shows a retry toast and leaves the previous preview and upload state as
                        // they were.
                        ImageUtils.saveCompressedBitmap(bitmap, targetFilePath, 30720);
                        // The preview is decoded from the original source path, not from the
                        // compressed target file.
                        showCompressedImage(sourceFilePath);
                    } catch (IOException e) {
                        System.out.println("exp :  " + e.getLocalizedMessage());
                        ActivityNavigator.showToast(this, "图片保存失败，请重新选择");
                    }
                } else {
                    DebugLog.debug("TradeAuthActivity", "压缩图片时发生了错误");
                }
            }
        }
    }

    private Bitmap rotateIfNeeded(String localPath, Bitmap sourceBitmap) {
        // A zero angle returns the same bitmap instance; any other angle returns the result of
        // rotateBitmap.
        int angle = ImageUtils.readPictureDegree(localPath);
        if (angle != 0) {
            sourceBitmap = ImageUtils.rotateBitmap(sourceBitmap, angle);
        }
        return sourceBitmap;
    }

    /**
     * 获取压缩后的照片设置到显示区
     */
    private void showCompressedImage(String imgPath) {
        // Any file other than the one just written is not checked here; if idCardPicFile is
        // missing, only the image-not-found toast appears.
        if (idCardPicFile != null && idCardPicFile.exists()) {
            int imgWidth = AppUtil.dpToPx(this, 160.0F);
            int imgHeight = AppUtil.dpToPx(this, 101.0F);

            // An idCardType other than "1" or "2" shows no preview, and uploadIdCardPic then sends
            // nothing either.
            if ("1".equals(idCardType)) {
                // The image is decoded near the target size, turned by the same EXIF angle used
                // for the saved file, and then cropped to 160 by 101 dp.
                Bitmap bitmap340 = rotateIfNeeded(imgPath, ImageUtils.decodeScaledBitmap(imgPath, imgWidth, imgHeight));//压缩
                Bitmap bitmap = ImageUtils.cropBitmap(bitmap340, imgWidth, imgHeight);//矩阵化剪裁图片
                bitmap340.recycle();
                //显示身份证
                frontImageView.setVisibility(View.VISIBLE);
                frontImageView.setImageBitmap(bitmap);
                defaultFrontImgLayout.setVisibility(View.GONE);
            } else if ("2".equals(idCardType)) {
                //设置背面照片
                Bitmap bitmap340 = rotateIfNeeded(imgPath, ImageUtils.decodeScaledBitmap(imgPath, imgWidth, imgHeight));//压缩
                Bitmap bitmap = ImageUtils.cropBitmap(bitmap340, imgWidth, imgHeight);//矩阵化剪裁图片
                bitmap340.recycle();
                backImageView.setVisibility(View.VISIBLE);
                backImageView.setImageBitmap(bitmap);
                defaultBackImgLayout.setVisibility(View.GONE);
            }

            // The upload starts right after the preview is set, so the picture appears before the
            // server confirms it.
            uploadIdCardPic();
        } else // 图片不存在
        {
            ActivityNavigator.showToastRes(this, R.string.img_not_found_error);
        }
    }

    private void uploadIdCardPic() {
        // The cast holds because createPresenter returns an IdCardReuploadPresenter.
        if ("1".equals(idCardType)) //更改了正面照片
        {
            ((IdCardReuploadPresenter) presenter).uploadFrontIdCardReupload(idCardPicFile);
        } else if ("2".equals(idCardType)) //更改了背面照片
        {
            ((IdCardReuploadPresenter) presenter).uploadBackIdCardReupload(idCardPicFile);
        }
    }

    /**
     * 提交表单
     */
    private void submitAuth() {
        // The checks run in order: neither side, then the back, then the front. For example, with
        // only the front uploaded, the second branch shows the missing-back toast.
        if (!backUploaded && !frontUploaded) {
            ActivityNavigator.showToast(this, "您还未重新上传任何身份证照片,请先上传");
        } else if (!backUploaded) {
            ActivityNavigator.showToast(this, "您还未重新上传身份证反面照片,请先上传");
        } else if (!frontUploaded) {
            ActivityNavigator.showToast(this, "您还未重新上传身份证正面照片,请先上传");
        } else {
            //提交审核
            ((IdCardReuploadPresenter) presenter).finishIdCardReupload(frontPicUrl, backPicUrl);
        }
    }

    @Override
    public void showWithdrawTip(String message) {
        // The message is taken as the URL of the uploaded front photo and is later passed to
        // finishIdCardReupload.
        frontUploaded = true;
        frontPicUrl = message;
        updateConfirmButton();
    }

    @Override
    public void showBankName(String message) {
        // The message is shown to the user as it is.
        ActivityNavigator.showToast(this, message);
    }

    @Override
    public void showAmount(String message) {
        // The message is taken as the URL of the uploaded back photo and pairs with frontPicUrl in
        // submitAuth.
        backUploaded = true;
        backPicUrl = message;
        updateConfirmButton();
    }

    @Override
    public void showFee(String message) {
        // The message is shown to the user as it is.
        ActivityNavigator.showToast(this, message);
    }

    @Override
    public void resetWithdrawForm() {
        // 保存身份证审核状态
        GoldApplication.getInstance().putConfig("idcard_audit_flag", "3");
        //  goto 首页
        Class nextActivity = (Class) getIntent().getSerializableExtra("next_activity_class");
        // Only a launch whose next_activity_class names MainActivity opens the main screen with
        // the success action. Every path finishes this activity afterwards.
        if (nextActivity != null && MainActivity.class.getName().equals(nextActivity.getName())) {
            Intent intent = new Intent("com.lorlelin.metaltrading.action.TRADE_AUTH_AGAIN_SUCCESS");
            ActivityNavigator.openMainWithIntent(TradeAuthAgainActivity.this, intent);
        }

        finish();
    }

    @Override
    public void showBalance(String message) {
        // The message is shown to the user as it is.
        ActivityNavigator.showToast(this, message);
    }

    @Override
    public void onKeyBoardStateChange(int shownHeight, int totalHeight) {
        // Only a shownHeight of -3 is handled. The posted task scrolls the form to the bottom and
        // then gives focus back to the view that held it, so the field being edited stays active.
        switch (shownHeight) {
            case -3:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        View readFocus = getCurrentFocus();
                        ViewUtils.scrollToDirection(scrollView, View.FOCUS_DOWN);
                        if (readFocus != null) {
                            readFocus.requestFocus();
                        }
                    }
                });
                break;
        }
    }
    private final BroadcastReceiver loginExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The login screen opens through the receiver's context. Any loading indicator is
            // dismissed first so it does not stay over the form.
            if (action.equals("com.lorlelin.metaltrading.action.USER_LOGIN_EXPIRED")) {
                //登录过期，弹出登录页面
                dismissLoading();
                ActivityNavigator.openRegisterNewTask(context);
            }
        }
    };
}
