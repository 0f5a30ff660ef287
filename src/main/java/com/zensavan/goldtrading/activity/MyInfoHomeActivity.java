/*
 * Shows the signed-in user's nickname, avatar and phone number on a profile screen, and lets the
 * user change the avatar, open nickname editing, call customer service or log out. The avatar flow
 * starts in the picker dialog. It comes back through onActivityResult with request codes 0, 1 and
 * 2, is cropped into croppedPortraitFile, then displayed and uploaded, and the returned URL is
 * saved onto currentUser. A local receiver turns a login-expired broadcast into a login dialog; it
 * is registered in onCreate and removed in onDestroy. currentUser is re-read from the application
 * both when the views are built and in onResume.
 */
package com.zensavan.goldtrading.activity;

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

import com.bumptech.glide.l;
import com.bumptech.glide.load.f;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.image.transform.CircleCropTransformation;
import com.zensavan.goldtrading.bean.Result;
import com.zensavan.goldtrading.bean.UploadPortraitResult;
import com.zensavan.goldtrading.bean.User;
import com.zensavan.goldtrading.common.Constants;
import com.zensavan.goldtrading.common.update.SpUtils;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.LogUtils;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.zensavan.goldtrading.widget.PickerOrTakenPhotoDialog;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;

public class MyInfoHomeActivity extends BaseActivity implements View.OnClickListener {
    private static final int MAX_INPUT_LENGTH = 50;
    private RelativeLayout portraitRow;
    private LinearLayout nicknameRow, introduceRow;
    private ImageView portraitView,secondaryImage;
    private TextView nicknameText, introduceText;
    private Button logoutButton;
    /**
     * Set by the picker dialog's prepared-file callback; read only when request code 1 comes back,
     * so it must still hold the camera target at that point.
     */
    private File cameraPhotoFile;
    /**
     * Target file returned by cropImage; request code 2 reads it to show and upload the result,
     * and a null or missing file leads to a not-found toast instead.
     */
    private File croppedPortraitFile;
    /**
     * Replaced on every load or refresh; saveUserPortrait changes its portrait and writes it back
     * through saveUser.
     */
    private User currentUser;

