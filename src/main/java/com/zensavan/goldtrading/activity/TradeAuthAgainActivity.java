/*
 * Lets a user redo ID-card verification. On create, and on each new intent, it asks the server for
 * the user's info, shows the saved front and back card photos and fills the read-only name, ID
 * number and address fields. Tapping a card frame records the side (pictureType "1" front, "2"
 * back) and opens a source dialog. onActivityResult copies, downsamples, rotates and recompresses
 * the chosen image, previews it and passes it to the TradeAuthPresenter for upload. Upload
 * callbacks store one key per side and enable the confirm button; submitting sends both keys, and
 * onAuthSuccess sets a config flag, may broadcast, and finishes.
 */
package com.zensavan.goldtrading.activity;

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

import com.bumptech.glide.l;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.presenter.TradeAuthPresenter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.bean.UserInformation;
import com.zensavan.goldtrading.view.TradeAuthView;
import com.zensavan.goldtrading.common.Constants;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.DensityUtils;
import com.zensavan.goldtrading.utils.ScreenUtils;
import com.zensavan.goldtrading.utils.LogUtils;
import com.zensavan.goldtrading.utils.BitmapUtils2;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.widget.ResizeRootLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;

public class TradeAuthAgainActivity extends BaseMvpActivity implements
        View.OnClickListener, TradeAuthView, ResizeRootLayout.onKybdsChangeListener {
    private ScrollView scrollView;
    private FrameLayout idCardFrontFrame;
    private FrameLayout idCardBackFrame;
    /**
     * File returned by the picture-source dialog; read back only for request code 1, because that
     * result is taken from this file rather than from the Intent data.
     */
    private File cameraFile;
    /**
     * Temporary copy of the picked image, overwritten by the recompressed bitmap; it is both the
     * file checked before preview and the file uploaded.
     */
    private File compressedFile;

    private LinearLayout defaultFrontLayout;
    private LinearLayout defaultBackLayout;
    private ImageView frontImage;
    private ImageView backImage;

    private EditText nameEdit;
    private EditText idNoEdit;
    private EditText addressEdit;

    private Button confirmButton;

    /**
     * Which card side the current pick belongs to: "1" front, "2" back. It is set on click before
     * the dialog opens, so the later result, preview and upload all go to that side.
     */
    private String pictureType;
    /**
     * Set only by the upload callbacks and never reset, so a side that was uploaded once stays
     * counted for the rest of this instance.
     */
    private boolean frontUploaded;
    private boolean backUploaded;
    /**
     * Keys returned by the upload callbacks and sent together by submitAuth; uploading the same
     * side again replaces the stored key.
     */
    private String frontImageKey;
    private String backImageKey;

    private Handler handler = new Handler();
    /**
     * Registered with the local broadcast manager, so only in-process broadcasts of the
     * login-expired action reach it.
     */
    private final BroadcastReceiver loginExpiredReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any open progress dialog is closed before the logout dialog, so it is not left on
            // screen.
            if (intent.getAction().equals("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED")) {
                dismissProgress();
                DialogUtils.logout(context);
            }
        }
    };
    @Override
    public BasePresenter2 createPresenter() {return createAuthPresenter(); }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_auth_again);
        init();
        registerLoginReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver cannot outlive the activity.
        unregisterLoginReceiver();
    }

    // --------------------注册监听登录失效------------------------------
    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(loginExpiredReceiver, filter);
    }

    private void unregisterLoginReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginExpiredReceiver);
    }

    public TradeAuthPresenter createAuthPresenter() {
        return new TradeAuthPresenter();
    }

    private void init() {
        bindViews();
        // The fields are locked before the info request starts, so they only ever show what the
        // server returned.
        disableEditors(getIntent());
        loadUserInfo(true);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent matters because onAuthSuccess reads next_activity_class from
        // getIntent(); without it the extra from the first launch would be used.
        setIntent(intent);
        disableEditors(intent);
        loadUserInfo(true);
    }

    private void disableEditors(Intent intent) {
        nameEdit.setEnabled(false);
        idNoEdit.setEnabled(false);
        addressEdit.setEnabled(false);
    }

    private void bindViews() {
        setTitleBarVisible(true);
        scrollView = (ScrollView) findViewById(R.id.trade_auth_scrollview);
        ResizeRootLayout resizeRoot = (ResizeRootLayout)findViewById(R.id.trade_auth_resize_root);
        resizeRoot.setOnkbdStateListener(this);

        idCardFrontFrame = (FrameLayout) findViewById(R.id.idcard_front);
        idCardBackFrame = (FrameLayout) findViewById(R.id.idcard_back);
        defaultFrontLayout = (LinearLayout) findViewById(R.id.default_front_img);
        defaultBackLayout = (LinearLayout) findViewById(R.id.default_back_img);
        frontImage = (ImageView) findViewById(R.id.frontImg);
        backImage = (ImageView) findViewById(R.id.backImg);

        nameEdit = (EditText) findViewById(R.id.realinfo_name);
        idNoEdit = (EditText) findViewById(R.id.realinfo_idno);
        addressEdit = (EditText) findViewById(R.id.realinfo_address);

        confirmButton = (Button) findViewById(R.id.confirm_again_btn);

        idCardFrontFrame.setOnClickListener(this);
        idCardBackFrame.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Only true starts a request; with false nothing is loaded.
     */
    private void loadUserInfo(boolean refresh) {
        if (refresh) {
            GoldTradingApi.queryUserInfo(userInfoHandler);
        }
    }

    private void loadPicture(String url, final int width, final int height, final ImageView target) {
        l.a(this)
                .a(url)
                .j()
                .a(true).a(DiskCacheStrategy.NONE)
                .b(new com.bumptech.glide.request.b.j<Bitmap>() {
                    @Override
                    public void a(Bitmap bmp,
                                  com.bumptech.glide.request.a.c<? super Bitmap> cvt) {
                        // Scaling first and then cropping yields a bitmap of exactly width x
                        // height for the preview. bmp2 is recycled once bmp3 exists, so only the
                        // cropped bitmap is kept.
                        Bitmap bmp2 = BitmapUtils2.scaleBitmap(bmp, width, height);
                        Bitmap bmp3 = BitmapUtils2.cropBitmap(bmp2, width, height);
                        bmp2.recycle();
                        target.setImageBitmap(bmp3);
                    }
                });
    }

    /**
     * A null response leaves every view as it is. The text fields are filled only when a front
     * photo URL exists, so a user without a front photo keeps empty fields.
     */
    private void showUserInfo(UserInformation userInfo) {
        if (userInfo != null) {
            // 显示正面照片
            if (!TextUtils.isEmpty(userInfo.getIdFrontPicUrl())) {
                frontImage.setVisibility(View.VISIBLE);
                defaultFrontLayout.setVisibility(View.GONE);

                int targetWidth = DensityUtils.dipToPx(this, 160f);
                int targetHeight = DensityUtils.dipToPx(this, 101f);
                // 加载图片
                if (!isFinishing())
                    loadPicture(userInfo.getIdFrontPicUrl(), targetWidth, targetHeight, frontImage);

                String idno = userInfo.getIdNo();
                String address = userInfo.getAddress();
                fillRealInfo(userInfo.getRealName(), idno, address);
            } else {
                frontImage.setVisibility(View.GONE);
                defaultFrontLayout.setVisibility(View.VISIBLE);
            }

            // 显示反面照片
            if (!TextUtils.isEmpty(userInfo.getIdBackPicUrl())) {
                backImage.setVisibility(View.VISIBLE);
                defaultBackLayout.setVisibility(View.GONE);
                int targetWidth = DensityUtils.dipToPx(this, 160f);
                int targetHeight = DensityUtils.dipToPx(this, 101f);
                // 加载图片
                if (!isFinishing()) {
                    loadPicture(userInfo.getIdBackPicUrl(), targetWidth, targetHeight, backImage);
                }
            } else {
                backImage.setVisibility(View.GONE);
                defaultBackLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // 默认输入框填入身份证信息
    private void fillRealInfo(String realName, String idNo, String address) {
        nameEdit.setText(realName);
        nameEdit.setSelection(nameEdit.length());

        idNoEdit.setText(idNo);
        idNoEdit.setSelection(idNoEdit.length());

        addressEdit.setText(address);
        addressEdit.setSelection(addressEdit.length());
    }
    /**
     * 有一个图片上传失败了,按钮不可用
     */
    private void updateConfirmButton() {
        // Called only from the two upload callbacks, each of which has just set its flag to true.
        // In this code it therefore only ever turns the button on, once both sides are uploaded.
        if (frontUploaded && backUploaded) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    AsyncHttpResponseHandler userInfoHandler = new ApiCallback() {
        @Override
        public void onSuccess(byte[] responseBody) {
            // A null parse result is ignored without a dialog; a parsed response that is not ok
            // shows the server's error message instead of the info.
            UserInformation userInfo = JsonParser.getInstance()
                    .parseFromBytes(responseBody, UserInformation.class);
            if (userInfo != null) {
                if (userInfo.isOk()) {
                    showUserInfo(userInfo);
                } else {
                    DialogUtils.showDialog(getContext(),userInfo.getErrorMsg());
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.idcard_front:
                pictureType = "1";
                showPicSourceDialog();
                break;
            case R.id.idcard_back:
                pictureType = "2";
                showPicSourceDialog();
                break;
            case R.id.confirm_again_btn:
                submitAuth();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. Codes 0 and 3 take the image URI from the
        // returned Intent, and code 1 uses the file prepared for the camera.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0: // 从相册
                    handlePickedImage(data.getData());
                    break;
                case 1: // 从相机
                    handlePickedImage(Uri.fromFile(cameraFile));
                    break;
                case 3:
                    handlePickedImage(data.getData());
                    break;
                default:
                    break;
            }
        }
    }

    private void showPicSourceDialog() {
        cameraFile = DialogUtils.showPictureSourceDialog(this, pictureType);
    }

    /**
     * Pipeline: copy the URI into a file under IDCARDPIC_SAVE_PATH, resolve the source path,
     * decode a downsampled bitmap (340 is passed), rotate it, and write it back over the copy with
     * 30720 passed as the limit. Then preview and upload. A failed copy ends the method silently;
     * an empty path or a save error shows a dialog; a failed decode is only logged.
     */
    private void handlePickedImage(Uri uri) {
        // 将图片拷贝到临时文件
        compressedFile = DensityUtils.copyUriToFile(this, uri, Constants.IDCARDPIC_SAVE_PATH);
        if (compressedFile != null) {
            String compressedFilePath = compressedFile.getAbsolutePath();

            // 原始图片的路径
            String realPath = DensityUtils.getPathFromUri(this, uri);
            if (TextUtils.isEmpty(realPath)) {
                DialogUtils.showDialog(this, "图片文件不存在，请确认");
            } else {
                Bitmap bitmap = BitmapUtils2.decodeSampledBitmap(realPath, 340);
                if (bitmap != null) {
                    Bitmap bitmap2 = correctRotation(realPath, bitmap);
                    try {
                        BitmapUtils2.saveBitmap(bitmap2, compressedFilePath, 30720);
                        showCompressedPicture(realPath);
                    } catch (IOException e) {
                        System.out.println("exp :  " + e.getLocalizedMessage());
                        DialogUtils.showDialog(this, "图片保存失败，请重新选择");
                    }
                } else {
                    LogUtils.logError("TradeAuthActivity", "压缩图片时发生了错误");
                }
            }
        }
    }

    // 需要首先判断照片的旋转方向
    private Bitmap correctRotation(String srcFilePath, Bitmap bitmap) {
        // Reads the rotation recorded for the source file; with 0 the same bitmap is returned
        // untouched, otherwise a rotated one replaces it.
        int angle = BitmapUtils2.readPictureDegree(srcFilePath);
        if (angle != 0) {
            bitmap = BitmapUtils2.rotateBitmap(bitmap, angle);
        }
        return bitmap;
    }

    private void showCompressedPicture(String realPath) {
        // The preview is decoded again from the original path at the target size, not from the
        // compressed copy. It is rotated the same way, cropped, and the intermediate bitmap
        // recycled. The upload starts only after the preview is set, and only when the compressed
        // file exists.
        if (compressedFile != null && compressedFile.exists()) {
            int targetWidth = DensityUtils.dipToPx(this, 160f);
            int targetHeight = DensityUtils.dipToPx(this, 101f);

            if ("1".equals(pictureType)) {
                Bitmap bmp = correctRotation(realPath, BitmapUtils2.decodeScaledBitmap(realPath, targetWidth, targetHeight));
                Bitmap bmp3 = BitmapUtils2.cropBitmap(bmp, targetWidth, targetHeight);
                bmp.recycle();
                frontImage.setVisibility(View.VISIBLE);
                frontImage.setImageBitmap(bmp3);
                defaultFrontLayout.setVisibility(View.GONE);
            } else if ("2".equals(pictureType)) {
                Bitmap bmp = correctRotation(realPath, BitmapUtils2.decodeScaledBitmap(realPath, targetWidth, targetHeight));
                Bitmap bmp3 = BitmapUtils2.cropBitmap(bmp, targetWidth, targetHeight);
                bmp.recycle();
                backImage.setVisibility(View.VISIBLE);
                backImage.setImageBitmap(bmp3);
                defaultBackLayout.setVisibility(View.GONE);
            }

            uploadPicture();
        } else {
            DialogUtils.showResourceDialog(this, R.string.img_not_found_error);
        }
    }

    private void uploadPicture() {
        // Any pictureType other than "1" or "2" uploads nothing. The result comes back through
        // onFrontImageUploaded, onBackImageUploaded or showErrorMessage.
        if ("1".equals(pictureType)) {
            ((TradeAuthPresenter) presenter).uploadFrontImage(compressedFile);
        } else if ("2".equals(pictureType)) {
            ((TradeAuthPresenter) presenter).uploadBackImage(compressedFile);
        }
    }

    private void submitAuth() {
        // Both-missing is tested first so the user gets one combined message; only with both flags
        // set are the two stored keys submitted.
        if (!backUploaded && !frontUploaded) {
            DialogUtils.showDialog(this, "您还未重新上传任何身份证照片,请先上传");
        } else if (!backUploaded) {
            DialogUtils.showDialog(this, "您还未重新上传身份证反面照片,请先上传");
        } else if (!frontUploaded) {
            DialogUtils.showDialog(this, "您还未重新上传身份证正面照片,请先上传");
        } else {
            ((TradeAuthPresenter) presenter).submitIdCards(frontImageKey, backImageKey);
        }
    }

    @Override
    public void onFrontImageUploaded(String key) {
        frontUploaded = true;
        this.frontImageKey = key;
        updateConfirmButton();
    }

    @Override
    public void showErrorMessage(String message) {
        DialogUtils.showDialog(this, message);
    }

    @Override
    public void onBackImageUploaded(String key) {
        backUploaded = true;
        this.backImageKey = key;
        updateConfirmButton();
    }

    @Override
    public void showLoadError(String message) {
        DialogUtils.showDialog(this, message);
    }
    @Override
    public void onAuthSuccess() {
        // The audit flag is stored as "3" before anything else. The success broadcast is sent only
        // when the caller passed MainActivity as next_activity_class; with no extra the cast
        // yields null and only finish() runs.
        GoldApplication.getInstance().setConfigValue("idcard_audit_flag", "3");
        Class<?> cls = (Class<?>) getIntent().getSerializableExtra("next_activity_class");
        if (cls != null) {
            if (MainActivity.class.getName().equals(cls.getName())) {
                Intent intent = new Intent("com.zensavan.goldtrading.action.TRADE_AUTH_AGAIN_SUCCESS");
                DialogUtils.sendIntent(this, intent);
            }
        }
        finish();
    }

    @Override
    public void showSubmitError(String message) {
        DialogUtils.showDialog(this, message);
    }

    @Override
    public void onKeyBoardStateChange(int state, int keyBoardHeight) {
        // Only state -3 is handled. The scroll is posted to the handler, so it runs after the
        // current layout pass rather than during the keyboard callback.
        switch (state) {
            case -3://显示键盘时
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        View focus = TradeAuthAgainActivity.this.getCurrentFocus();
                        // 可编辑区域距离底部的空间
                        ScreenUtils.scrollToView(scrollView, 130);
                        // 强制要求焦点重新请求
                        if (focus != null) {
                            focus.requestFocus();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}
