/*
 * Signs a user in with mobile and password, then sets up push and instant messaging. On business
 * code 200, login stores the user with its secret key and token and remembers the mobile. It then
 * sets the JPush alias to the user id, requests a RongIM token, announces the change on EventBus
 * and finishes the given Activity. getRongToken stores the returned token and connects RongIM with
 * it; a rejected token starts the fetch again.
 */
package com.lorlelin.metaltrading.utils;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.entity.LoginReq;
import com.lorlelin.metaltrading.entity.LoginResp;
import com.lorlelin.metaltrading.entity.RongToken;
import com.lorlelin.metaltrading.entity.UserInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.network.RetrofitCallback;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class LoginHelper {

    /**
     * Host for the auth service, Context and toasts; both fields are set only through newInstance.
     */
    private BaseData m;

    private Activity mActivity;

    public static final String TAG_LOGIN_SUCCESS = "tag_login_success";

    public static LoginHelper newInstance(BaseData m, Activity activity) {
        LoginHelper loginHelper = new LoginHelper();
        loginHelper.m = m;
        loginHelper.mActivity = activity;

        return loginHelper;
    }

    public void login(String mobile, String pwd) {
        // The password leaves the device only as lowercase hex MD5, which the server must match.
        String pwd1 = EncryptUtils.encryptMD5ToString(pwd).toLowerCase();

        LoginReq req = new LoginReq();
        req.mobile = mobile;
        req.pwd = pwd1;

        Call<LoginResp> call = m.mAuthService.login(GsonUtil.gson.toJson(req));
        call.enqueue(new RetrofitCallback<LoginResp>() {
            @Override
            public void onSuccessResponse(Call<LoginResp> call, Response<LoginResp> response) {
                super.onSuccessResponse(call, response);
                LoginResp resp = response.body();
                // The body's own code decides the outcome: anything but 200 shows the server
                // message and leaves the screen open.
                if (resp.code != 200) {
                    m.showToast(resp.msg);
                } else {
                    // 设置推送别名
                    JPushInterface.setAlias(m.mContext, 1, resp.data.id);

                    // The secret key and token arrive beside the user data, so they are copied
                    // into it before it is stored.
                    UserInfo user = resp.data;
                    user.secretkey = resp.secretKey;
                    user.token = resp.token;

                    BaseData.setUserInfo(user);
                    BaseData.setRememberUser(mobile);

                    // Runs asynchronously, so the toast, events and finish do not wait for the IM
                    // connection.
                    getRongToken();

                    m.showToast("登录成功");

                    // Two events go out: a general user change and a login-success tag.
                    EventBus.getDefault().post(new EventWrapper(null, "tag_user_changed"));
                    EventBus.getDefault().post(new EventWrapper(null, TAG_LOGIN_SUCCESS));

                    // Closes the login screen only on success; every failure path leaves it open.
                    mActivity.finish();
                }
            }

            @Override
            public void onFailResponse(Response<LoginResp> response) {
                super.onFailResponse(response);
                m.showToast("登录失败");
            }

            @Override
            public void onFailure(Call<LoginResp> call, Throwable t) {
                super.onFailure(call, t);
                // Only a lost connection is reported; other transport errors show nothing here.
                if (!NetworkUtils.isConnected()) {
                    m.showToast("没有网络链接");
                }
            }
        });
    }

    public void getRongToken() {
        // Also called from loginRong when RongIM rejects the token, to fetch a fresh one.
        Call<CommonResult<RongToken>> call = m.mAuthService.getRongToken();
        call.enqueue(new CommonResultCallback<RongToken>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<RongToken>> call, CommonResult<RongToken> resp, RongToken response) {
                super.onSuccessResponse(call, resp, response);
                // Stored before connecting, so it is kept even if the connection then fails.
                BaseData.setRongToken(response.rcToken);

                // 连接融云服务器
                loginRong(response.rcToken);
            }

            @Override
            public void onFailResponse(Response<CommonResult<RongToken>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<RongToken>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void loginRong(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            // Each rejection triggers one more fetch and connect.
            @Override
            public void onTokenIncorrect() {
                // 重新获取token
                getRongToken();
            }

            // A successful connection does nothing further; the returned string is ignored.
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                m.showToast(errorCode.getMessage());
            }
        });
    }
}
