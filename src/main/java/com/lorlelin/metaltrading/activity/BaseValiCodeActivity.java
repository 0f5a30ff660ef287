/*
 * Verifies a mobile number by SMS code, guarded by an image captcha fetched from the server. On
 * create it reads whether to check the number first and loads a captcha image, storing the session
 * id that comes with it; tapping the image fetches a new one. Tapping send validates the inputs,
 * optionally calls checkMobile, and then requests the SMS code with the mobile, the typed captcha
 * and the stored session id. A successful request starts a countdown that keeps the send view
 * disabled. The next button is enabled only while both the mobile and SMS code fields are
 * non-empty.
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

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

public class BaseValiCodeActivity extends BaseActivity {

    /**
     * Boolean intent extra; when it is absent, initData treats it as true, so the number check
     * runs before sending.
     */
    public static final String EXTRA_CHECK_MOBILE_REPEAT = "extra_check_mobile_repeat";

    @ViewInject(R.id.et_code)
    private EditText mEtCode;
    @ViewInject(R.id.et_mobile)
    private EditText mEtMobile;
    @ViewInject(R.id.tv_send)
    private TextView mTvSend;
    @ViewInject(R.id.btn_next)
    private Button mBtnNext;
    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.iv_yangzhengma)
    private ImageView mIvYanZhengMa;
    @ViewInject(R.id.et_ivcode)
    private EditText mEtIvcode;
    /**
     * Session id of the most recent captcha image. It stays empty until getIvData succeeds and is
     * overwritten on each refresh, so the typed captcha must match the latest image.
     */
    private String mSesstionID = "";

    protected boolean mIsCheckMobileRepeat = false;
    /**
     * Counts down two minutes (2 * 60 * 1000 = 120000 ms). onTick turns the remaining milliseconds
     * into whole seconds by integer division, so 119950 ms shows 119; onFinish is the only place
     * the send view is re-enabled after a successful send.
     */
    private TimeCount mTimeCount = new TimeCount(2 * 60 * 1000, 100, new TimeCount.TimeListener() {
        @Override
        public void onTick(long millisUntilFinished) {
            int sec = (int) (millisUntilFinished / 1000);
            mTvSend.setText("重新发送（" + sec + "）");
        }

        @Override
        public void onFinish() {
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
        // Cancelled before the activity goes away, so no later tick or finish callback writes to
        // the send view of a destroyed screen.
        mTimeCount.cancel();
        super.onDestroy();
    }

    protected void initView() {
        mToolbar.setTitle("验证账号");
        mToolbar.setLeftAsBack(this);

        // Only the mobile and SMS code fields are watched; the captcha field has no effect on the
        // next button.
        mEtCode.addTextChangedListener(mNotEmptyWatcher);
        mEtMobile.addTextChangedListener(mNotEmptyWatcher);
    }

    private void initData() {
        mIsCheckMobileRepeat = getIntent().getBooleanExtra(EXTRA_CHECK_MOBILE_REPEAT, true);
        getIvData();
    }

    @Event({R.id.tv_send, R.id.iv_yangzhengma})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // Send goes through validateMobile first. With the check flag set, the SMS request
                // is made only from checkMobile's success callback; otherwise it is made directly.
                if (validateMobile()) {
                    if (mIsCheckMobileRepeat) {
                        checkMobile();
                    } else {
                        newSendCode();
                    }
                }
                break;
            case R.id.iv_yangzhengma:
                // Tapping the image requests a fresh captcha and replaces the stored session id.
                getIvData();
                break;
        }
    }

    private TextWatcher mNotEmptyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            validateNext();
        }
    };

    private void validateNext() {
        String mobile = mEtMobile.getText().toString();
        String code = mEtCode.getText().toString();
        mBtnNext.setEnabled(!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(code));
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast: empty mobile, then
     * empty captcha, then RegexUtils.isMobileSimple on the mobile. An empty captcha is therefore
     * reported even when the number format is also wrong.
     */
    private boolean validateMobile() {
        boolean valid = false;
        String mobile = mEtMobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            m.showToast("请输入手机号");
        } else if (TextUtils.isEmpty(mEtIvcode.getText().toString())) {
            m.showToast("请输入图形验证码");
        } else if (!RegexUtils.isMobileSimple(mobile)) {
            m.showToast("手机号格式错误");
        } else {
            valid = true;
        }
        return valid;
    }

    private void sendCode() {
        String mobile = mEtMobile.getText().toString();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mobile);
        Call<CommonResult<VerCode>> call = m.mAuthService.sendCode(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<VerCode>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<VerCode>> call, VerCode response) {
                super.onSuccessResponse(call, response);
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
            }
        });
    }

    private void checkMobile() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mEtMobile.getText().toString());
        Call<CommonResult<CheckMobileResp>> call = m.mAuthService.checkMobile(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<CheckMobileResp>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<CheckMobileResp>> call, CheckMobileResp response) {
                super.onSuccessResponse(call, response);
                // A usable value of 1 shows a toast and stops; any other value continues to
                // newSendCode. Failures here reach only the base handlers, with no toast.
                if (response.usable == 1) {
                    m.showToast("该手机号尚未注册！");
                } else {
                    newSendCode();
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<CheckMobileResp>> response, String msg) {
                super.onFailResponse(response, msg);
            }

            @Override
            public void onFailure(Call<CommonResult<CheckMobileResp>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Reads the fields again at request time, so edits made during the checkMobile round trip are
     * what get sent.
     */
    private void newSendCode() {
        String mobile = mEtMobile.getText().toString();
        String captcha = mEtIvcode.getText().toString();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("captcha", captcha);
        paramsMap.put("sessionId", mSesstionID);
        Call<CommonResult<VerCode>> call = m.mAuthService.newSendCode(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<VerCode>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<VerCode>> call, CommonResult<VerCode> resp, VerCode response) {
                super.onSuccessResponse(call, resp, response);

                // Starts the countdown and disables the send view at once; the text shows 120
                // seconds until the first tick replaces it.
                mTimeCount.start();
                mTvSend.setEnabled(false);
                mTvSend.setText("重新发送（120秒）");
            }

            @Override
            public void onFailure(Call<CommonResult<VerCode>> call, Throwable t) {
                super.onFailure(call, t);
                // On a transport failure, the exception message is shown as the toast.
                m.showToast(t.getMessage());
            }

            @Override
            public void onFailResponse(Response<CommonResult<VerCode>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }
        });
    }


    private void getIvData() {
        Call<CommonResult<IvYanzhengmaInfo>> call = m.mAuthService.getIvData();
        call.enqueue(new CommonResultCallback<IvYanzhengmaInfo>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<IvYanzhengmaInfo>> call, CommonResult<IvYanzhengmaInfo> resp, IvYanzhengmaInfo response) {
                super.onSuccessResponse(call, resp, response);
                mSesstionID = response.getSessionId();
                // The captcha arrives as Base64 text; it is decoded to bytes and then to a Bitmap
                // by BitmapFactory, which returns null for bytes it cannot read as an image.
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
