/*
 * Routes Retrofit responses in the CommonResult envelope to overridable hooks. onResponse sends
 * HTTP errors, empty bodies and non-200 codes to onFailResponse, code 408 to onTokenOvertime, and
 * code 200 to both onSuccessResponse overloads. Transport errors go to onFailure, which only shows
 * a message and logs. Subclasses override the hooks they need; only the logout and
 * transport-failure handlers have default behaviour.
 */
package com.lorlelin.metaltrading.network;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lorlelin.metaltrading.activity.LoginActivity;
import com.lorlelin.metaltrading.activity.MainActivity;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonResultCallback<T> implements Callback<CommonResult<T>> {

    BaseData m = BaseData.newInstance();

    public void onResponse(Call<CommonResult<T>> call, Response<CommonResult<T>> response) {
        // A non-2xx status or a missing body never reaches the code checks, and the fixed message
        // replaces the server's text.
        if (!response.isSuccessful() || response.body() == null) {
            onFailResponse(response, "服务器异常");
            return;
        }
        CommonResult<T> resp = response.body();
        if (resp.code == 408) {
            //token过期 直接退出登录
            onTokenOvertime(response);
        } else if (resp.code != 200) {
            onFailResponse(response, resp.msg);
        } else {
            onSuccessResponse(call, resp, resp.data);
            onSuccessResponse(call, resp.data);
        }
    }

    /**
     * 请求成功，取到data数据
     *
     * @param call
     * @param t
     */
    public void onSuccessResponse(Call<CommonResult<T>> call, T t) {
    }

    public void onSuccessResponse(Call<CommonResult<T>> call, CommonResult<T> result, T t) {

    }

    /**
     * 请求失败，网络请求成功但服务器返回error
     *
     * @param response
     * @param msg
     */
    public void onFailResponse(Response<CommonResult<T>> response, String msg) {

    }

    /**
     * 登录过期
     * 退出登录，跳转到登录页
     *
     * @param response
     */
    public void onTokenOvertime(Response<CommonResult<T>> response) {
        BaseData.setUserInfo(null);
        // The back stack is cleared before MainActivity starts. LoginActivity starts after it, so
        // the login screen sits on top of a fresh main screen.
        ActivityUtils.finishAllActivities();
        ActivityUtils.startActivity(MainActivity.class);
        m.showToast("登录过期，请重新登录");
        ActivityUtils.startActivity(LoginActivity.class);
    }

    /**
     * 网络请求失败
     *
     * @param call
     * @param t
     */
    public void onFailure(Call<CommonResult<T>> call, Throwable t) {
        // The offline message appears only when the device has no connection. Other failures, such
        // as timeouts, are just logged, and onFailResponse is not called for them.
        if (!NetworkUtils.isConnected()) {
            m.showToast("当前网络不可用，请检查你的网络设置");
        }
        Logger.e(t, "net error");
    }
}
