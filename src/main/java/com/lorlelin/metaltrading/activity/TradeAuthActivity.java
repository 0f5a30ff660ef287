/*
 * Runs the ID-card step of account verification: it loads the user's profile to show any ID card
 * photos already on the server, lets the user pick a new image for the front or back, compresses
 * and saves that image, previews it and uploads it through IdCardPresenter. idCardType, set when a
 * card tile is tapped, decides which side a returned image is previewed on and uploaded as.
 * frontUploaded and backUploaded are set from the profile and from presenter callbacks, and
 * updateSubmitState uses them to show or hide the real-info form and the next button. A local
 * login-expired receiver is registered in onCreate and unregistered in onDestroy.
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
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.IdCardPresenter;
import com.lorlelin.metaltrading.bean.UserInformation;
import com.lorlelin.metaltrading.common.Constants;
import com.lorlelin.metaltrading.common.IntentConstants;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.DebugLog;
import com.lorlelin.metaltrading.utils.ImageUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.ViewUtils;
import com.lorlelin.metaltrading.views.RechargeView;
import com.lorlelin.metaltrading.widget.ResizeRootLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;

public class TradeAuthActivity extends BaseMvpActivity implements View.OnClickListener, RechargeView, ResizeRootLayout.onKybdsChangeListener {
    private ScrollView scrollView;
    private FrameLayout frontIdCardLayout;
    private FrameLayout backIdCardLayout;

    /**
     * Set by showPhotoPicker and read when request code 1 returns, so the camera image is found by
     * file rather than through the result intent.
     */
    private File cameraFile;
    /**
     * Compressed copy of the latest picked image, written by saveIdCardImage and then checked and
     * uploaded by showIdCardImage.
     */
    private File savedImageFile;

    private LinearLayout defaultFrontLayout;
    private LinearLayout defaultBackLayout;
    private ImageView frontImageView;
    private ImageView backImageView;

    private LinearLayout realInfoLayout;
    private EditText nameEdit;
    private EditText idNoEdit;
    private EditText addressEdit;
    private Button nextStepButton;

    private String realName;
    private String address;
    private String idNo;
    /**
     * "1" for the front and "2" for the back; any other value gets neither a preview nor an
     * upload.
     */
    private String idCardType;
    /**
     * These flags only ever become true: nothing in this class sets them back to false, and an
     * empty URL in the profile leaves them as they were.
     */
    private boolean frontUploaded;
    private boolean backUploaded;

    /**
     * Created when the activity is constructed, so posted runnables run on that thread's looper.
     */
    private Handler handler = new Handler();

    private final BroadcastReceiver loginExpiredReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already admits only this action, so this is a second check; on a match
            // the session is ended and registration opens as a new task.
            if (intent.getAction().equals("com.lorlelin.metaltrading.action.USER_LOGIN_EXPIRED")) {
                onLoginExpired();
                ActivityNavigator.openRegisterNewTask(context);
            }
        }
    };

    /**
     * Profile response handler: failures are ignored silently, and a body the parser returns as
     * null is dropped without any message.
     */
    AsyncHttpResponseHandler userInfoHandler = new ApiResponseHandler() {

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        }

        @Override
        public void onSuccess(byte[] responseBody) {
            UserInformation userInfo = JsonParser.getInstance().fromJson(responseBody, UserInformation.class);
            if (userInfo != null) {
                if (userInfo.isOk()) {
                    TradeAuthActivity.this.showUserInformation(userInfo);
                } else {
                    // The server answered but rejected the request, so its own error text is shown
                    // instead of updating the previews.
                    ActivityNavigator.showToast(getActivityContext(), userInfo.getErrorMsg());
                }
            }
        }
    };

    /**
     * Returning an IdCardPresenter here is what makes the IdCardPresenter casts in the upload,
     * submit and ping calls hold.
     */
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView looks up views, and initView also sends the
        // first profile request.
        setContentView(R.layout.trade_auth);
        initView();

        registerLoginReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterLoginReceiver();
    }

    private void registerLoginReceiver() {
        final IntentFilter filter = new IntentFilter("com.lorlelin.metaltrading.action.USER_LOGIN_EXPIRED");
        // LocalBroadcastManager only delivers broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(getActivityContext()).registerReceiver(loginExpiredReceiver, filter);
    }

    private void unregisterLoginReceiver() {
        LocalBroadcastManager.getInstance(getActivityContext()).unregisterReceiver(loginExpiredReceiver);
    }

    public IdCardPresenter buildPresenter() {
        return new IdCardPresenter();
    }

    private void initView() {
        findViews();

        boolean enable = true;
        // The flag is always true here, so creating the activity always requests the profile.
        loadUserInfo(enable);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        boolean enable = true;
        // Reloads the profile when the activity receives a new intent, refreshing previews and
        // upload flags.
        loadUserInfo(enable);
    }

    private void findViews() {
        scrollView = (ScrollView) findViewById(R.id.trade_auth_scrollview);

        ResizeRootLayout resizeRootLayout = (ResizeRootLayout) findViewById(R.id.trade_auth_resize_root);
        resizeRootLayout.setOnkbdStateListener(this);

        frontIdCardLayout = (FrameLayout) findViewById(R.id.idcard_front);
        backIdCardLayout = (FrameLayout) findViewById(R.id.idcard_back);

        defaultFrontLayout = (LinearLayout) findViewById(R.id.default_front_img);
        defaultBackLayout = (LinearLayout) findViewById(R.id.default_back_img);
        frontImageView = (ImageView) findViewById(R.id.frontImg);
        backImageView = (ImageView) findViewById(R.id.backImg);

        realInfoLayout = (LinearLayout) findViewById(R.id.real_info);
        nameEdit = (EditText) findViewById(R.id.realinfo_name);
        idNoEdit = (EditText) findViewById(R.id.realinfo_idno);
        addressEdit = (EditText) findViewById(R.id.realinfo_address);

        nextStepButton = (Button) findViewById(R.id.next_step_btn);
        // The button starts disabled until updateSubmitState sees both sides uploaded.
        nextStepButton.setEnabled(false);

        frontIdCardLayout.setOnClickListener(this);
        backIdCardLayout.setOnClickListener(this);

        nextStepButton.setOnClickListener(this);
    }

    private void loadUserInfo(boolean load) {
        // With false nothing is requested and the screen keeps its current state.
        if (load) {
            GoldTradingApi.getUserProfile(userInfoHandler);
        }
    }

    private void loadImageInto(String url, final int width, final int height, final ImageView imageView) {
        // Both the memory and disk caches are skipped, so every call fetches the image from the
        // URL again.
        Glide.with(this).load(url)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> arg1) {
                        Bitmap bm = ImageUtils.scaleBitmap(resource, width, height);
                        Bitmap bitmap = ImageUtils.cropBitmap(bm, width, height);
                        // The scaled intermediate is recycled once the cropped bitmap for the view
                        // has been made.
                        bm.recycle();

                        imageView.setImageBitmap(bitmap);
                    }
                });
    }

    /**
     * For each side, a non-empty URL marks that side uploaded and swaps the placeholder for the
     * loaded image; an empty URL shows the placeholder again.
     */
    private void showUserInformation(UserInformation userInfo) {
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getIdFrontPicUrl())) {
                frontUploaded = true;

                frontImageView.setVisibility(View.VISIBLE);
                defaultFrontLayout.setVisibility(View.GONE);

                // 160 by 101 dp gives a width-to-height ratio of about 1.58, the same preview size
                // used in showIdCardImage.
                int width = AppUtil.dpToPx(this, 160);
                int height = AppUtil.dpToPx(this, 101);
                loadImageInto(userInfo.getIdFrontPicUrl(), width, height, frontImageView);

                // Name, ID number and address are copied from the profile only when a front image
                // exists; otherwise the stored values stay as they were.
                String idNo = userInfo.getIdNo();
                String address = userInfo.getAddress();
                this.realName = userInfo.getRealName();

                this.idNo = idNo;
                this.address = address;
            } else {
                frontImageView.setVisibility(View.GONE);
                defaultFrontLayout.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(userInfo.getIdBackPicUrl())) {
                backUploaded = true;

                backImageView.setVisibility(View.VISIBLE);
                defaultBackLayout.setVisibility(View.GONE);

                int width = AppUtil.dpToPx(this, 160);
                int height = AppUtil.dpToPx(this, 101);
                loadImageInto(userInfo.getIdBackPicUrl(), width, height, backImageView);
            } else {
                backImageView.setVisibility(View.GONE);
                defaultBackLayout.setVisibility(View.VISIBLE);
            };

            updateSubmitState();
        }
    }

    /**
     * Both flags must be true for the form to show; the stored name, ID number and address are put
     * in the fields with the cursor at the end, and a null value shows as empty text.
     */
    private void updateSubmitState() {
        if (frontUploaded && backUploaded) {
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
        // Recording the side before opening the picker is what lets onActivityResult route the
        // result to the right card.
        switch (v.getId()) {
            case R.id.idcard_front:
                idCardType = "1";
                showPhotoPicker();
                break;

            case R.id.idcard_back:
                idCardType = "2";
                showPhotoPicker();
                break;

            case R.id.next_step_btn:
                submitRealInfo();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 返回码确定
        if (resultCode != RESULT_OK)
            return;

        // Request code 1 takes the image from cameraFile; codes 0 and REQUEST_CODE_IDCARD_PHOTO
        // take the URI carried in the result intent.
        switch (requestCode) {
            // 拍照
            case 1:
                saveIdCardImage(Uri.fromFile(cameraFile));
                break;

            // 从相册选择图片
            case 0:
                saveIdCardImage(data.getData());
                break;

            case IntentConstants.REQUEST_CODE_IDCARD_PHOTO:
                saveIdCardImage(data.getData());
                break;
        }
    }

    private void showPhotoPicker() {
        // Only the file is stored here; the side it belongs to is the idCardType set just before
        // in onClick.
        cameraFile = ActivityNavigator.createIdCardPhotoFile(this, idCardType);
    }

    /**
     * Writes a compressed, EXIF-rotated copy of the picked image and then previews and uploads it;
     * if no target file can be created, nothing happens and no message is shown.
     */
    private void saveIdCardImage(Uri imageUri) {
        savedImageFile = AppUtil.createCompressFile(this, imageUri, Constants.IDCARDPIC_SAVE_PATH);
        if (savedImageFile != null) {
            String saveFilePath = savedImageFile.getAbsolutePath();

            String originFilePath = AppUtil.getFilePathFromUri(this, imageUri);
            // Without a real file path the image cannot be decoded, so the user is told the file
            // is missing.
            if (TextUtils.isEmpty(originFilePath)) {
                ActivityNavigator.showToast(this, "图片文件不存在，请确认");
                return;
            }

            // The decoded bitmap is rotated to match its EXIF orientation before saving, so the
            // saved copy is upright.
            Bitmap bitmap = ImageUtils.decodeCompressedBitmap(originFilePath, 340.0F);
            if (bitmap != null) {
                Bitmap exifBitmap = rotateByExif(originFilePath, bitmap);

                try {
                    // 30 * 1024 = 30720 is passed as the size argument for the saved JPEG copy.
                    ImageUtils.saveCompressedBitmap(exifBitmap, saveFilePath, 30 * 1024);
                    showIdCardImage(originFilePath);
                } catch (IOException e) {
                    System.out.println("exp :  " + e.getLocalizedMessage());
                    ActivityNavigator.showToast(this, "图片保存失败，请重试");
                }
            } else {
                // A failed decode is only logged; the user sees no message and nothing is
                // uploaded.
                DebugLog.debug("TradeAuthActivity", "压缩图片时发生了错误");
            }
        }
    }

    /**
     * Returns the same bitmap when the EXIF degree is 0, for example an unrotated photo, and a
     * rotated bitmap for any other value such as 90.
     */
    private Bitmap rotateByExif(String originFilePath, Bitmap originBitmap) {
        int orientation = ImageUtils.readPictureDegree(originFilePath);
        if (orientation != 0) {
            return ImageUtils.rotateBitmap(originBitmap, orientation);
        }

        return originBitmap;
    }

    /**
     * The preview is decoded from the original file at 160 by 101 dp, not from the compressed
     * copy, then EXIF-rotated and cropped to that size.
     */
    private void showIdCardImage(final String id_card_cache) {
        if (savedImageFile != null && savedImageFile.exists()) {
            int width = AppUtil.dpToPx(this, 160);
            int height = AppUtil.dpToPx(this, 101);

            if ("1".equals(idCardType)) {
                Bitmap bm = rotateByExif(id_card_cache, ImageUtils.decodeScaledBitmap(id_card_cache, width, height));
                Bitmap bitmap = ImageUtils.cropBitmap(bm, width, height);
                // The intermediate is recycled only after the crop, which may be the decoded
                // bitmap itself when no rotation was needed.
                bm.recycle();

                frontImageView.setVisibility(View.VISIBLE);
                frontImageView.setImageBitmap(bitmap);
                defaultFrontLayout.setVisibility(View.GONE);
            } else if ("2".equals(idCardType)) {
                Bitmap bm = rotateByExif(id_card_cache, ImageUtils.decodeScaledBitmap(id_card_cache, width, height));
                Bitmap bitmap = ImageUtils.cropBitmap(bm, width, height);
                bm.recycle();

                backImageView.setVisibility(View.VISIBLE);
                backImageView.setImageBitmap(bitmap);
                defaultBackLayout.setVisibility(View.GONE);
            }

            // The upload is sent only after the preview is set; the upload flags are changed later
            // by startPay and cancelPay, not here.
            uploadIdCardImage();
        } else {
            // Reached when the compressed copy is missing, so nothing is uploaded.
            ActivityNavigator.showToastRes(this, R.string.img_not_found_error);
        }
    }

    private void uploadIdCardImage() {
        // The side recorded in onClick chooses the presenter call; any other value uploads
        // nothing.
        if ("1".equals(idCardType)) {
            ((IdCardPresenter) presenter).uploadFrontIdCard(savedImageFile);
        } else if ("2".equals(idCardType)) {
            ((IdCardPresenter) presenter).uploadBackIdCard(savedImageFile);
        }
    }

    private void submitRealInfo() {
        // Checking both flags first gives a single message when neither side is uploaded, before
        // the per-side checks.
        if (!backUploaded && !frontUploaded) {
            ActivityNavigator.showToast(this, "您还未上传任何身份证照片,请先上传");
            return;
        }

        if (!backUploaded) {
            ActivityNavigator.showToast(this, "您还未上传身份证反面照片,请先上传");
            return;
        }

        if (!frontUploaded) {
            ActivityNavigator.showToast(this, "您还未上传身份证正面照片,请先上传");
            return;
        }

        // The submitted values come from the fields as the user last edited them, not from the
        // stored copies.
        String realName = nameEdit.getText().toString();
        String idNo = idNoEdit.getText().toString();
        String address = addressEdit.getText().toString();
        ((IdCardPresenter) presenter).submitIdCardInfo(realName, idNo, address);
    }

    /**
     * Stores the values and refreshes the form; they only appear if both sides are already marked
     * uploaded.
     */
    @Override
    public void showRechargeInfo(String realName, String idNo, String address) {
        this.realName = realName;
        this.idNo = idNo;
        this.address = address;

        updateSubmitState();
    }

    @Override
    public void startPay() {
        // Marks the front uploaded; the ping goes out only if the back is also uploaded, and
        // unlike cancelPay the form is not refreshed here.
        frontUploaded = true;

        if (backUploaded) {
            ((IdCardPresenter) presenter).sendPing();
        }
    }

    @Override
    public void showRechargeAmount(String amount) {
        ActivityNavigator.showToast(this, amount);
    }

    @Override
    public void cancelPay() {
        // Marks the back uploaded, pings once the front is also uploaded, then refreshes the form
        // and button.
        backUploaded = true;

        if (frontUploaded) {
            ((IdCardPresenter) presenter).sendPing();
        }

        updateSubmitState();
    }

    /**
     * These view callbacks only show the text they receive as a toast.
     */
    @Override
    public void showRechargeTip(String tip) {
        ActivityNavigator.showToast(this, tip);
    }

    @Override
    public void showPayChannel(String payChannel) {
        ActivityNavigator.showToast(this, payChannel);
    }

    @Override
    public void showPayResult(String payResult) {
        ActivityNavigator.showToast(this, payResult);
    }

    @Override
    public void showOrderNo(String orderNo) {
        ActivityNavigator.showToast(this, orderNo);
    }

    @Override
    public void finishPay() {
        // Passes the stored realName, set from the profile or showRechargeInfo, not the text
        // currently in the name field.
        ActivityNavigator.openBankCardBind(this, realName);
    }

    @Override
    public void showRechargeError(String error) {
        ActivityNavigator.showToast(this, error);
    }

    @Override
    public void onBackPressed() {
        // The main screen is opened first when the user is logged in, then the default handling
        // finishes this activity.
        ActivityNavigator.openMainIfLoggedIn(this);
        super.onBackPressed();
    }

    @Override
    public void onKeyBoardStateChange(int state, int height) {
        // Only state -3 is handled; every other keyboard state is ignored.
        switch (state) {
            case -3:
                // keep the focused input visible by scrolling to the bottom
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Focus is saved before scrolling and requested again after it, so the
                        // field being edited keeps focus once the view has scrolled.
                        View focusedView = getCurrentFocus();
                        ViewUtils.scrollToDirection(scrollView, View.FOCUS_DOWN);
                        if (focusedView != null) {
                            focusedView.requestFocus();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}
