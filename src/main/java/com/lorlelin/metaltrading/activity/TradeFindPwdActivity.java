/*
 * Collects an account number, a phone number and a four-character SMS code, checks the code with
 * the server, and opens TradePwdSubActivity when the check passes. Three text watchers copy each
 * field into accountNo, phoneNo and verifyCodeText, then call updateSubmitState to enable or
 * disable the submit button. Getting a code goes through a picture-captcha dialog: a random code
 * loads an image, and the typed captcha plus the phone go to sendVerifyCode, which stores the
 * reply in verifyCodeInfo and starts a 120-second countdown. verifyAndSubmit depends on that
 * earlier send, because the stored code id is sent along with the typed code. When the next screen
 * returns result code 1, this screen finishes too.
 */
package com.lorlelin.metaltrading.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.bean.VerifyCode;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.ClickThrottle;
import com.lorlelin.metaltrading.utils.CryptoUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.widget.ClearAllEditText;

import org.apache.http.Header;

public class TradeFindPwdActivity extends BaseActivity implements View.OnClickListener {
    private TextView nameTitle, codeTitle, telphoneTitle;

    private TextView nameText, telphoneText;

    private ClearAllEditText codeEdit;

    private TextView getCodeButton;

    private Button openAccountButton;

    private String accountNo;

    private String verifyCodeText;

    private String phoneNo;

    /**
     * Sent unchanged with both the SMS send request and the verification request, so the two calls
     * always carry the same value.
     */
    String bizCode = "100005";
    /**
     * Stays null until a sendSmsCode reply is parsed, and verifyAndSubmit refuses to run while it
     * is null. Each send overwrites it, so verification uses the id from the latest send.
     */
    VerifyCode verifyCodeInfo;


