/*
 * A password-recovery screen that collects an account, a phone number and a four-character SMS
 * code, then checks that code with the server. The phone number goes first to an image-code
 * dialog, which requests the SMS; the response is stored in smsVerifyCode and later supplies the
 * code id for verification. Text watchers copy each field into a String field and re-evaluate the
 * submit button. When verification succeeds, TradeIcbcPwdSubActivity opens for a result, and a
 * result code of 1 closes this screen as well.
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

public class TradeIcbcFindPwdActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The same business type is sent to both sendSmsCode and verifyFuturesSms, so the code that is
     * requested and the code that is verified share one type.
     */
    String businessCode = "100005";//验证码类型

    private TextView nameTitleView;
    private TextView codeTitleView;
    private TextView telphoneTitleView;
    private TextView nameView;
    private ClearAllEditText codeEdit;
    private TextView telphoneView;
    private TextView sendCodeView;
    private Button openAccountButton;

    /**
     * A random six-character code made on the client. It is sent to queryRandomId to fetch the
     * image, and again with sendSmsCode, so the text the user types can be matched to the image
     * shown. It is regenerated on every refresh.
     */
    String picCode;
    /**
     * Filled from the sendSmsCode response. It stays null until a response parses, and submitForm
     * refuses to verify while it is null.
     */
    VerifyCode smsVerifyCode;

    /**
     * These three mirror the text of their views and are written only by the text watchers. They
     * are null until the first edit, which TextUtils.isEmpty treats as empty.
     */
    private String fundAccount;
    private String verifyCodeInput;
    private String telphone;

    /**
     * Created lazily on the first successful send and reused afterwards. It is cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * These dialog views are reassigned each time the dialog is built, so the callback in
     * loadPicCode draws into the image of the most recent dialog.
     */
    ImageView picCodeImage;
    TextView changePicCodeView;
    TextView submitPicCodeView;

    EditText picCodeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tradeicbc_findpwd);
        initCommonViews();
        initViews();
    }

    protected void initViews() {

        this.findViewById(R.id.back_arrow).setOnClickListener(this);
        this.findViewById(R.id.info_text).setOnClickListener(this);
        sendCodeView = (TextView) findViewById(R.id.tv_msg_vcode);
        sendCodeView.setOnClickListener(this);
        nameTitleView = (TextView) findViewById(R.id.name_title);
        codeTitleView = (TextView) findViewById(R.id.code_title);
        telphoneTitleView = (TextView) findViewById(R.id.telphone_title);
        nameView = ((TextView) findViewById(R.id.name_text));
        codeEdit = ((ClearAllEditText) findViewById(R.id.code_text));
        telphoneView = ((TextView) findViewById(R.id.telphone_text));
        openAccountButton = ((Button) findViewById(R.id.open_account_btn));
        openAccountButton.setOnClickListener(this);

        nameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                fundAccount = s.toString();

                if (fundAccount.length() > 0) {
                    nameTitleView.setVisibility(View.VISIBLE);
                } else {
                    nameTitleView.setVisibility(View.INVISIBLE);
                }

                updateOpenButton();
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
                // The code is stored in upper case, for example "ab1c" becomes "AB1C". The length
                // is unchanged, so the four-character check in updateOpenButton still holds.
                verifyCodeInput = s.toString().toUpperCase();

                if (verifyCodeInput.length() > 0) {
                    codeTitleView.setVisibility(View.VISIBLE);
                } else {
                    codeTitleView.setVisibility(View.INVISIBLE);
                }

                updateOpenButton();
            }
        });

        telphoneView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                telphone = s.toString();
                if (telphone.length() > 0) {
                    telphoneTitleView.setVisibility(View.VISIBLE);
                } else {
                    telphoneTitleView.setVisibility(View.INVISIBLE);
                }
                updateOpenButton();
            }
        });

        // Prefills only when logged in and GoldApplication.pageSize is 2. setText triggers the
        // watchers above, so fundAccount and telphone are filled and the button state is
        // refreshed.
        if (GoldApplication.getInstance().isLoggedIn()) {
            User user = GoldApplication.getInstance().loadUserProfile();
            if (user != null) {
                if(GoldApplication.pageSize==2){
                    nameView.setText(user.getFundAccount());
                    telphoneView.setText(user.getAuthacct_value());
                }
            }
        }
    }

    /**
     * The button is enabled only when all three inputs are non-empty and the code is exactly four
     * characters. For example, "12345" or "123" leaves it disabled.
     */
    private void updateOpenButton() {
        if (!TextUtils.isEmpty(fundAccount)
                && !TextUtils.isEmpty(telphone)
                && !TextUtils.isEmpty(verifyCodeInput) && verifyCodeInput.length() == 4) {
            openAccountButton.setEnabled(true);
        } else {
            openAccountButton.setEnabled(false);
        }
    }


    /**
     * The checks run in a fixed order and return at the first failure, each with its own toast. A
     * repeat click reported by ClickThrottle returns before any check.
     */
    private void submitForm() {
        if(ClickThrottle.isRepeatClick()){
            return;
        }

        if (TextUtils.isEmpty(fundAccount)) {
            ActivityNavigator.showToast(getContext(), "账号不能为空");
            return;
        }
        if (TextUtils.isEmpty(telphone)) {
            ActivityNavigator.showToast(getContext(), "手机号不能为空");
            return;
        }

        if (TextUtils.isEmpty(verifyCodeInput)) {
            ActivityNavigator.showToast(getContext(), "验证码不能为空");
            return;
        }

        // A null smsVerifyCode means no send response has been parsed yet, so there is no code id
        // to verify against. It reuses the empty-code message.
        if (smsVerifyCode == null) {
            ActivityNavigator.showToast(getContext(), "验证码不能为空");
            return;
        }

        // The loading indicator shown here is hidden in both the success and failure callbacks of
        // verifySmsCode.
        showLoading("");
        verifySmsCode(telphone, smsVerifyCode.getVerifyCodeId(), verifyCodeInput, businessCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 1 leaves this screen open so the user can retry.
        if(resultCode == 1){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching sendCodeView after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.info_text:
                ActivityNavigator.callCustomerService(getContext());
                break;
            case R.id.open_account_btn:
                submitForm();
                break;
            case R.id.tv_msg_vcode:
                // The image-code dialog binds the phone number when it is built, so an empty
                // number is rejected before the dialog opens.
                if (TextUtils.isEmpty(telphone)) {
                    ActivityNavigator.showToast(getContext(), "手机号不能为空");
                    return;
                }
                showPicCodeDialog(telphone);
                break;
            default:
                break;
        }
    }

    /**
     * 图形验证码dialog
     * @param phone 手机号
     */
    private void showPicCodeDialog(final String phone) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_picverifycode_view, null);
        picCodeEdit = (EditText) view.findViewById(R.id.edit_pic_code);
        picCodeImage = (ImageView) view.findViewById(R.id.iv_image);
        changePicCodeView = (TextView) view.findViewById(R.id.tv_change_image);
        submitPicCodeView = (TextView) view.findViewById(R.id.tv_sub);
        changePicCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replacing picCode before reloading keeps the code sent on submit paired with the
                // image now on screen.
                picCode = StringUtils.randomCode(false, 6);
                loadPicCode(picCode);
            }
        });
        submitPicCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is ignored with no message, and the dialog stays open.
                if (TextUtils.isEmpty(picCodeEdit.getText().toString())) {
                    return;
                }
                // The dialog is dismissed at once without waiting for the response. The outcome is
                // reported by toasts in requestSmsCode.
                requestSmsCode(picCode, phone, picCodeEdit.getText().toString(), businessCode, 1);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
        // The first image is requested after the dialog is shown, so the callback draws into a
        // visible dialog.
        picCode = StringUtils.randomCode(false, 6);
        loadPicCode(picCode);
    }

    private void loadPicCode(String code) {
        // Only success is handled. The server returns the image as a Base64 string, which is
        // decoded into a bitmap. A missing or empty image leaves the view unchanged.
        GoldTradingApi.queryRandomId(code, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                VerifyCode getVerifyCode = JsonParser.getInstance().parse(
                        responseBody, VerifyCode.class);
                if (getVerifyCode != null && !TextUtils.isEmpty(getVerifyCode.getImg())) {
                    picCodeImage.setImageBitmap(CryptoUtils
                            .decodeBase64Bitmap(getVerifyCode.getImg()));
                }
            }
        });
    }


    /**
     * Stores the parsed response in smsVerifyCode whether or not it reports success. A null parse
     * shows nothing.
     */
    public void requestSmsCode(String code, String phoneNum, String imgCode, String type, int isVoice) {
        GoldTradingApi.sendSmsCode(code, phoneNum, imgCode, type, isVoice, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                smsVerifyCode = JsonParser
                        .getInstance().parse(responseBody, VerifyCode.class);
                if (smsVerifyCode != null) {
                    if (smsVerifyCode.isOk()) {
                        // On success the countdown starts and the send view is disabled until
                        // onFinish re-enables it, which blocks repeat sends for 120 seconds.
                        startCountDown();
                        sendCodeView.setEnabled(false);
                        ActivityNavigator.showToast(getContext(), "验证码发送成功，请查收短信");
                    } else {
                        // This toast overload takes no context, unlike the success message above.
                        ActivityNavigator.showToast(smsVerifyCode.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ActivityNavigator.showToast(getContext(), "验证码发送错误");
            }
        });
    }

    private void startCountDown() {
        if (countDownTimer == null) {
            // The timer counts 120000 ms in 1000 ms ticks, and integer division gives whole
            // seconds. For example, 45500 ms left shows "45s后重新获取".
            countDownTimer = new CountDownTimer(120000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    sendCodeView.setText(millisUntilFinished / 1000 + "s后重新获取");
                }

                @Override
                public void onFinish() {
                    sendCodeView.setEnabled(true);
                    sendCodeView.setText("获取验证码");
                }
            };
        }
        // start() is called on each successful send, so a reused timer restarts from the full 120
        // seconds.
        countDownTimer.start();
    }

    private void verifySmsCode(String phoneNum, String variCodeId, String inputCode, String type) {
        // Sends the phone number, the code id from the earlier send, the upper-cased input and the
        // business type.
        GoldTradingQuotationApi.verifyFuturesSms(phoneNum, variCodeId, inputCode, type, new ApiResponseHandler() {

            @Override
            public void onSuccess(byte[] responseBody) {
                hideLoading();
                QuoteBaseData data = JsonParser.getInstance().parse(responseBody, QuoteBaseData.class);
                if (data != null) {
                    // Success is signalled by an error_no of "0". Any other value shows
                    // error_info. A null parse only hides the loading indicator.
                    if(data.getError_no().equals("0")){
                        //成功
                        startActivityForResult(new Intent(getContext(), TradeIcbcPwdSubActivity.class).putExtra("type", 1), 0);
                    }else{
                        ActivityNavigator.showToast(data.getError_info());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The loading indicator is hidden after the base handler runs, so a network
                // failure does not leave it on screen.
                super.onFailure(statusCode, headers, responseBody, error);
                hideLoading();
                ActivityNavigator.showToast("请求失败");
            }
        });
    }
}
