/*
 * Collects photos of both sides of an identity card, uploads them through TradeAuthPresenter2, and
 * then shows editable real-name fields for submission. On creation it binds the views and fetches
 * the user's information; any card image URLs the server already holds are drawn and count as
 * uploaded. Tapping a card stores currentSide ("1" front, "2" back) and opens a picker. The picked
 * image goes through handleImageUri, showPreview and uploadIdCardImage. The frontUploaded and
 * backUploaded flags decide whether updateSubmitState shows the form and enables the button. A
 * local login-expired broadcast closes the screen and sends the user to login.
 */
package com.zensavan.goldtrading.activity;

import android.app.Activity;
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
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.TradeAuthPresenter2;
import com.zensavan.goldtrading.bean.UserInformation;
import com.zensavan.goldtrading.view.TradeAuthView2;
import com.zensavan.goldtrading.common.Constants;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.BitmapUtils2;
import com.zensavan.goldtrading.utils.DensityUtils;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.LogUtils;
import com.zensavan.goldtrading.utils.ScreenUtils;
import com.zensavan.goldtrading.widget.ResizeRootLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;

/**
 * 认证界面
 */
public class TradeAuthActivity extends BaseMvpActivity implements View.OnClickListener, TradeAuthView2 ,
        ResizeRootLayout.onKybdsChangeListener {
    /*压缩后的图片文件*/
    private File compressedFile;

    /*上传到的是身份证正面还是反面*/
    private String currentSide;

    /* UI组件 */
    private FrameLayout frontCardLayout, backCardLayout;
    /**
     * Each default layout is the placeholder shown in place of the matching ImageView until that
     * side has an image.
     */
    private LinearLayout defaultFrontLayout, defaultBackLayout;
    private ImageView frontImage, backImage;
    private LinearLayout realInfoLayout;
    private EditText nameEdit, idNoEdit, addressEdit;
    private Button nextStepButton;

    /* 资料变量 */
    private boolean frontUploaded;
    /**
     * Set to true either when the server returns a picture URL for that side or when an upload
     * callback fires. Nothing in this class sets either flag back to false.
     */
    private boolean backUploaded;
    /**
     * Cached identity values, filled from user information only when a front picture URL exists,
     * or from showRealInfo. updateSubmitState copies them into the edit fields.
     */
    private String realName, idNo, address;
    private ScrollView scrollView;

    /**
     * Later code casts the inherited presenter to TradeAuthPresenter2, so the presenter created
     * here must be of that type.
     */
    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before init, because bindViews looks up views in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_auth);
        init();
        registerLoginReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not stay registered with
        // LocalBroadcastManager after the activity is destroyed.
        unregisterLoginReceiver();
    }

    private void registerLoginReceiver() {
        // This action string must match the one checked in loginExpiredReceiver.onReceive.
        IntentFilter filter = new IntentFilter("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED");
        LocalBroadcastManager.getInstance(getActivityContext()).registerReceiver(loginExpiredReceiver, filter);
    }
    private void unregisterLoginReceiver() {
        LocalBroadcastManager.getInstance(getActivityContext()).unregisterReceiver(loginExpiredReceiver);
    }
    /**
     * On a login-expired broadcast, it calls closeActivity and then sends the user to login, using
     * the receiver's context.
     */
    private final BroadcastReceiver loginExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED")) {
                closeActivity();
                DialogUtils.goToLogin(context);
            }
        }
    };

    public TradeAuthPresenter2 newPresenter() {
        return new TradeAuthPresenter2();
    }

    private void init() {
        // Views must be bound first, since the user-info response writes straight into them.
        bindViews();
        loadUserInfo(true);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Fetches user information again when the activity gets a new intent, so the card images
        // and flags reflect the server's current state.
        loadUserInfo(true);
    }

    private void bindViews() {
        scrollView = (ScrollView) findViewById(R.id.trade_auth_scrollview);
        ((ResizeRootLayout) findViewById(R.id.trade_auth_resize_root)).setOnkbdStateListener(this);
        frontCardLayout = (FrameLayout) findViewById(R.id.idcard_front);
        backCardLayout = (FrameLayout) findViewById(R.id.idcard_back);
        defaultFrontLayout = (LinearLayout) findViewById(R.id.default_front_img);
        defaultBackLayout = (LinearLayout) findViewById(R.id.default_back_img);
        frontImage = (ImageView) findViewById(R.id.frontImg);
        backImage = (ImageView) findViewById(R.id.backImg);
        realInfoLayout = (LinearLayout) findViewById(R.id.real_info);
        nameEdit = (EditText) findViewById(R.id.realinfo_name);
        idNoEdit = (EditText) findViewById(R.id.realinfo_idno);
        addressEdit = (EditText) findViewById(R.id.realinfo_address);
        nextStepButton = (Button) findViewById(R.id.next_step_btn);
        // The button stays disabled until both card sides are known to be uploaded;
        // updateSubmitState is what enables it.
        nextStepButton.setEnabled(false);
        frontCardLayout.setOnClickListener(this);
        backCardLayout.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
    }

    private void loadUserInfo(boolean showProgress) {
        // With false nothing is fetched. Both callers here pass true.
        if (showProgress) {
            GoldTradingApi.fetchUserInformation(userInfoHandler);
        }
    }

    /**
     * Parses the response into UserInformation. A null parse result is silently ignored, a not-ok
     * result shows the server's error message, and only an ok result is applied to the screen.
     * onFailure does nothing, so a failed request leaves the screen unchanged.
     */
    AsyncHttpResponseHandler userInfoHandler = new ApiCallback() {
        @Override
        public void onSuccess(byte[] responseBody) {
            UserInformation userInfo = JsonParser.getInstance().parse(responseBody, UserInformation.class);
            if (userInfo != null) {
                if (userInfo.isOk()){
                    applyUserInformation(userInfo);
                } else {
                    DialogUtils.showMessage(getActivityContext(), userInfo.getErrorMsg());
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    };

    private void loadImageInto(String imgUrl, final int width, final int height, final ImageView target) {
        // Skips both Glide's memory cache and disk cache, so each call downloads the image again.
        Glide.with(this).load(imgUrl).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The scaled intermediate bitmap is recycled after the crop is taken from it, and
                // only the cropped bitmap is shown.
                Bitmap decoded = BitmapUtils2.scaleBitmap(resource, width, height);
                Bitmap croped = BitmapUtils2.cropBitmap(decoded, width, height);
                decoded.recycle();
                target.setImageBitmap(croped);
            }
        });
    }

    /**
     * For each side, a non-empty URL sets that side's uploaded flag, hides the placeholder and
     * loads the image at 160×101 dp converted to pixels. An empty URL shows the placeholder
     * instead. The name, ID number and address are copied only inside the front branch, so when no
     * front picture exists the cached values stay as they were.
     */
    private void applyUserInformation(UserInformation userInfo) {
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getIdFrontPicUrl())) {
                frontUploaded = true;
                frontImage.setVisibility(View.VISIBLE);
                defaultFrontLayout.setVisibility(View.GONE);
                int width = DensityUtils.dip2px(this, 160f);
                int height = DensityUtils.dip2px(this, 101f);
                loadImageInto(userInfo.getIdFrontPicUrl(), width, height, frontImage);
                String tempIdNo = userInfo.getIdNo();
                String tempAddress = userInfo.getAddress();
                String tempName = userInfo.getRealName();
                realName = tempName;
                idNo = tempIdNo;
                address = tempAddress;
            } else {
                frontImage.setVisibility(View.GONE);
                defaultFrontLayout.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(userInfo.getIdBackPicUrl())) {
                backUploaded = true;
                backImage.setVisibility(View.VISIBLE);
                defaultBackLayout.setVisibility(View.GONE);
                int width = DensityUtils.dip2px(this, 160f);
                int height = DensityUtils.dip2px(this, 101f);
                loadImageInto(userInfo.getIdBackPicUrl(), width, height, backImage);
            } else {
                backImage.setVisibility(View.GONE);
                defaultBackLayout.setVisibility(View.VISIBLE);
            }
            // Called after both sides are processed, so the form's visibility reflects both flags
            // together.
            updateSubmitState();
        }
    }

    private void updateSubmitState() {
        // Whenever both flags are true, each call overwrites the edit fields with the cached
        // values, replacing anything the user typed, and puts the cursor at the end of each field.
        if ((frontUploaded == true) && (backUploaded == true)) {
            nextStepButton.setEnabled(true);
            realInfoLayout.setVisibility(View.VISIBLE);
            nameEdit.setText(realName);
            nameEdit.setSelection(nameEdit.length());
            idNoEdit.setText(idNo);
            idNoEdit.setSelection(idNoEdit.length());
            addressEdit.setText(address);
            addressEdit.setSelection(addressEdit.length());
        } else {
            nextStepButton.setEnabled(false);
            realInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idcard_front:
                // showPreview and uploadIdCardImage both branch on this string, so these values
                // must match what they compare against.
                currentSide = "1";
                showPhotoChooser();
                break;
            case R.id.idcard_back:
                currentSide = "2";
                showPhotoChooser();
                break;
            case R.id.next_step_btn:
                submitRealInfo();
                break;
            default:
                break;
        }
    }

    /**
     * The file returned by the photo picker. It is read back only for request code 1.
     */
    private File tempPhotoFile;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. Request code 1 uses the file from
        // tempPhotoFile, while codes 0 and 3 take the Uri from the returned Intent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    handleImageUri(Uri.fromFile(tempPhotoFile));
                    break;
                case 0:
                    handleImageUri(data.getData());
                    break;
                case 3:
                    handleImageUri(data.getData());
                    break;
            }
        }
    }

    private void showPhotoChooser() {
        // Replaced on every tap, so a result only matches the most recent picker opened.
        tempPhotoFile = DialogUtils.showPhotoPicker(this, currentSide);
    }

    /**
     * 处理得到的原始图像Uri
     *
     * @param uri
     */
    private void handleImageUri(Uri uri) {
        // 先将文件拷贝到一个新文件中
        compressedFile = DensityUtils.copyUriToFile(this, uri, Constants.IDCARDPIC_SAVE_PATH);
        // If the copy fails, the method returns without any message, and nothing is previewed or
        // uploaded.
        if (compressedFile == null) {
            return;
        }
        // The copy's path is also the output path, so the compressed bitmap below overwrites the
        // copied file, which is then the file that gets uploaded.
        String targetPath = compressedFile.getAbsolutePath();
        String sourcePath = DensityUtils.getPathFromUri(this, uri);
        if (TextUtils.isEmpty(sourcePath)) {
            DialogUtils.showMessage(this, "图片文件不存在，请确认");
            return;
        }
        // A sampled bitmap is decoded from the original source path, not from the copy.
        Bitmap sampledBitmap = BitmapUtils2.decodeSampledFile(sourcePath, 340f);
        if (sampledBitmap != null) {
            // EXIF rotation is applied before saving, so the uploaded file is upright even if the
            // preview is not.
            Bitmap rotatedBitmap = rotateByExif(sourcePath, sampledBitmap);
            try {
                BitmapUtils2.saveBitmap(rotatedBitmap, targetPath, 30 * 1024);
                // The preview is decoded from the original source path, while the upload uses
                // compressedFile.
                showPreview(sourcePath);
            } catch (IOException e) {
                System.out.println("exp :  " + e.getLocalizedMessage());
                DialogUtils.showMessage(this, "图片保存失败，请重试");
            }
        } else {
            // A decode failure is only logged; the user sees no message and no upload starts.
            LogUtils.error("TradeAuthActivity", "压缩图片时发生了错误");
        }
    }

    /**
     * Reads the EXIF rotation of the source file. A reading of 0 returns the same bitmap object;
     * any other value, such as 90, returns BitmapUtils2.rotate(srcBitmap, 90). The input bitmap is
     * not recycled here.
     */
    private Bitmap rotateByExif(String sourcePath, Bitmap srcBitmap) {
        Bitmap rotatedBitmap;
        int degree = BitmapUtils2.readRotationDegree(sourcePath);
        if (degree != 0) {
            rotatedBitmap = BitmapUtils2.rotate(srcBitmap, degree);
        } else {
            rotatedBitmap = srcBitmap;
        }
        return rotatedBitmap;
    }

    private void showPreview(String path) {
        // The upload needs the compressed file on disk, so a missing file stops here with a
        // message and no upload.
        if (compressedFile == null || !compressedFile.exists()) {
            DialogUtils.showMessage(this, R.string.img_not_found_error);
        } else {
            int width = DensityUtils.dip2px(this, 160f);
            int height = DensityUtils.dip2px(this, 101f);
            // The preview size matches the 160×101 dp used for server images. If currentSide is
            // neither "1" nor "2", no image changes, and uploadIdCardImage sends nothing either.
            if ("1".equals(currentSide)) {
                Bitmap decoded = BitmapUtils2.decodeScaledFile(path, width, height);
                Bitmap croped = BitmapUtils2.cropBitmap(decoded, width, height);
                decoded.recycle();
                frontImage.setVisibility(View.VISIBLE);
                frontImage.setImageBitmap(croped);
                defaultFrontLayout.setVisibility(View.GONE);
            } else if ("2".equals(currentSide)) {
                Bitmap decoded = BitmapUtils2.decodeScaledFile(path, width, height);
                Bitmap croped = BitmapUtils2.cropBitmap(decoded, width, height);
                decoded.recycle();
                backImage.setVisibility(View.VISIBLE);
                backImage.setImageBitmap(croped);
                defaultBackLayout.setVisibility(View.GONE);
            }
            uploadIdCardImage();
        }
    }

    private void uploadIdCardImage() {
        // Sends the compressed file for whichever side was tapped last. A later tap on the other
        // side changes currentSide, so the value must still belong to this image when this runs.
        if ("1".equals(currentSide)) {
            ((TradeAuthPresenter2) presenter).uploadFrontImage(compressedFile);
        } else if ("2".equals(currentSide)) {
            ((TradeAuthPresenter2) presenter).uploadBackImage(compressedFile);
        }
    }

    private void submitRealInfo() {
        // Checks are ordered so that missing both sides gives one combined message, and otherwise
        // the message names the single missing side. Only when both are uploaded are the fields
        // sent, using their current text.
        if ((backUploaded == false) && (frontUploaded == false)){
            DialogUtils.showMessage(this, "您还未上传任何身份证照片,请先上传");
        }else if (backUploaded == false){
            DialogUtils.showMessage(this, "您还未上传身份证反面照片,请先上传");
        }else if (frontUploaded == false){
            DialogUtils.showMessage(this, "您还未上传身份证正面照片,请先上传");
        }else {
            ((TradeAuthPresenter2) presenter).submitRealInfo(
                    nameEdit.getText().toString(),
                    idNoEdit.getText().toString(),
                    addressEdit.getText().toString());
        }
    }

    @Override
    public void showRealInfo(String name, String idNo, String address) {
        this.realName = name;
        this.idNo = idNo;
        this.address = address;
        // Refreshes the form right away. When both sides are uploaded, this replaces the edit
        // fields' text with these values.
        updateSubmitState();
    }

    @Override
    public void onFrontUploaded() {
        frontUploaded = true;
        // Real information is requested only once the other side is also uploaded.
        // updateSubmitState runs either way, showing the form with whatever values are cached now.
        if (backUploaded) {
            ((TradeAuthPresenter2) presenter).loadRealInfo();
        }
        updateSubmitState();
    }

    @Override
    public void showUploadError(String error) {
        DialogUtils.showMessage(this, error);
    }

    @Override
    public void onBackUploaded() {
        backUploaded = true;
        // Mirrors onFrontUploaded: the first of the two callbacks to find both flags true triggers
        // loadRealInfo.
        if (frontUploaded) {
            ((TradeAuthPresenter2) presenter).loadRealInfo();
        }
        updateSubmitState();
    }

    @Override
    public void showIdCardError(String error) {
        DialogUtils.showMessage(this, error);
    }

    @Override
    public void showRealInfoError(String error) {
        DialogUtils.showMessage(this, error);
    }

    @Override
    public void showSubmitError(String error) {
        DialogUtils.showMessage(this, error);
    }

    @Override
    public void showLoadError(String error) {
        DialogUtils.showMessage(this, error);
    }

    @Override
    public void navigateToNextStep() {
        // Passes the cached realName, not the current text of nameEdit, so any edits the user made
        // to the name are not what is passed on.
        DialogUtils.goToNextAuthStep(this, realName);
    }

    @Override
    public void showSaveError(String error) {
        DialogUtils.showMessage(this, error);
    }

    @Override
    public void onBackPressed() {
        // DialogUtils.navigateBack runs before the default back handling finishes the activity.
        DialogUtils.navigateBack(this);
        super.onBackPressed();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, so
     * posted work runs on that thread.
     */
    private Handler handler = new Handler();
    @Override
    public void onKeyBoardStateChange(int state, int kbheight) {
        switch (state) {
            // 键盘弹出时滚动表单
            case -3:
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        View currentFocus = getCurrentFocus();

                        ScreenUtils.scrollToY(scrollView, 130 );

                        if (currentFocus != null) {
                            currentFocus.requestFocus();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

}