    // 计时器
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tradeicbc_findpwd);
        initBaseView();

        initViews();
    }

    protected void initViews() {
        findViewById(R.id.back_arrow).setOnClickListener(this);
        findViewById(R.id.info_text).setOnClickListener(this);

        getCodeButton = (TextView) findViewById(R.id.tv_msg_vcode);
        getCodeButton.setOnClickListener(this);

        nameTitle = (TextView) findViewById(R.id.name_title);
        codeTitle = (TextView) findViewById(R.id.code_title);
        telphoneTitle = (TextView) findViewById(R.id.telphone_title);

        nameText = (TextView) findViewById(R.id.name_text);
        codeEdit = (ClearAllEditText) findViewById(R.id.code_text);
        telphoneText = (TextView) findViewById(R.id.telphone_text);

        openAccountButton = (Button) findViewById(R.id.open_account_btn);
        openAccountButton.setOnClickListener(this);

        // Watchers also fire when setText is called in code, as in the profile prefill below. So
        // prefilled values still reach accountNo and phoneNo, show the titles and update the
        // button.
        nameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                accountNo = s.toString();
                if (accountNo.length() > 0) {
                    nameTitle.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the title's space, so the layout does not
                    // jump as the field empties and fills.
                    nameTitle.setVisibility(View.INVISIBLE);
                }
                updateSubmitState();

            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the stored copy is upper-cased, and that copy is what gets sent: "ab12"
                // typed is submitted as "AB12", while the field still shows "ab12".
                verifyCodeText = s.toString().toUpperCase();
                if (verifyCodeText.length() > 0) {
                    codeTitle.setVisibility(View.VISIBLE);
                } else {
                    codeTitle.setVisibility(View.INVISIBLE);
                }
                updateSubmitState();

            }
        });
        telphoneText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneNo = s.toString();
                if (phoneNo.length() > 0) {
                    telphoneTitle.setVisibility(View.VISIBLE);
                } else {
                    telphoneTitle.setVisibility(View.INVISIBLE);
                }
                updateSubmitState();

            }
        });

        // Prefill happens only for a logged-in user. The account is filled only when
        // getIs_open_trade_fin is "4". The phone comes from the cached profile when present,
        // otherwise fetchAuthAcct loads it from the server.
        if (GoldApplication.getInstance().isLoggedIn()) {
            User user = GoldApplication.getInstance().loadUserProfile();
            if (user != null) {
                if (user.getIs_open_trade_fin().equals("4")) {
                    nameText.setText(user.getFundAccount());
                }
            }
            if (user != null && !TextUtils.isEmpty(user.getAuthacct_value())) {
                telphoneText.setText(user.getAuthacct_value());
            } else {
                fetchAuthAcct();
            }
        }

    }

    private void updateSubmitState() {
        // The button needs all three fields non-empty and a code of exactly 4 characters: "AB1"
        // and "AB123" leave it disabled, "AB12" enables it.
        if (!TextUtils.isEmpty(accountNo) && !TextUtils.isEmpty(phoneNo) && !TextUtils.isEmpty(verifyCodeText) && verifyCodeText.length() == 4) {
            openAccountButton.setEnabled(true);
        } else {
            openAccountButton.setEnabled(false);
        }
    }

    private void verifyAndSubmit() {
        // Repeated taps are dropped before any validation or toast runs.
        if (ClickThrottle.isRepeatClick()) {
            return;
        }
        if (TextUtils.isEmpty(accountNo)) {
            ActivityNavigator.showToast(getActivityContext(), "账号不能为空");
            return;
        }

        if (TextUtils.isEmpty(phoneNo)) {
            ActivityNavigator.showToast(getActivityContext(), "手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(verifyCodeText)) {
            ActivityNavigator.showToast(getActivityContext(), "验证码不能为空");
            return;
        }
        // verifyCodeInfo is stored whatever isOk returns, so this check only shows that some send
        // reply was parsed. It reuses the empty-code message.
        if (verifyCodeInfo == null) {
            ActivityNavigator.showToast(getActivityContext(), "验证码不能为空");
            return;
        }

        // The loading indicator is hidden in both the success and failure callbacks of
        // verifyFindPwd.
        showLoading("");

        verifyFindPwd(phoneNo, verifyCodeInfo.getVerifyCodeId(), verifyCodeText, bizCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child screen returning 1 closes this one. Any other
        // result keeps the screen open so the user can try again.
        if (resultCode == 1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops pending ticks from writing to getCodeButton after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_account_btn:
                verifyAndSubmit();
                break;
            case R.id.back_arrow:
                finish();
                break;
            case R.id.info_text:

                ActivityNavigator.callCustomerService(getActivityContext());
                break;
            case R.id.tv_msg_vcode:
                // A phone number is required before the captcha dialog opens, because the SMS is
                // sent to the phone captured here.
                if (TextUtils.isEmpty(phoneNo)) {
                    ActivityNavigator.showToast(getActivityContext(), "手机号不能为空");
                    return;
                }

                showPicVerifyDialog(phoneNo);
                break;
        }
    }

    /**
     * These fields belong to the captcha dialog and are reassigned each time showPicVerifyDialog
     * builds a new one.
     */
    String picCode;
    ImageView verifyImage;
    EditText picCodeEdit;
    TextView changeImageButton, submitPicButton;


    private void showPicVerifyDialog(final String phone) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_picverifycode_view, null);

        picCodeEdit = (EditText) contentView.findViewById(R.id.edit_pic_code);
        verifyImage = (ImageView) contentView.findViewById(R.id.iv_image);
        changeImageButton = (TextView) contentView.findViewById(R.id.tv_change_image);
        submitPicButton = (TextView) contentView.findViewById(R.id.tv_sub);
        // Refreshing replaces picCode with a new random 6-character code and reloads the image, so
        // submit always sends the code that matches the image shown.
        changeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picCode = StringUtils.randomCode(false, 6);
                loadPicVerifyImage(picCode);
            }
        });

        submitPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty captcha is ignored without a message. The dialog closes straight after
                // the send starts, before any reply, so a wrong captcha means tapping tv_msg_vcode
                // again.
                if (!TextUtils.isEmpty(picCodeEdit.getText().toString())) {
                    // The random code that keyed the image goes in as codei, and the typed captcha
                    // goes in as the picCode parameter.
                    sendVerifyCode(picCode, phone, picCodeEdit.getText().toString(), bizCode, 1);
                    dialog.dismiss();
                }

            }
        });
        dialog.setContentView(contentView);
        dialog.show();

        // The first image is requested only after the dialog is shown. Later refreshes go through
        // changeImageButton.
        picCode = StringUtils.randomCode(false, 6);
        loadPicVerifyImage(picCode);


    }

    /**
     * The server returns a VerifyCode whose img field is base64, which is decoded into a bitmap.
     * No failure handler is given, so on error the image stays blank or keeps the previous
     * picture.
     */
    private void loadPicVerifyImage(String codei) {
        GoldTradingApi.queryRandomId(codei, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                VerifyCode verifyCode = JsonParser.getInstance().fromJson(responseBody, VerifyCode.class);
                if (verifyCode != null && !TextUtils.isEmpty(verifyCode.getImg())) {
                    verifyImage.setImageBitmap(CryptoUtils.decodeBase64Bitmap(verifyCode.getImg()));
                }
            }
        });
    }

    /**
     * 发送短信验证码，成功后开始120s倒计时
     */
    public void sendVerifyCode(final String codei, String phoneStr, String picCode, String bizCode, int flag) {
        GoldTradingApi.sendSmsCode(codei, phoneStr, picCode, bizCode, flag, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                // Overwritten even when the reply is not ok. A reply that fails to parse leaves
                // null and shows no message.
                verifyCodeInfo = JsonParser.getInstance().fromJson(responseBody, VerifyCode.class);
                if (verifyCodeInfo != null) {
                    if (verifyCodeInfo.isOk()) {
                        startCountDown();
                        // The button stays disabled until the countdown's onFinish enables it
                        // again, which blocks re-sending for 120 seconds.
                        getCodeButton.setEnabled(false);
                        ActivityNavigator.showToast(getActivityContext(), "验证码发送成功，请查收短信");
                    } else {
                        ActivityNavigator.showToast(verifyCodeInfo.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ActivityNavigator.showToast(getActivityContext(), "验证码发送错误");
            }
        });
    }

    private void startCountDown() {
        // The timer is created once and reused. Calling start() again restarts the full 120-second
        // run.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(120000, 1000) {
                @Override
                public void onTick(long millis) {
                    // Integer division drops the fraction, so 59400 ms left shows "59s后重新获取".
                    getCodeButton.setText("" + millis / 1000 + "s后重新获取");
                }

                @Override
                public void onFinish() {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText("获取验证码");
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * 校验手机号与短信验证码，通过后进入下一步
     */
    private void verifyFindPwd(String phone, String verifyCodeId, String valiCode, String bizCode) {
        GoldTradingQuotationApi.verifySmsCode(phone, verifyCodeId, valiCode, bizCode, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                hideLoading();
                QuoteBaseData quoteBaseData = JsonParser.getInstance().fromJson(responseBody, QuoteBaseData.class);
                if (quoteBaseData != null) {
                    // Only error_no "0" counts as a pass. Any other value shows the server's
                    // error_info, and the user stays on this screen.
                    if (quoteBaseData.getError_no().equals("0")) {
                        // The result of this request is handled in onActivityResult, which
                        // finishes this screen on result code 1.
                        startActivityForResult(new Intent(getActivityContext(), TradePwdSubActivity.class), 0);
                    } else {
                        ActivityNavigator.showToast(quoteBaseData.getError_info());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                hideLoading();
                ActivityNavigator.showToast("请求失败");
            }
        });
    }

    /**
     * The fresh profile is merged with the cached one through updateCachedUser and saved before
     * the phone is shown. Setting the text triggers the phone watcher, which fills phoneNo.
     */
    public void fetchAuthAcct() {
        GoldTradingApi.getUserProfile(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                User user = JsonParser.getInstance().fromJson(responseBody, User.class);
                if (user != null && user.isOk()) {
                    User existUser = ActivityNavigator.updateCachedUser(user);
                    GoldApplication.getInstance().saveUserProfile(existUser);

                    if (existUser != null && !TextUtils.isEmpty(existUser.getAuthacct_value())) {
                        telphoneText.setText(existUser.getAuthacct_value());
                    }
                }
            }
        });
    }
}
