/*
 * First step of password reset. The user enters a mobile and an SMS code, and the next button
 * sends both to the server for validation. On success the values are handed to ResetPwd2Activity
 * under its extra keys and this screen closes; on failure the server message appears in the tip
 * text.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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

@ContentView(R.layout.activity_reset_pwd)
public class ResetPwdActivity extends BaseValiCodeActivity {

    @ViewInject(R.id.et_code)
    private EditText mEtCode;

    @ViewInject(R.id.et_mobile)
    private EditText mEtMobile;

    @ViewInject(R.id.btn_next)
    private Button mBtnNext;

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;

    @ViewInject(R.id.iv_yangzhengma)
    private ImageView mIvYanZhengMa;

    @ViewInject(R.id.et_ivcode)
    private EditText mEtIvcode;

    private String mSesstionID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Event({R.id.btn_next})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // No local check runs here; an empty mobile or code is sent as is, and the server
                // decides.
                validateCode();
                break;
        }
    }
    private void validateCode() {
        final String mobile = mEtMobile.getText().toString();
        // Captured as finals so the success callback forwards exactly what was validated.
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
                // Uses the receiver's own key constants, so ResetPwd2Activity finds both values
                // under the names it reads.
                bundle.putString(ResetPwd2Activity.EXTRA_MOBILE, mobile);
                bundle.putString(ResetPwd2Activity.EXTRA_CODE, code);
                m.startActivity(ResetPwd2Activity.class, bundle);
                // Closing means going back from the password step skips this screen.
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
}
