/*
 * Runs the password step. The user types the same 8-character password twice. On submit it is
 * concatenated with the fund account and salt from loadUserProfile plus a fixed suffix,
 * MD5-hashed, and sent to verifyPasswordEncrypted for type 0 or changeFuturesPassword for type 1.
 * Both calls share resultCallback, which sets result 1 and finishes on success so the calling
 * screen can close too. At start-up loadUserInfo also writes the fund account and salt into
 * config.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.TradeUserInfoIcbcBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;

import org.apache.http.Header;

public class TradeIcbcPwdSubActivity extends BaseActivity {
    private TextView pwdTitle, confirmPwdTitle;
    private EditText pwdEdit, confirmPwdEdit;
    private Button submitButton;

    private String pwdText, confirmPwdText;
    /**
     * Read from the "type" extra; TradeIcbcPwdActivity starts this screen without one, so that
     * path uses 0.
     */
    private int operationType = 0; //0：表示设置  1：表示修改

    /**
     * The success path toasts the server's error_info whether or not error_no is "0". Only "0"
     * sets result 1 and finishes. A null parse result leaves the loading indicator hidden and
     * shows nothing.
     */
    private ApiResponseHandler resultCallback = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] responseBody) {
            hideLoading();
            QuoteBaseData orderData = JsonParser.getInstance().parse(responseBody, QuoteBaseData.class);
            if (orderData!=null) {
                if (orderData.getError_no().equals("0")) {
                    //设置或修改密码成功
                    setResult(1);
                    finish();
                }
                ActivityNavigator.showToast(orderData.getError_info());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            super.onFailure(statusCode, headers, responseBody, error);
            hideLoading();
            ActivityNavigator.showToast("设置交易密码失败");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tradeicbc_pwdsub);
        initBaseView();

        operationType = getIntent().getIntExtra("type", 0);

        pwdTitle = (TextView) findViewById(R.id.pwd_title);
        confirmPwdTitle = (TextView) findViewById(R.id.pwd1_title);

        pwdEdit = (EditText) findViewById(R.id.pwd_text);
        confirmPwdEdit = (EditText) findViewById(R.id.pwd1_text);

        submitButton = (Button) findViewById(R.id.open_account_btn);


        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the previous screen the text is not trimmed, so spaces count toward the
                // 8-character length and the hash.
                pwdText = s.toString();
                if (TextUtils.isEmpty(pwdText)) {
                    pwdTitle.setVisibility(View.INVISIBLE);
                } else {
                    pwdTitle.setVisibility(View.VISIBLE);
                }
                updateSubmitState();
            }
        });

        confirmPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmPwdText = s.toString();
                if (TextUtils.isEmpty(confirmPwdText)) {
                    confirmPwdTitle.setVisibility(View.INVISIBLE);
                } else {
                    confirmPwdTitle.setVisibility(View.VISIBLE);
                }
                updateSubmitState();
            }
        });


        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.info_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.callCustomerService(getContext());
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These checks give a specific toast for each case, on top of the enable rule in
                // updateSubmitState.
                if (TextUtils.isEmpty(pwdText)) {
                    ActivityNavigator.showToast("密码不能为空");
                    return;
                }

                if (TextUtils.isEmpty(confirmPwdText)) {
                    ActivityNavigator.showToast("确认密码不能为空");
                    return;
                }

                if (!pwdText.equals(confirmPwdText)) {
                    ActivityNavigator.showToast("密码不一致");
                    return;
                }

                // The hash input is fund account + salt + typed password + the fixed suffix, in
                // that order. The server side must use the same order for the hash to match.
                try {
                    String salt = GoldApplication.getInstance().loadUserProfile()
                            .getEncrypt_salt();
                    String never = "YOUR_PASSWORD_SALT";
                    String pwd = GoldApplication.getInstance().loadUserProfile()
                            .getFundAccount() + salt + pwdText + never;

                    // encryptMD5ToString returns a hex digest, lowercased here before sending.
                    String md5=EncryptUtils.encryptMD5ToString(pwd).toLowerCase();

                    showLoading("");
                    //0：设置  1：修改
                    if (operationType == 0) {  //设置
                        GoldTradingQuotationApi.verifyPasswordEncrypted(md5, resultCallback);
                    } else if (operationType == 1) { //修改
                        GoldTradingQuotationApi.changeFuturesPassword(md5,resultCallback);
                    }
                } catch (Exception e) {
                    hideLoading();
                    ActivityNavigator.showToast("设置交易密码失败");

                }


            }
        });


        // 获取账号
        loadUserInfo();
    }

    //控制确定按钮
    private void updateSubmitState() {
        // Example: "12345678" in both fields enables the button; "1234567" twice, or "12345678"
        // against "12345679", disables it.
        if (!TextUtils.isEmpty(pwdText) && !TextUtils.isEmpty(confirmPwdText) && pwdText.equals(confirmPwdText)) {
            if (pwdText.length() == 8 && confirmPwdText.length() == 8) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }

        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * Writes gold_id and encrypt_salt into config, replacing null with "". Nothing is written on a
     * parse failure or a non-"0" error_no.
     */
    private void loadUserInfo() {
        GoldTradingQuotationApi.getFuturesConfig(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                TradeUserInfoIcbcBean t = JsonParser.getInstance().parse(responseBody, TradeUserInfoIcbcBean.class);
                if (t != null) {
                    if (t.getError_no().equals("0")) {
                        // 账户信息
                        GoldApplication.putConfig("user.fund_account",
                                t.getGold_id() != null ? t.getGold_id() : "");
                        GoldApplication.putConfig("user.encrypt_salt",
                                t.getEncrypt_salt() != null ? t.getEncrypt_salt() : "");
                    }
                }
            }
        });
    }

}
