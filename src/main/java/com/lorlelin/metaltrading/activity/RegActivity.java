/*
 * First step of registration. On start it fetches an image captcha, stores its session id and
 * shows the decoded picture. The send button checks the mobile and captcha fields locally, then
 * asks the server whether the number can still be used, and only then requests an SMS code with
 * the mobile, the captcha text and that session id; success disables the button behind a
 * countdown. The next button submits the mobile and SMS code for checking and, on success, hands
 * both to Reg2Activity and closes this screen. The agreement radio and the two watched fields
 * together decide when next is enabled.
 */
package com.lorlelin.metaltrading.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.CheckMobileResp;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.IvYanzhengmaInfo;
import com.lorlelin.metaltrading.entity.VerCode;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.TimeCount;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_reg)
public class RegActivity extends BaseActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;

    @ViewInject(R.id.tv_zhucexieyi)
    private TextView mZhuCe;

    @ViewInject(R.id.et_ivcode)
    private EditText mEtIvcode;

    @ViewInject(R.id.tv_send)
    private TextView mTvSend;

    @ViewInject(R.id.et_code)
    private EditText mEtCode;

    @ViewInject(R.id.et_mobile)
    private EditText mEtMobile;

    @ViewInject(R.id.btn_next)
    private Button mBtnNext;

    @ViewInject(R.id.rb_se)
    private RadioButton mRadioBtn;

    @ViewInject(R.id.iv_yangzhengma)
    private ImageView mIvYanZhengMa;

    /**
     * True only while both the mobile and SMS code fields hold text; validateNext recomputes it
     * after every edit, and the agreement radio reads it when tapped.
     */
    private boolean notEmpty = false;

    /**
     * Session id of the captcha image currently shown; it stays empty until the first captcha
     * response arrives, and each reload of the image replaces it.
     */
    private String mSesstionID = "";

    /**
     * Resend countdown; only the success handler of the code request starts it, and onFinish hands
     * the send button back to the user.
     */
    private TimeCount mTimeCount = new TimeCount(120 * 1000, 100, new TimeCount.TimeListener() {

        @Override
        public void onTick(long millisUnFinish) {
            // Integer division drops the fraction, so 119999 ms left shows 119 and 999 ms left
            // shows 0.
            int sec = (int) (millisUnFinish / 1000);
            mTvSend.setText("重新发送（" + sec + "）");
        }

        @Override
        public void onFinish() {
            // Re-enables the send button that the code-send success handler disabled.
            mTvSend.setEnabled(true);
            mTvSend.setText("点击发送");
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown when the screen goes away, because its listener writes to mTvSend.
        mTimeCount.cancel();
        super.onDestroy();
    }

    private void initView(){
        mToolbar.setTitle("注册");
        mToolbar.setLeftAsBack(this);
        // Both fields share one watcher, since the next button depends on the pair rather than on
        // either field alone.
        mEtCode.addTextChangedListener(mNotEmptyWatcher);
        mEtMobile.addTextChangedListener(mNotEmptyWatcher);
    }

    private void initData(){
        // Loads the captcha at start so mSesstionID is set before the user can request an SMS
        // code.
        getIvData();
    }

    @Event({ R.id.tv_zhucexieyi, R.id.tv_send, R.id.btn_next, R.id.rb_se, R.id.iv_yangzhengma })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zhucexieyi:
                Bundle bundle = new Bundle();
                bundle.putString("tran_extra_url", com.lorlelin.metaltrading.net.ServerSettings.url("http://203.0.113.16:80/app/page/newpage.html"));
                bundle.putString("tran_extra_title", "注册协议");
                // Opens the registration agreement in the web view screen, passing the page
                // address and title as extras.
                m.startActivity(TranWebViewActivity.class, bundle);
                break;
            case R.id.tv_send:
                // Local checks run first; only if they pass does checkMobile go to the server, and
                // it chains into newSendCode itself.
                if (validateMobile()) {
                    checkMobile();
                }
                break;
            case R.id.btn_next:
                // No local check here; the button is only enabled by validateNext or the radio
                // when both fields hold text.
                validateCode();
                break;
            case R.id.rb_se:
                // Tapping the agreement radio enables next only if both fields are filled; this
                // branch never disables it.
                if (notEmpty)
                {
                    mBtnNext.setEnabled(true);
                }
                break;
            case R.id.iv_yangzhengma:
                // Tapping the image fetches a fresh captcha, replacing both the picture and
                // mSesstionID.
                getIvData();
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
            // Runs after every edit of either watched field.
            validateNext();
        }
    };

    private void validateNext() {
        String mobile = mEtMobile.getText().toString();
        String code = mEtCode.getText().toString();

        // For example, mobile "13800000000" with an empty code field gives false.
        notEmpty = !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(code);

        // The radio is enabled on every edit, and next additionally needs the radio checked, so
        // filled fields alone do not enable it.
        mRadioBtn.setEnabled(true);
        mBtnNext.setEnabled(notEmpty && mRadioBtn.isChecked());
    }

    private boolean validateMobile() {
        boolean res = false;
        String mobile = mEtMobile.getText().toString();
        // Checks run in order: empty mobile, empty captcha text, then mobile format; the first
        // failure shows its toast and the method returns false.
        if (TextUtils.isEmpty(mobile)) {
            m.showToast("请输入手机号");
        } else if (TextUtils.isEmpty(mEtIvcode.getText().toString())) {
            m.showToast("请输入图形验证码");
        } else if (!RegexUtils.isMobileSimple(mobile)) {
            m.showToast("手机号格式错误");
        } else {
            res = true;
        }
        return res;
    }

    private void checkMobile() {
        Map<String, Object> paramsMap = new HashMap<>();
        // Only the mobile goes to this availability check; the captcha text is sent later by
        // newSendCode.
        paramsMap.put("mobile", mEtMobile.getText().toString());

        Call<CommonResult<CheckMobileResp>> call = m.mAuthService.checkMobile(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<CheckMobileResp>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<CheckMobileResp>> call, CheckMobileResp response) {
                super.onSuccessResponse(call, response);
                // A usable value of 0 means the number is already registered and stops here; any
                // other value, such as 1, goes on to request the SMS code.
                if (response.usable == 0) {
                    m.showToast("该手机号已注册！");
                } else {
                    newSendCode();
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<CheckMobileResp>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<CheckMobileResp>> call, Throwable t) {
                super.onFailure(call, t);
                m.showToast(t.getMessage());
            }
        });
    }

    private void sendCode() {
        final String mobile = mEtMobile.getText().toString();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mobile);

        Call<CommonResult<VerCode>> call = m.mAuthService.sendCode(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<VerCode>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<VerCode>> call, VerCode response) {
                super.onSuccessResponse(call, response);
                // 计时器开始计时
                mTimeCount.start();
                mTvSend.setEnabled(false);
                mTvSend.setText("重新发送（120秒）");
            }

            @Override
            public void onFailResponse(Response<CommonResult<VerCode>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<VerCode>> call, Throwable t) {
                super.onFailure(call, t);
                m.showToast(t.getMessage());
            }
        });
    }

    private void newSendCode() {
        final String mobile = mEtMobile.getText().toString();
        // Captcha text and the stored session id are sent together, so the server can match the
        // text to the image that was shown.
        final String captcha = mEtIvcode.getText().toString();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("captcha", captcha);
        paramsMap.put("sessionId", mSesstionID);

        Call<CommonResult<VerCode>> call = m.mAuthService.newSendCode(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<VerCode>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<VerCode>> call, CommonResult<VerCode> resp, VerCode response) {
                super.onSuccessResponse(call, resp, response);
                // 计时器开始计时
                mTimeCount.start();
                mTvSend.setEnabled(false);
                // Sets the label at once, before the first tick replaces it with the live count.
                mTvSend.setText("重新发送（120秒）");
            }

            @Override
            public void onFailure(Call<CommonResult<VerCode>> call, Throwable t) {
                super.onFailure(call, t);
                m.showToast(t.getMessage());
            }

            @Override
            public void onFailResponse(Response<CommonResult<VerCode>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }
        });
    }

    private void validateCode() {
        // Both values are captured as finals so the success callback forwards exactly what was
        // submitted.
        final String mobile = mEtMobile.getText().toString();
        final String code = mEtCode.getText().toString();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("verifyCode", mEtCode.getText().toString());

        Call<CommonResult<String>> call = m.mAuthService.validateCode(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<String>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, String response) {
                super.onSuccessResponse(call, response);
                Bundle bundle = new Bundle();
                // Mobile and code are passed on so the next registration step can use them; finish
                // closes this screen, so going back from the next step does not return here.
                bundle.putString("extra_mobile", mobile);
                bundle.putString("extra_code", code);
                m.startActivity(Reg2Activity.class, bundle);
                finish();
            }

            @Override
            public void onFailResponse(Response<CommonResult<String>> response, String msg) {
                super.onFailResponse(response, msg);
                // Shows the server's failure message in the tip text rather than as a toast.
                setText(R.id.tv_tip, msg);
            }

            @Override
            public void onFailure(Call<CommonResult<String>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void getIvData() {
        Call<CommonResult<IvYanzhengmaInfo>> call = m.mAuthService.getIvData();
        call.enqueue(new CommonResultCallback<IvYanzhengmaInfo>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<IvYanzhengmaInfo>> call, CommonResult<IvYanzhengmaInfo> resp, IvYanzhengmaInfo response) {
                super.onSuccessResponse(call, resp, response);
                // Stores the session id before drawing the image, so the next send pairs the
                // user's text with this captcha.
                mSesstionID = response.getSessionId();
                // The captcha arrives as Base64 text; it is decoded to bytes and then to a bitmap
                // for the image view.
                byte[] decodedString = Base64.decode(response.getCaptchaBase64(), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                mIvYanZhengMa.setImageBitmap(decodedByte);
            }

            @Override
            public void onFailResponse(Response<CommonResult<IvYanzhengmaInfo>> response, String msg) {
                super.onFailResponse(response, msg);
            }

            @Override
            public void onFailure(Call<CommonResult<IvYanzhengmaInfo>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
}
