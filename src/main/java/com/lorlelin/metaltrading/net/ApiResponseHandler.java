/*
 * Base response handler that checks every successful HTTP body for a few app-wide error codes
 * before handing it to a subclass. The body is parsed into Result, and the login-expired, upgrade
 * and trade-account codes are acted on here, after which the body is dropped. Any other body
 * reaches the abstract onSuccess(byte[]), with a network error message substituted when one
 * specific code appears.
 */
package com.lorlelin.metaltrading.net;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.activity.SplashActivity;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.common.AppManager;
import com.lorlelin.metaltrading.common.Constants;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.widget.MyAlertDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiResponseHandler extends AsyncHttpResponseHandler {

    /**
     * Static, so all handler instances share one upgrade dialog, and a second upgrade response
     * does not stack another dialog on top of one still showing.
     */
    private static MyAlertDialog dialog;

    /**
     * Receives the body only when none of the shared codes was handled; subclasses put their own
     * parsing here.
     */
    public abstract void onSuccess(byte[] content);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        // 先解析通用结果，统一处理部分公共错误码
        Result result = JsonParser.getInstance().fromJson(binaryData, Result.class);
        // True means the response was consumed here, and the subclass callback is skipped.
        boolean isSuccess = false;
        if (result != null) {
            // 错误码为 20000020 时，登录过期
            if (!result.isOk()) {
                if (result.getErrorCode() == Constants.LOGIN_EXPIRED_ERROR_CODE) {
                    if (GoldApplication.getInstance().isLoggedIn()) {
                        // 用户登录状态下，退出登录并通知登录过期
                        GoldApplication.getInstance().logout();
                        Intent intent = new Intent("com.lorlelin.metaltrading.action.USER_LOGIN_EXPIRED");
                        intent.putExtra("ERROR_MSG", result.getErrorMsg());
                        LocalBroadcastManager.getInstance(GoldApplication.getInstance()).sendBroadcast
                                (intent);
                    }
                    // Set even when no user is logged in, so an expired-login reply never reaches
                    // the subclass.
                    isSuccess = true;
                } else if (result.getErrorCode() == Constants.UPGRADE_ERROR_CODE) {
                    if (AppManager.INSTANCE != null && AppManager.INSTANCE.getActivityStack() != null) {
                        Activity curAct = AppManager.INSTANCE.currentActivity();
                        // With no current activity, or with the splash screen in front, no dialog
                        // is shown, but the response is still consumed below.
                        if ((!(curAct instanceof SplashActivity)) && (curAct != null)) {
                            if (dialog == null || !dialog.isShowing()) {
                                dialog = ActivityNavigator.showTwoButtonDialog(curAct, "提示", result.getErrorMsg(),
                                        "退出", null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 点击退出后，退出整个 app
                                        GoldApplication.getInstance().exitApp();

                                    }
                                }, null);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                            }

                            dialog.show();
                        }
                    }
                    isSuccess = true;
                } else if (result.getErrorCode() == Constants.TRADE_ACCOUT_FAILURE) {
                    //交易接口发生错误时，清空当前 session
                    GoldApplication.getInstance().getTradeConfig().clearCurrentSession();
                    // The session is cleared before the broadcast goes out, so receivers already
                    // see the cleared state.
                    LocalBroadcastManager.getInstance(GoldApplication.getInstance()).sendBroadcast(new Intent
                            ("com.lorlelin.metaltrading.action.TRADE_FAILURE"));
                    isSuccess = true;
                }
            }
        }

        if (!isSuccess) {
            //处理20000001返回结果
            String errorInfo = new String(binaryData);
            try {
                JSONObject jsonObject = new JSONObject(errorInfo);
                // optInt yields 0 when error_no is absent or not a number, so only a body that
                // names the network error code gets its error_info replaced.
                int errorNo = jsonObject.optInt("error_no");
                if (errorNo == Constants.NET_ERROR_CODE) {
                    jsonObject.put("error_info", "网络异常，请稍候再试！");
                }
                errorInfo = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onSuccess(errorInfo.getBytes());
        }
    }

    /**
     * Empty, so transport failures produce no callback unless a subclass overrides this, as
     * UserMoveStatusHandler does.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }
}
