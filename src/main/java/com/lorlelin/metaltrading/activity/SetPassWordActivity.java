/*
 * Final password step for login, registration and password reset. The phone number and a flow code
 * arrive as intent extras, and the flow code decides the button label, whether the notice text
 * shows, and which presenter call the button makes. The presenter reports back through the
 * VerifyView callbacks, which show a toast and unwind the activity stack to the login screen or
 * the personal info screen. Two eye buttons toggle masking of the two password fields
 * independently.
 */
package com.lorlelin.metaltrading.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.SetPasswordPresenter;
import com.lorlelin.metaltrading.utils.ViewUtils;
import com.lorlelin.metaltrading.views.VerifyView;

public class SetPassWordActivity extends BaseMvpActivity implements View.OnClickListener, VerifyView {
    private ImageView backButton;
    private ImageView phoneButton;
    private ImageView passwordEyeToggle1;
    private ImageView passwordEyeToggle2;
    private TextView noticeText;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button loginButton;

    /**
     * Passed unchanged to login and register but not to resetPassword; null when the extra is
     * absent.
     */
    private String phoneNumber;
    /**
     * Flow code from the intent, 0 when absent: 1 shows the notice and calls login, 3 calls
     * register, 4 relabels the button and calls resetPassword; any other value leaves the button
     * without effect.
     */
    private int loginRegistType;
    /**
     * True while the first field is masked, so the next eye tap reveals it; it starts true, so the
     * first tap reveals.
     */
    private Boolean passwordVisible1 = true;
    /**
     * Same meaning as passwordVisible1, for the confirmation field.
     */
    private Boolean passwordVisible2 = true;

    @Override
    public BasePresenter createPresenter() {
        // onClick casts presenter to SetPasswordPresenter, so this must keep returning that type.
        return buildPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        initViews();
        initData();
    }

    private void initViews() {
        hideLoading();
        backButton = (ImageView) findViewById(R.id.iv_goback);
        phoneButton = (ImageView) findViewById(R.id.iv_phone);
        loginButton = (Button) findViewById(R.id.btn_login);
        newPasswordEdit = (EditText) findViewById(R.id.et_pwd1);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_pwd2);
        passwordEyeToggle1 = (ImageView) findViewById(R.id.iv_pwd_eye1);
        passwordEyeToggle2 = (ImageView) findViewById(R.id.iv_pwd_eye2);
        noticeText = (TextView) findViewById(R.id.tv_zhu);

        backButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        passwordEyeToggle1.setOnClickListener(this);
        passwordEyeToggle2.setOnClickListener(this);
        // 设置密码输入有效性
        EditText[] check = { newPasswordEdit, confirmPasswordEdit };
        // Button enabling is handed to ViewUtils with one pattern per field, in array order; each
        // pattern asks for one or more non-whitespace characters.
        ViewUtils.enableWhenInputValid(check, loginButton, new String[] { "(\\S){1,}", "(\\S){1,}" });

        // Only on API levels above 23, i.e. 24 and up, is the status bar switched to dark icons.
        if (Build.VERSION.SDK_INT > 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initData() {
        phoneNumber = getIntent().getStringExtra("LOGIN_REGIST_PHONE");
        loginRegistType = getIntent().getIntExtra("LOGIN_REGIST_TYPE", 0);
        switch (loginRegistType) {
        case 1:
            noticeText.setVisibility(View.VISIBLE);
            break;
        case 4:
            loginButton.setText("保存");
            break;
        default:
            break;
        }
    }

    public SetPasswordPresenter buildPresenter() {
        return new SetPasswordPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_goback:
            // Also finishes the code-entry screen, so going back from here skips the verification
            // step.
            finish();
            ActivityUtils.finishActivity(EnterVerifiCodeActivity.class);
            break;
        case R.id.btn_login:// 登录
            // Both raw field strings are passed on; this class does no comparison between them.
            if (loginRegistType == 1) {
                ((SetPasswordPresenter) presenter).login(phoneNumber, newPasswordEdit.getText().toString(),
                        confirmPasswordEdit.getText().toString());
            } else if (loginRegistType == 3) {
                ((SetPasswordPresenter) presenter).register(phoneNumber, newPasswordEdit.getText().toString(),
                        confirmPasswordEdit.getText().toString());
            } else if (loginRegistType == 4) {
                ((SetPasswordPresenter) presenter).resetPassword(newPasswordEdit.getText().toString(),
                        confirmPasswordEdit.getText().toString());
            }
            break;
        case R.id.iv_phone:
            // 拨打客服电话
            ActivityNavigator.showConfirmDialogWithTitle(getActivityContext(), null, getString(R.string.customer_service_telno)
                            + "\n(工作日9：00-21：00)",
                    "取消", "拨打", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityNavigator.dialPhone(getActivityContext(), getString(R.string.customer_service_telno));
                        }
                    });
            break;
        case R.id.iv_pwd_eye1://小眼睛
            // Reveal with HideReturnsTransformationMethod or mask with
            // PasswordTransformationMethod, then flip the flag so the next tap does the opposite.
            if (passwordVisible1) {
                //密码可见
                passwordEyeToggle1.setImageResource(R.mipmap.ic_eye_open_blue);
                HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                newPasswordEdit.setTransformationMethod(method1);
                passwordVisible1 = false;
            } else {
                // 密码不可见
                passwordEyeToggle1.setImageResource(R.mipmap.ic_eye_close);
                PasswordTransformationMethod method1 = PasswordTransformationMethod.getInstance();
                newPasswordEdit.setTransformationMethod(method1);
                passwordVisible1 = true;
            }
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the text.
            int index1 = newPasswordEdit.getText().toString().length();
            newPasswordEdit.setSelection(index1);
            break;
        case R.id.iv_pwd_eye2://小眼睛
            // Same toggle for the confirmation field, tracked by its own flag.
            if (passwordVisible2) {
                //密码可见
                passwordEyeToggle2.setImageResource(R.mipmap.ic_eye_open_blue);
                HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                confirmPasswordEdit.setTransformationMethod(method1);
                passwordVisible2 = false;
            } else {
                // 密码不可见
                passwordEyeToggle2.setImageResource(R.mipmap.ic_eye_close);
                PasswordTransformationMethod method1 = PasswordTransformationMethod.getInstance();
                confirmPasswordEdit.setTransformationMethod(method1);
                passwordVisible2 = true;
            }
            int index2 = confirmPasswordEdit.getText().toString().length();
            confirmPasswordEdit.setSelection(index2);
            break;
        default:
            break;
        }
    }

    @Override
    public void startCountdown() {
        // 登录成功，广播用户变更
        ActivityNavigator.showToast(getActivityContext(), "登录成功");
        LocalBroadcastManager.getInstance(getActivityContext()).sendBroadcast(new Intent("com.lorlelin.metaltrading.action.USER_CHANGE"));
        // The false argument keeps LoginActivity open while every activity above it is finished.
        ActivityUtils.finishToActivity(LoginActivity.class, false);
    }

    /**
     * The presenter's message is shown as given.
     */
    @Override
    public void showCodeError(String msg) {
        ActivityNavigator.showToast(getActivityContext(), msg);
    }

    @Override
    public void stopCountdown() {
        ActivityNavigator.showToast(getActivityContext(), "修改成功");
        // Unwinds to MyInfoHomeActivity, keeping it open, after a successful change.
        ActivityUtils.finishToActivity(MyInfoHomeActivity.class, false);
    }

    /**
     * The presenter's message is shown as given.
     */
    @Override
    public void showCodeSent(String msg) {
        ActivityNavigator.showToast(getActivityContext(), msg);
    }
}