    private final BroadcastReceiver loginExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter in registerLoginReceiver already limits delivery to this action, so the
            // check is a second guard before the dialog work.
            if (intent.getAction().equals("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED")) {
                // first close any waiting dialog
                MyInfoHomeActivity.this.dismissLoadingDialog();
                // then show up the login dialog
                DialogUtils.showLoginDialog(context);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_info_home);
        // initCallAction builds the views through initViews, so it must run right after
        // setContentView and before anything reads the view fields.
        initCallAction();
        // register to listen for user login expired event
        registerLoginReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver object that onCreate registered; LocalBroadcastManager
        // matches registrations by that object.
        unregisterLoginReceiver();
    }

    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(loginExpiredReceiver, filter);
    }

    private void unregisterLoginReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginExpiredReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate, so on first show the fields are written twice: once by
        // loadUserInfo and again here with the phone number formatted.
        refreshUserInfo();
    }

    private void initCallAction() {
        initViews();
        // The listener given to the confirm dialog dials the same string resource the dialog shows
        // as its message.
        setRightAction(R.mipmap.icon_call, new ActionClickListener() {

            @Override
            public void onActionClick(View v) {
                DialogUtils.showConfirmDialog(MyInfoHomeActivity.this.getContext(), null,
                        getString(R.string.customer_service_telno) + "\n(工作日9：00-21：00)", "取消", "拨打", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DialogUtils.callPhone(MyInfoHomeActivity.this.getContext(), getString(R.string.customer_service_telno));
                            }
                        });
            }
        });
    }

    private void initViews(){
        portraitRow = (RelativeLayout) findViewById(R.id.portrait_row);
        portraitView = (ImageView) findViewById(R.id.portrait);
        nicknameRow = (LinearLayout) findViewById(R.id.nickname_row);
        nicknameText = (TextView) findViewById(R.id.nickname);

        introduceRow = (LinearLayout) findViewById(R.id.introduce_row);
        introduceText = (TextView) findViewById(R.id.introduce);

        logoutButton = (Button) findViewById(R.id.logout);

        // All four listeners route into onClick, which switches on the view id.
        portraitRow.setOnClickListener(this);
        nicknameRow.setOnClickListener(this);
        introduceRow.setOnClickListener(this);
        logoutButton.setOnClickListener(this);

        loadUserInfo();
    }

    private void loadUserInfo(){
        // With no signed-in user, the views keep their layout defaults and nothing is loaded.
        currentUser = GoldApplication.getInstance().getCurrentUser();
        if (currentUser != null) {
            nicknameText.setText(currentUser.getNickName());
            l.a(MyInfoHomeActivity.this).a(currentUser.getPortrait()).d(R.mipmap.head_default_pic)
                    .a(new f[]{new CircleCropTransformation(this)}).a(portraitView);

            // Shows the stored phone number unformatted; refreshUserInfo rewrites it formatted
            // when onResume runs.
            introduceText.setText(GoldApplication.getInstance().getConfigValue2("user.phoneno"));
        }
    }

    private void refreshUserInfo() {
        currentUser = GoldApplication.getInstance().getCurrentUser();
        if (currentUser != null) {
            nicknameText.setText(currentUser.getNickName());
            // The phone number comes from the config key user.phoneno, not from currentUser.
            introduceText.setText(NumberUtils.formatPhoneNo(GoldApplication.getInstance().getConfigValue2("user.phoneno")));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.portrait_row:
                showPortraitPicker();
                break;
            case  R.id.nickname_row:

                DialogUtils.startEditNickname(MyInfoHomeActivity.this);
                break;
            case R.id.logout: {
                // The first listener, passed after the two button labels, calls logout; the second
                // only dismisses the dialog.
                DialogUtils.showChoiceDialog(getContext(), "提示", "您是否要退出您当前的账户", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            }

            default:
                break;
        }
    }

    public void logout() {
        // The steps below run as soon as the request is started, not inside its callback, so local
        // sign-out happens whatever the server replies.
        GoldTradingApi.logout(new ApiCallback() {
            @Override
            public void onSuccess(byte[] responseBody) {
                Result result = JsonParser.getInstance().fromJson(responseBody, Result.class);
                // A reply that does not parse is ignored, neither cleared nor logged.
                if (result != null) {
                    if (result.isOk()) {
                        SpUtils.setInstanceClear();
                        LogUtils.info(MyInfoHomeActivity.class.getSimpleName(), "logout success");
                    } else {
                        LogUtils.info(MyInfoHomeActivity.class.getSimpleName(), "logout fail msg:" + result.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtils.info(MyInfoHomeActivity.class.getSimpleName(), "logout fail");
            }
        });

        // 1. Erase the cached user info
        GoldApplication.getInstance().logout();

        // 2. sent out the logout broadcast
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.zensavan.goldtrading.action.USER_LOGOUT"));

        // 3. back to main page
        DialogUtils.backToHome(this);
        // Closes this screen after backToHome has been asked to open the home page.
        finish();
    }

    private void showPortraitPicker() {
        PickerOrTakenPhotoDialog pickerOrTakenPhotoDialog = DialogUtils.showPhotoPicker(this);
        // The activity keeps the camera file because case 1 in onActivityResult reads
        // cameraPhotoFile rather than the returned Intent.
        pickerOrTakenPhotoDialog.setOnPreparedPhotoFileListener(new PickerOrTakenPhotoDialog.OnPreparedPhotoFileListener() {
            @Override
            public void prepareFile(File photoFile) {
                cameraPhotoFile = photoFile;
            }
        });
    }

    private void cropPortrait(Uri uri) {
        // The crop size follows the portrait view's current pixel width and height.
        croppedPortraitFile = DialogUtils.cropImage(this, uri, Constants.PORTRAIT_SAVE_PATH, portraitView.getWidth(),
                portraitView.getHeight());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result returns early, so an aborted crop leaves the old
        // croppedPortraitFile and the displayed avatar unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Code 0 takes the picked image's Uri from the result Intent, code 1 uses the
            // remembered camera file, and code 2 means the crop has finished.
            case 0: {
                cropPortrait(data.getData());
            }
            break;
            case 1: {
                cropPortrait(Uri.fromFile(cameraPhotoFile));
            }
            break;
            case 2: {
                showCroppedPortrait();
            }
            break;
            default:
                break;
        }
    }

    private void showCroppedPortrait() {
        if (croppedPortraitFile != null && croppedPortraitFile.exists()) {
            // The crop is shown locally before the upload starts, so the new avatar is visible
            // while the upload runs.
            l.a(MyInfoHomeActivity.this).a(croppedPortraitFile).d(R.mipmap.head_default_pic)
                    .a(new f[]{new CircleCropTransformation(this)}).a(portraitView);
            uploadPortrait();
        } else {
            DialogUtils.showToast(this, R.string.img_not_found_error);
        }
    }

    private void uploadPortrait() {
        // The loading dialog is dismissed on every exit: in both callbacks and in the
        // FileNotFoundException branch.
        showLoadingDialog(getString(R.string.img_uploading));
        try {
            GoldTradingApi.uploadPortrait(croppedPortraitFile, new ApiCallback() {
                @Override
                public void onSuccess(byte[] responseBody) {
                    dismissLoadingDialog();
                    try {
                        System.out.println("upload portrait result:" + new String(responseBody, "utf-8"));
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                    // There are three outcomes: an unparsable body gives a generic failure toast,
                    // an ok result saves the returned URL, and any other result shows the server's
                    // error message.
                    UploadPortraitResult uploadPortraitResult = JsonParser.getInstance().fromJson(responseBody, UploadPortraitResult.class);
                    if (uploadPortraitResult == null) {
                        DialogUtils.showToast(getContext(), R.string.img_upload_fail);
                    } else if (uploadPortraitResult.isOk()) {
                        DialogUtils.showToast(getContext(), R.string.img_upload_suc);
                        String portraitURL = uploadPortraitResult.getPortraitURL();
                        saveUserPortrait(portraitURL);
                    } else {
                        DialogUtils.showToastText(getContext(), uploadPortraitResult.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    dismissLoadingDialog();
                    DialogUtils.showToast(getContext(), R.string.img_upload_fail);
                }
            });
        } catch (FileNotFoundException e) {
            // The checked exception comes from uploadPortrait itself, before any callback can run,
            // so the dialog has to be dismissed here.
            dismissLoadingDialog();
            DialogUtils.showToast(this, R.string.img_not_found_error);
        }
    }


    private void saveUserPortrait(String portraitUrl) {
        // An empty URL is skipped, so an ok reply without a URL does not blank the stored
        // portrait; a null currentUser is skipped too.
        if (!TextUtils.isEmpty(portraitUrl) && currentUser != null) {
            currentUser.setPortrait(portraitUrl);
            GoldApplication.getInstance().saveUser(currentUser);
        }
    }

}
