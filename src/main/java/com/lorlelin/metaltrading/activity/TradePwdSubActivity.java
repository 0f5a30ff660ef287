/*
 * Lets the user set a six-character trade password entered twice. Text watchers keep pwd and
 * confirmPwd in step with the fields, show each field's title only when it has text, and enable
 * submit only when both values are exactly six characters long. On submit the values are checked
 * for emptiness and equality, then hashed with the fund account and a fixed suffix into a
 * lower-case MD5 hex string. The hash is sent to GoldTradingQuotationApi.resetPassword; success
 * sets result code 1 and closes the screen.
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
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;

import org.apache.http.Header;

public class TradePwdSubActivity extends BaseActivity {

    private TextView pwdTitle;
    private TextView confirmPwdTitle;

    private EditText pwdEdit;
    private EditText confirmPwdEdit;
    private Button submitButton;

    /**
     * Latest text of each field, updated by the watchers. Both are null until their field is first
     * edited.
     */
    private String pwd;
    private String confirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_pwdsub);

        initWindowStyle();

        pwdTitle = (TextView) findViewById(R.id.pwd_title);
        confirmPwdTitle = (TextView) findViewById(R.id.pwd1_title);

        pwdEdit = (EditText) findViewById(R.id.pwd_text);
        confirmPwdEdit = (EditText) findViewById(R.id.pwd1_text);
        submitButton = (Button) findViewById(R.id.open_account_btn);

        pwdEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pwd = s.toString();
                if (TextUtils.isEmpty(pwd)) {
                    // INVISIBLE keeps the title's space, so the layout does not shift while
                    // typing.
                    pwdTitle.setVisibility(View.INVISIBLE);
                } else {
                    pwdTitle.setVisibility(View.VISIBLE);
                }

                updateSubmitState();
            }

        });

        confirmPwdEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmPwd = s.toString();
                if (TextUtils.isEmpty(confirmPwd)) {
                    confirmPwdTitle.setVisibility(View.INVISIBLE);
                } else {
                    confirmPwdTitle.setVisibility(View.VISIBLE);
                }

                updateSubmitState();
            }

        });

        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TradePwdSubActivity.this.finish();
            }
        });
        findViewById(R.id.info_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.callCustomerService(getActivityContext());
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The button is enabled by length alone, and equality is checked only here. For
                // example, "123456" and "123457" enable the button but are then rejected with a
                // mismatch toast.
                if (TextUtils.isEmpty(pwd)) {
                    ActivityNavigator.showToast("密码不能为空");
                    return ;
                }

                if (TextUtils.isEmpty(confirmPwd)) {
                    ActivityNavigator.showToast("确认密码不能为空");
                    return ;
                }

                if (!pwd.equals(confirmPwd)) {
                    ActivityNavigator.showToast("您前后输入的密码不一致");
                    return ;
                }

                try {
                    // The MD5 input is fund account, then password, then suffix, so the same
                    // password yields a different hash for each account. The hex digest is
                    // lowercased before sending.
                    String moreEncryPwd = EncryptUtils.encryptMD5ToString(GoldApplication.getInstance().
                            loadUserProfile().getFundAccount()+pwd+"YOUR_PASSWORD_SALT").toLowerCase();
                    showLoading("");
                    GoldTradingQuotationApi.resetPassword(moreEncryPwd, responseCallback);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Disables the button when either value is empty or not exactly six characters long. For
     * example, "12345" with "123456" keeps it disabled until the first gains a sixth character.
     */
    private void updateSubmitState() {
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirmPwd)) {
            submitButton.setEnabled(false);
            return ;
        }

        if (pwd.length() == 6 && confirmPwd.length() == 6) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    private ApiResponseHandler responseCallback = new ApiResponseHandler() {

        @Override
        public void onSuccess(byte[] responseBody) {

            dismissLoading();

            QuoteBaseData baseResponse = JsonParser.getInstance().
                    parse(responseBody, QuoteBaseData.class);

            if (baseResponse != null) {
                // On error_no "0" the result is set to 1 for the caller and the activity finishes.
                // The server's error_info is toasted in both the success and the error case.
                if (baseResponse.getError_no().equals("0")) {
                   TradePwdSubActivity.this.setResult(1);
                   TradePwdSubActivity.this.finish();
                }

                ActivityNavigator.showToast(baseResponse.getError_info());
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Any HTTP failure hides the loader and shows a fixed failure toast.
            super.onFailure(statusCode, headers, responseBody, error);
            dismissLoading();
            ActivityNavigator.showToast("设置交易密码失败");
        }

    };
}
