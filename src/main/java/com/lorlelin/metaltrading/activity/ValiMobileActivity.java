/*
 * Completes a third-party sign-in by binding a phone number and verification code to the
 * third-party account. The login type and a JSON map of the third-party profile arrive in the
 * launching Intent. bindMobile picks the account id field for that type and sends everything as
 * one JSON string. Every callback path sets a result and finishes the screen, returning RESULT_OK
 * with the response only when the server body has code 200.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.LoginResp;
import com.lorlelin.metaltrading.network.RetrofitCallback;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.widget.Toolbar;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_vali_mobile)
public class ValiMobileActivity extends BaseValiCodeActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.et_mobile)
    private EditText mEtMobile;
    @ViewInject(R.id.et_code)
    private EditText mEtCode;
    @ViewInject(R.id.btn_next)
    private Button mBtnNext;

    /**
     * Intent key for an int login type. Types 1, 2 and 3 choose which profile field bindMobile
     * sends as uid, and a missing extra reads as 0.
     */
    public static final String EXTRA_LOGIN_TYPE = "extra_login_type";
    /**
     * Intent key for the third-party profile, sent as a JSON object of string keys to string
     * values and parsed in onCreate.
     */
    public static final String EXTRA_THIRD_INFO = "extra_third_info";
    /**
     * Result code for every failed bind, whether the server refused it or the call did not
     * complete.
     */
    public static final int RESULT_FAILED = -56;

    private boolean mCheckMobileRepeat;
    private int mLoginType;
    private Map<String, String> mThirdInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLoginType = getIntent().getIntExtra(EXTRA_LOGIN_TYPE, 0);
        String json = getIntent().getStringExtra(EXTRA_THIRD_INFO);

        // The anonymous TypeToken keeps the Map<String, String> type arguments at runtime, so Gson
        // builds a string map.
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        mThirdInfo = GsonUtil.gson.fromJson(json, type);
    }

    @Override
    protected void initView() {
        super.initView();

        // The base setup runs first; this override only replaces the toolbar title.
        mToolbar.setTitle("绑定手机");
    }

    @Event({R.id.btn_next})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                bindMobile();
                break;
        }
    }

    private void bindMobile() {
        Map<String, Object> params = new HashMap<>();


        String uid = null;

        // Types 1 and 2 send the profile's openid as uid, and type 3 sends its uid. Type 2 also
        // sends unionid, and any other type leaves uid null.
        if (mLoginType == 1) {
            uid = mThirdInfo.get("openid");
        } else if (mLoginType == 3) {
            uid = mThirdInfo.get("uid");
        } else if (mLoginType == 2) {
            uid = mThirdInfo.get("openid");
            params.put("unionid", mThirdInfo.get("unionid"));
        }

        params.put("mobile", mEtMobile.getText().toString());
        params.put("verifyCode", mEtCode.getText().toString());
        // The map is typed Object, so loginType is serialized as a JSON number rather than a
        // string.
        params.put("loginType", mLoginType);
        params.put("uid", uid);
        params.put("accessToken", mThirdInfo.get("access_token"));
        params.put("name", mThirdInfo.get("name"));
        params.put("gender", mThirdInfo.get("gender"));
        params.put("iconurl", mThirdInfo.get("iconurl"));

        // The whole parameter map goes to the server as a single JSON string.
        Call<LoginResp> call = m.mAuthService.bindMobile(GsonUtil.gson.toJson(params));
        call.enqueue(new RetrofitCallback<LoginResp>() {
            @Override
            public void onSuccessResponse(Call<LoginResp> call, Response<LoginResp> response) {
                super.onSuccessResponse(call, response);

                // The body is read only when the HTTP call succeeded and has content; otherwise
                // the bind counts as failed.
                if (response.isSuccessful() && response.body() != null) {
                    LoginResp resp = response.body();

                    // Code 200 means the bind worked. The full response goes back as JSON under
                    // the "resp" extra so the caller can rebuild a LoginResp.
                    if (resp.code == 200) {
                        Intent data = new Intent();
                        data.putExtra("resp", GsonUtil.gson.toJson(resp));
                        setResult(RESULT_OK, data);
                    } else {
                        // Any other code shows the server's message before returning
                        // RESULT_FAILED.
                        m.showToast(resp.msg);
                        setResult(RESULT_FAILED);
                    }
                    finish();
                } else {
                    setResult(RESULT_FAILED);
                    finish();
                }
            }

            @Override
            public void onFailResponse(Response<LoginResp> response) {
                super.onFailResponse(response);

                setResult(RESULT_FAILED);
                finish();
            }

            @Override
            public void onFailure(Call<LoginResp> call, Throwable t) {
                super.onFailure(call, t);

                setResult(RESULT_FAILED);
                finish();
            }
        });
    }
}
