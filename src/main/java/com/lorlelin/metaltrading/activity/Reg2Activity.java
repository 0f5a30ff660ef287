/*
 * Handles the second registration step. It takes the mobile number and verification code from the
 * previous step, collects password, confirmation and nickname, and submits them to the auth
 * service. One shared TextWatcher enables the register button only when all three fields are
 * filled and both password fields reach 8 characters. The click then checks that the passwords
 * match and fall within 8 to 16 before sending. The password is sent as a lowercase MD5 hex
 * string, while the plain text still in the field is handed to LoginHelper after a successful
 * registration.
 */
package com.lorlelin.metaltrading.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.EncryptUtils;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.LoginHelper;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @description:注册页面2
 */
@ContentView(R.layout.activity_reg2)
public class Reg2Activity extends BaseActivity {

    /**
     * Intent extra keys read once in initData and copied into mCode and mMobile for the request
     * body.
     */
    public static final String EXTRA_CODE = "extra_code";
    public static final String EXTRA_MOBILE = "extra_mobile";
    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.et_pwd)
    private EditText mEtPwd;

    @ViewInject(R.id.et_nickname)
    private EditText mEtNickname;
    @ViewInject(R.id.et_confirm)
    private EditText mEtConfirm;
    @ViewInject(R.id.btn_reg)
    private Button mBtnReg;
    private String mMobile;
    private String mCode;

    /**
     * Attached to all three inputs, so an edit in any one re-evaluates the button state for all of
     * them.
     */
    private TextWatcher mNotEmptyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            validateNotEmpty();
        }
    };

    /**
     * The limit is counted in weighted units by the filter below, not in characters: 14 ASCII
     * characters, or 7 characters at or above 128.
     */
    private int maxLen = 14;
    InputFilter filter = new InputFilter() { // 自定义字符过滤器：限制字数
        public CharSequence filter(CharSequence source,// 输入的文字
                                   int start, // 开始
                                   int end, // 结束
                                   Spanned dest, // 当前的内容
                                   int dstart, // ( 插入/替换)的开始位置
                                   int dend  // 插入/替换的 结束
        ) {// 返回null表示接收输入的字符,返回空字符串表示不接受输入的字符
            // count totals the weighted size of the text already in the field; the loop stops as
            // soon as the total passes maxLen.
            int count = 0;
            int dindex = 0;
            /**
             * 获取已经输入的字数
             */
            while (count <= maxLen && dindex < dest.length()) {
                char c = dest.charAt(dindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }

            /**
             * 根据字节长度截取字符串
             */
            if (count > maxLen) {
                return dest.subSequence(0, dindex - 1);
            }

            /**
             *  当字数没有超过时，计算输入到 EditText中字符数
             */
            int sindex = 0;
            // Keeps consuming the incoming text while the total stays within maxLen. Example: with
            // dest "abcdefghijkl" (12) and source "中文", 中 brings count to 14 and is kept, and 文
            // makes 16. sindex then steps back and only 中 is accepted.
            while (count <= maxLen && sindex < source.length()) {
                char c = source.charAt(sindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }

            // Only the last character read can have crossed the limit, because the loop stops
            // right after it, so stepping back one drops exactly that character.
            if (count > maxLen) {
                sindex--;
            }
            return source.subSequence(0, sindex);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle("输入密码");
        mToolbar.setLeftAsBack(this);
        mEtPwd.addTextChangedListener(mNotEmptyWatcher);
        mEtNickname.addTextChangedListener(mNotEmptyWatcher);
        // Only the nickname gets the weighted length filter; password length is enforced by the
        // checks instead.
        mEtNickname.setFilters(new InputFilter[]{filter});
        mEtConfirm.addTextChangedListener(mNotEmptyWatcher);
    }

    private void initData() {
        mMobile = getIntent().getStringExtra(EXTRA_MOBILE);
        mCode = getIntent().getStringExtra(EXTRA_CODE);
    }

    @Event(value = {R.id.btn_reg})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reg:
                if (validatePwd()) {
                    reg();
                }
                break;
        }
    }

    private void validateNotEmpty() {
        String pwd = mEtPwd.getText().toString();
        String confrimPwd = mEtConfirm.getText().toString();
        String nickname = mEtNickname.getText().toString();
        // 8 is only a lower bound here. A 17-character password still enables the button and is
        // then rejected by validatePwd.
        boolean enable = !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(confrimPwd) && !TextUtils.isEmpty(nickname) && pwd.length() >= 8 && confrimPwd.length() >= 8;
        mBtnReg.setEnabled(enable);
    }

    private boolean validatePwd() {
        String pwd = mEtPwd.getText().toString();
        String confrimPwd = mEtConfirm.getText().toString();
        // Equality is checked before length, so mismatched fields show the mismatch toast even
        // when a length is also out of range.
        if (!pwd.equals(confrimPwd)) {
            mApp.showToast("两次输入密码不一致");
            return false;
        } else if (pwd.length() > 16 || pwd.length() < 8) {
            mApp.showToast("密码必须为8-16位");
            return false;
        } else {
            // Clears tv_tip on success; the failure branches report through toasts and leave it
            // unchanged.
            setText(R.id.tv_tip, "");
            return true;
        }
    }

    private void reg() {
        // encryptMD5ToString returns uppercase hex, so toLowerCase makes the sent hash 32
        // characters drawn from 0-9 and a-f.
        String pwd = EncryptUtils.encryptMD5ToString(mEtPwd.getText().toString()).toLowerCase();
        String nickname = mEtNickname.getText().toString();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mMobile);
        paramsMap.put("pwd", pwd);
        paramsMap.put("name", nickname);
        paramsMap.put("verifyCode", mCode);
        // Integer channel code derived from the app's manifest meta-data.
        paramsMap.put("regsource", getRegSource());
        String reqBody = GsonUtil.gson.toJson(paramsMap);
        Call<CommonResult<String>> call = mApp.mAuthService.reg(reqBody);
        call.enqueue(new CommonResultCallback<String>() {

            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, String response) {
                super.onSuccessResponse(call, response);
                mApp.showToast("注册成功！");
                // The login gets the field's plain text, not the hash sent in reg. It is read when
                // the callback runs, so the field's content at that moment is what is used.
                LoginHelper.newInstance(mApp, Reg2Activity.this).login(mMobile, mEtPwd.getText().toString());
            }

            @Override
            public void onFailResponse(Response<CommonResult<String>> response, String msg) {
                super.onFailResponse(response, msg);
                mApp.showToast(msg);
            }
        });
    }

    private int getRegSource() {
        // Default kept for any channel value the switch does not list.
        int regSource = 14;
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reads the channel string declared under this key in the manifest meta-data of the app's
        // own package.
        String keyString = appInfo.metaData.getString("UMENG_CHANNEL");
        // Exact, case-sensitive matches map each listed value to a fixed code from 1 to 12, in
        // listing order. An unlisted value matches no case and returns 14.
        switch (keyString) {
            case "tengxun": //腾讯
                regSource = 1;
                break;
            case "vivo":
                regSource = 2;
                break;
            case "flyme": //魅族
                regSource = 3;
                break;
            case "huawei": //华为
                regSource = 4;
                break;
            case "xiaomi": //小米
                regSource = 5;
                break;
            case "baidu": //百度
                regSource = 6;
                break;
            case "c360":
                regSource = 7;
                break;
            case "ali": //阿里
                regSource = 8;
                break;
            case "oppo":
                regSource = 9;
                break;
            case "jinritoutiao": //今日头条
                regSource = 10;
                break;
            case "souhu": //搜狐
                regSource = 11;
                break;
            case "xinlang": //新浪
                regSource = 12;
                break;
        }
        return regSource;
    }
}
