/*
 * Starts a password change with an image captcha and an SMS code. On each resume it generates a
 * random six-character code, clears the input, and asks the presenter for the matching captcha
 * image, which arrives as Base64 in showModifyResult. The get-code button sends that code, the
 * typed answer and the stored phone number. A success tip then opens the verify-code screen.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.VerifyCodePresenter;
import com.lorlelin.metaltrading.utils.CryptoUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.ViewUtils;
import com.lorlelin.metaltrading.views.ModifyView;

public class ChangePwdActivity extends BaseMvpActivity implements View.OnClickListener, ModifyView {
    private ImageView goBackView;
    private ImageView phoneView;
    private EditText picVerifyInput;
    private ImageView picVerifyView;
    private Button getCodeButton;
    private TextView phoneText;
    private String phoneNo;
    private String picVerifyCode;
    /**
     * Passed unchanged to sendVerifyCode on each request.
     */
    private int codeLength = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        initViews();
        initPhone();
    }

    private void initViews() {
        hideTitleBar();
        goBackView = (ImageView) findViewById(R.id.iv_goback);
        phoneView = (ImageView) findViewById(R.id.iv_phone);
        picVerifyInput = (EditText) findViewById(R.id.et_pic_vfcode);
        picVerifyView = (ImageView) findViewById(R.id.iv_pic_verifycode);
        getCodeButton = (Button) findViewById(R.id.btn_getvercode);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        goBackView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        picVerifyView.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        // The pattern given for the captcha input is exactly four digits, and getCodeButton is the
        // view whose state is tied to it.
        ViewUtils.enableWhenInputValid(new EditText[]{picVerifyInput}, getCodeButton, new String[]{"[0-9]{4}"});
        // Dark status-bar icons are only requested on API levels above 23.
        if (Build.VERSION.SDK_INT > 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initPhone() {
        // The phone number comes from the user.phoneno config and is shown masked; the unmasked
        // value is what gets sent.
        phoneNo = GoldApplication.getInstance().getConfig("user.phoneno");
        phoneText.setText(StringUtils.maskPhone(phoneNo));
    }

    @Override
    protected void onResume() {
        super.onResume();
        picVerifyInput.setText("");
        // Running this in onResume gives a fresh captcha each time the screen returns, and the old
        // answer is cleared with it.
        picVerifyCode = StringUtils.randomCode(false, 6);
        ((VerifyCodePresenter) presenter).loadVerifyCode(picVerifyCode);
    }

    @Override
    public void showModifyTip(String tip) {
        ActivityNavigator.openVerifyCode(getContext(), phoneNo, tip, 4);
    }

    @Override
    public void showModifyError(String error) {
        ActivityNavigator.showToast(getContext(), error);
    }

    @Override
    public void showModifyResult(String verifyCode) {
        if (!TextUtils.isEmpty(verifyCode)) {
            // The captcha image arrives Base64-encoded; an empty string leaves the current image
            // in place.
            picVerifyView.setImageBitmap(CryptoUtils.decodeBase64Bitmap(verifyCode));
        }

    }

    @Override
    public BasePresenter createPresenter() {
        return createChangePwdPresenter();
    }

    public VerifyCodePresenter createChangePwdPresenter() {
        return new VerifyCodePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.iv_phone:
                ActivityNavigator.dialPhone(getContext(), getString(R.string.customer_service_telno));
                break;
            case R.id.iv_pic_verifycode:
                // Tapping the image asks for a new captcha. picVerifyCode is replaced first, so
                // the later send uses the same code the image was made from.
                picVerifyCode = StringUtils.randomCode(false, 6);
                ((VerifyCodePresenter) presenter).loadVerifyCode(picVerifyCode);
                break;
            case R.id.btn_getvercode:
                ((VerifyCodePresenter) presenter).sendVerifyCode(picVerifyCode, phoneNo,
                        picVerifyInput.getText().toString(), "100005", codeLength);
                break;
        }
    }

}
