/*
 * Shows the signed-in user's profile screen: nickname, phone number and circular portrait, all
 * read from the profile stored in GoldApplication. It sends row and button taps to other screens
 * or to confirmation dialogs. Views are bound once in onCreate and filled again in every onResume,
 * so changes saved to the stored profile while another screen was on top appear on return. Logout,
 * account deletion and account switching all call logout(), which runs the application's logout,
 * broadcasts a logout intent and finishes the activity. A local receiver, registered in onCreate
 * and unregistered in onDestroy, opens registration when a login-expired action arrives.
 * Separately, onActivityResult crops an image, previews it, uploads it and saves the returned URL
 * into the profile.
 */
package com.lorlelin.metaltrading.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppConstants;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.UploadPortraitResult;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.common.Constants;
import com.lorlelin.metaltrading.common.update.SpUtils;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.DebugLog;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.widget.PickerOrTakenPhotoDialog;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;

public class MyInfoHomeActivity extends BaseActivity implements View.OnClickListener{
    private static final int DEFAULT_REQUEST_CODE = 50;
    private LinearLayout changePwdRow;
    private ImageView portraitView;
    private RelativeLayout portraitRow;
    private ImageView portraitPreview;
    private LinearLayout nicknameRow;
    private TextView nicknameView;
    private LinearLayout introduceRow;
    private TextView introduceView;
    /**
     * Profile last read from GoldApplication; reloaded by loadUserInfo and refreshUserInfo, and
     * changed in place by updatePortraitUrl before being saved back. When no profile is stored it
     * is null: the view fillers return early and portrait URL updates are skipped.
     */
    private User currentUser;
    private Button logoutButton;
    private Button changeAccountButton;// 切换账户
    private Button deleteAccountButton;// 删除账户
    private LinearLayout serviceSettingRow;
    private LinearLayout pushSettingRow;

    /**
     * Set by the photo picker dialog's prepareFile callback and read when request code 1 returns,
     * so it must be assigned before that result arrives.
     */
    private File photoFile;
    /**
     * File returned by cropImage; the request code 2 result previews and uploads whatever this
     * points to.
     */
    private File croppedFile;

