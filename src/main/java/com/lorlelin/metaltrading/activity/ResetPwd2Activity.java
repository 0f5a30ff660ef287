/*
 * Second step of password reset. It reads the mobile and verification code passed in as extras,
 * and the submit button is enabled only while both password fields hold text. On tap it first
 * requires the two entries to match and then an 8 to 16 character length; only then does it hash
 * the password and send it with the mobile and code to the server. On success it tells the user to
 * log in again and closes.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.EncryptUtils;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_reset_pwd2)
public class ResetPwd2Activity extends BaseActivity {

    /**
     * Extra keys under which ResetPwdActivity passes the mobile and validated code to this screen.
     */
    public static final String EXTRA_MOBILE = "extra_mobile";
    public static final String EXTRA_CODE = "extra_code";

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;

    @ViewInject(R.id.et_pwd)
    private EditText mEtPwd;

    @ViewInject(R.id.et_confirm)
    private EditText mEtConfirm;

    @ViewInject(R.id.btn_edit)
    private Button mBtnEdit;

    /**
     * Filled from the intent in initData; each is null if its extra was not supplied.
     */
    private String mMobile;
    private String mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle("重置密码");
        mToolbar.setLeftAsBack(this);

        // Both fields share one watcher, since the button depends on both holding text.
        mEtPwd.addTextChangedListener(mNotEmptyWatcher);
        mEtConfirm.addTextChangedListener(mNotEmptyWatcher);
    }

    private void initData() {
        mMobile = getIntent().getStringExtra(EXTRA_MOBILE);
        mCode = getIntent().getStringExtra(EXTRA_CODE);
    }

    @Event({R.id.btn_edit})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit:
                // The && short-circuits, so length is only checked when the entries match; a
                // mismatch shows a tip, while a bad length shows a toast.
                if (validatePwd() && lengthCheck()) {
                    resetPwd();
                }
                break;
        }
    }

    private TextWatcher mNotEmptyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            validateNotEmpty();
        }
    };

    private void validateNotEmpty() {
        String pwd = mEtPwd.getText().toString();
        String confirmPwd = mEtConfirm.getText().toString();

        // For example, pwd "abc" with an empty confirm field keeps the button disabled.
        mBtnEdit.setEnabled(!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(confirmPwd));
    }

    private boolean validatePwd() {
        boolean res = false;
        String pwd = mEtPwd.getText().toString();
        String confirmPwd = mEtConfirm.getText().toString();
        // On a match the tip is cleared, so an earlier mismatch message does not linger.
        if (pwd.equals(confirmPwd)) {
            setText(R.id.tv_tip, "");
            res = true;
        } else {
            setText(R.id.tv_tip, "两次输入密码不一致");
        }
        return res;
    }

    /**
     * 重置密码
     */
    private void resetPwd() {
        String pwd = mEtPwd.getText().toString();
        // The password is sent as an MD5 hex digest, lower-cased so the digits are always
        // lowercase whatever case the library returns.
        pwd = EncryptUtils.encryptMD5ToString(pwd).toLowerCase();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mMobile);
        paramsMap.put("verifyCode", mCode);
        // The same hash goes into both fields, since validatePwd has already required the two
        // entries to match.
        paramsMap.put("pwd1", pwd);
        paramsMap.put("pwd2", pwd);

        Call<CommonResult<String>> call = m.mAuthService.resetPwd(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<String>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, CommonResult<String> resp, String response) {
                super.onSuccessResponse(call, resp, response);
                m.showToast("重置密码成功，请重新登录");
                // Closing returns to the previous screen after the success toast.
                finish();
            }

            @Override
            public void onFailResponse(Response<CommonResult<String>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<String>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private boolean lengthCheck(){
        boolean res = false;
        // Bounds are inclusive: 8 and 16 characters pass, while 7 or 17 fail with a toast.
        if (mEtPwd.getText().length()<8 || mEtPwd.getText().length()>16){
            m.showToast("密码必须为8-16位！");
            return res;
        }else {
            res = true;

        }
        return res;
    }
}