    // 登录过期广播
    private final BroadcastReceiver loginExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.lorlelin.metaltrading.action.USER_LOGIN_EXPIRED")){
                // Hides any loading indicator first, so a spinner left by an in-flight request is
                // not left over the registration screen.
                hideLoading();
                ActivityNavigator.openRegisterNewTask(context);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_info_home);
        setupViews();

        // Registration here is paired with the unregister in onDestroy, so the local broadcast
        // manager keeps no reference to this activity after it is destroyed.
        registerLoginExpiredReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterLoginExpiredReceiver();
    }

    private void registerLoginExpiredReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.lorlelin.metaltrading.action.USER_LOGIN_EXPIRED");
        LocalBroadcastManager.getInstance(getActivityContext()).registerReceiver(loginExpiredReceiver, intentFilter);
    }

    private void unregisterLoginExpiredReceiver() {
        LocalBroadcastManager.getInstance(getActivityContext()).unregisterReceiver(loginExpiredReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the front, including right after onCreate, so the views always
        // show the profile as currently stored.
        refreshUserInfo();
    }

    private void setupViews() {
        bindViews();

        // The title-bar phone icon opens a confirm dialog showing the customer service number plus
        // working hours. Only the positive button gets a listener, and it dials the same number
        // read from resources again.
        setTitleRightIcon(R.mipmap.icon_call, new ActionListener() {
            @Override
            public void onAction(View v) {
                // "\n(工作日9：00-21：00)"
                ActivityNavigator.showConfirmDialogWithTitle(getActivityContext(),null, getString(R.string.customer_service_telno)
                        + "\n(工作日9：00-21：00)", "取消", "拨打",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                ActivityNavigator.dialPhone(getActivityContext(),getString(R.string.customer_service_telno));
                            }
                        });
            }
        });
    }

    private void bindViews() {
        portraitRow = (RelativeLayout) findViewById(R.id.portrait_row);
        portraitView = (ImageView) findViewById(R.id.portrait);

        nicknameRow = (LinearLayout) findViewById(R.id.nickname_row);
        nicknameView = (TextView) findViewById(R.id.nickname);

        introduceRow = (LinearLayout) findViewById(R.id.introduce_row);
        introduceView = (TextView) findViewById(R.id.introduce);

        changePwdRow = (LinearLayout) findViewById(R.id.ll_change_pwd);

        serviceSettingRow = (LinearLayout)findViewById(R.id.layout_service_setting);

        pushSettingRow = (LinearLayout)findViewById(R.id.ll_push_setting);

        logoutButton = (Button) findViewById(R.id.logout);
        deleteAccountButton = (Button)findViewById(R.id.btn_delet);
        changeAccountButton = (Button)findViewById(R.id.btn_change_account);

        changePwdRow.setOnClickListener(this);
        portraitRow.setOnClickListener(this);
        nicknameRow.setOnClickListener(this);

        introduceRow.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        deleteAccountButton.setOnClickListener(this);
        changeAccountButton.setOnClickListener(this);
        serviceSettingRow.setOnClickListener(this);
        pushSettingRow.setOnClickListener(this);

        // Must run after every field above is assigned, since it writes into nicknameView,
        // portraitView and introduceView.
        loadUserInfo();
    }

    /**
     * Fills the views at creation. Unlike refreshUserInfo, it sets the user.phoneno value without
     * StringUtils.maskPhone. The onResume that follows onCreate then overwrites it with the masked
     * form.
     */
    private void loadUserInfo() {
        currentUser = GoldApplication.getInstance().loadUserProfile();

        if (currentUser == null) return;

        nicknameView.setText(currentUser.getNickName());

        // The portrait URL is drawn through CircleTransform into portraitView, with the default
        // head image shown while it loads.
        Glide.with(this)
                .load(currentUser.getPortrait())
                .placeholder(R.mipmap.head_default_pic)
                .bitmapTransform(new CircleTransform(this))
                .into(portraitView);

        // The row named introduce holds the stored phone number from config key user.phoneno.
        introduceView.setText(GoldApplication.getInstance().getConfig("user.phoneno"));
    }

    private void refreshUserInfo() {
        currentUser = GoldApplication.getInstance().loadUserProfile();

        if (currentUser == null) return;

        nicknameView.setText(currentUser.getNickName());
        // Masked before display, so the full number stored in config is not shown on screen.
        introduceView.setText(StringUtils.maskPhone(GoldApplication.getInstance().getConfig("user.phoneno")));
        Glide.with(this)
                .load(currentUser.getPortrait())
                .placeholder(R.mipmap.head_default_pic)
                .bitmapTransform(new CircleTransform(this))
                .into(portraitView);

    }

    @Override
    public void onClick(View v) {
        // Each row or button ID maps to one action. The phone row's case has no statements.
        switch (v.getId()){
            case R.id.portrait_row:
                startActivity(new Intent(this,ChangeHeadPicActivity.class));
                break;
            case R.id.nickname_row:
                ActivityNavigator.openUpdateNickname(this);
                break;
            case R.id.introduce_row:
                break;
            case R.id.ll_change_pwd:
                ActivityNavigator.openChangePwdRegister(getActivityContext(), 3, 1);
                break;
            case R.id.ll_push_setting:
                // Push settings open only for a logged-in user; otherwise the user is sent to
                // registration.
                if (GoldApplication.getInstance().isLoggedIn()) {
                    ActivityNavigator.openNoticeSettings(this);
                } else {
                    ActivityNavigator.openRegister(getActivityContext());
                }
                break;
            case R.id.logout:
                // Positive button 确定 runs logout(), which finishes this screen; the negative
                // button only dismisses the dialog.
                ActivityNavigator.showTwoButtonDialog(getActivityContext(),"提示",
                        "您是否要退出您当前的账户","确定","取消",new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        },new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;

            case R.id.layout_service_setting:// 客服设置

                // The analytics event is logged before the login check, so taps from logged-out
                // users are counted too.
                AnalyticsTracker.onEventWithName(getActivityContext(),TrackingEvents.mineMineHomePageSetting);
                if (GoldApplication.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getActivityContext(), ServiceSettingActivity.class));
                } else {
                    ActivityNavigator.openRegister(getActivityContext());
                }
                break;
            case R.id.btn_delet:// 注销账户

                ActivityNavigator.showTwoButtonDialog(getActivityContext(),"提示",
                        "您是否要注销您当前的账户","确定","取消",new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Blanks the stored phone number before logging out; this is the
                                // only difference from the plain logout path.
                                GoldApplication.getInstance().putConfig("user.phoneno","");
                                logout();

                            }
                        },new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.btn_change_account:// 切换账户

                ActivityNavigator.showTwoButtonDialog(getActivityContext(),"提示",
                        "您是否要切换当前账户","确定","取消",new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // logout() has already called finish(), so registration opens as
                                // this screen closes.
                                logout();
                                ActivityNavigator.openRegister((Context) MyInfoHomeActivity.this);
                            }
                        },new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;

        }
    }

    /**
     * Issues getUserAccountInfo and, only when the parsed result is ok, clears SpUtils. The local
     * logout, broadcast and finish further down do not wait for or depend on this response.
     */
    public void logout() {
        GoldTradingApi.getUserAccountInfo(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] body) {
                Result result = JsonParser.getInstance().fromJson(body, Result.class);
                if(result != null){
                    if(result.isOk()){
                        // A failed, unparseable or non-ok response leaves SpUtils as it was; it is
                        // only logged.
                        SpUtils.setInstanceClear();
                        DebugLog.error("MyInfoHomeActivity","logout success");
                    }else{
                        DebugLog.error("MyInfoHomeActivity","logout fail msg:" + result.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                DebugLog.error("MyInfoHomeActivity","logout fail");
            }
        });
        // The application-level logout runs first, then the USER_LOGOUT local broadcast lets other
        // in-process receivers react.
        GoldApplication.getInstance().logout();
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("com.lorlelin.metaltrading.action.USER_LOGOUT"));
        //调用中台接口记录用户最近一次启动app的时间
        GoldTradingApi.reportDeviceInfo(this, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] body) {
                if (AppConstants.DEBUG) {
                    Result result = JsonParser.getInstance().fromJson(body, Result.class);
                    if (result != null) {
                        if (result.isOk()) {
                            DebugLog.debug("MyInfoHomeActivity", "调用中台接口记录用户最近一次启动app的时间成功");
                        } else {
                            DebugLog.debug("MyInfoHomeActivity", "调用中台接口记录用户最近一次启动app的时间失败，错误原因是：" + result.getErrorMsg());
                        }
                    }
                }
            }
        });
        // Closes the screen immediately, whatever the two requests above later return.
        finish();
    }

    /**
     * Opens the picker dialog and keeps the file the dialog prepares in photoFile, which the
     * request code 1 branch later crops.
     */
    private void setupPhotoPicker() {
        ActivityNavigator.showPhotoPickerDialog(this)
                .setOnPreparedPhotoFileListener(new PickerOrTakenPhotoDialog.OnPreparedPhotoFileListener() {

                    @Override
                    public void prepareFile(File photoFile) {
                        MyInfoHomeActivity.this.photoFile = photoFile;
                    }
                });
    }

    private void cropPortrait(Uri uri) {
        // The crop targets portraitView's current pixel size and saves under
        // Constants.PORTRAIT_SAVE_PATH. The returned file is kept for the request code 2 branch.
        croppedFile = ActivityNavigator.cropImage(this, uri, Constants.PORTRAIT_SAVE_PATH, portraitView.getWidth(), portraitView.getHeight());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Any non-OK result is ignored for every request code, leaving photoFile and croppedFile
        // as they were.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            // Code 0 crops the Uri carried in the result Intent, code 1 crops the earlier prepared
            // photoFile, and code 2 handles the crop's return. Other codes do nothing.
            case 0:
                cropPortrait(result.getData());
                break;
            case 1:
                cropPortrait(Uri.fromFile(photoFile));
                break;
            case 2:
                applyPickedPortrait();
                break;
        }
    }

    private void applyPickedPortrait() {
        // If the crop output is missing, a not-found toast is shown instead of a preview and
        // upload.
        if (croppedFile != null && croppedFile.exists()) {
            Glide.with(this)
                    .load(croppedFile)
                    .placeholder(R.mipmap.head_default_pic)
                    .bitmapTransform(new CircleTransform(this))
                    .into(portraitView);

            uploadPortrait();
        } else {
            ActivityNavigator.showToastRes(this, R.string.img_not_found_error);
        }
    }

    private void uploadPortrait() {
        // The loading indicator is hidden in onSuccess, in onFailure and in the
        // FileNotFoundException branch, so each handled outcome clears it.
        showLoading(getString(R.string.img_uploading));
        try {
            GoldTradingApi.uploadAvatar(croppedFile, new ApiResponseHandler() {

                @Override
                public void onSuccess(byte[] body) {
                    hideLoading();
                    try{
                        // Prints the raw body as UTF-8; a decoding error is only printed and does
                        // not stop parsing below.
                        System.out.println("upload portrait result:" + new String(body, "utf-8"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Three outcomes: an unparseable body shows the generic failure toast; an ok
                    // result shows success and stores the returned URL; a non-ok result shows the
                    // server's own error message.
                    UploadPortraitResult result = JsonParser.getInstance().fromJson(body, UploadPortraitResult.class);
                    if (result == null) {
                        ActivityNavigator.showToastRes(getActivityContext(), R.string.img_upload_fail);
                    } else if (result.isOk()) {
                        ActivityNavigator.showToastRes(getActivityContext(), R.string.img_upload_suc);
                        String portraitURL = result.getPortraitURL();
                        updatePortraitUrl(portraitURL);
                    } else {
                        ActivityNavigator.showToast(getActivityContext(), result.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    hideLoading();
                    ActivityNavigator.showToastRes(getActivityContext(), R.string.img_upload_fail);
                }
            });
        } catch (FileNotFoundException e) {
            // Reached when uploadAvatar cannot open croppedFile; no request is made.
            hideLoading();
            ActivityNavigator.showToastRes(this, R.string.img_not_found_error);
        }
    }

    private void updatePortraitUrl(String portraitUrl) {
        // An empty URL or a null profile leaves the stored profile untouched. Otherwise
        // currentUser is changed and saved, so the next refreshUserInfo loads the new URL.
        if (!TextUtils.isEmpty(portraitUrl) && currentUser != null) {
            currentUser.setPortrait(portraitUrl);
            GoldApplication.getInstance().saveUserProfile(currentUser);
        }
    }

}
