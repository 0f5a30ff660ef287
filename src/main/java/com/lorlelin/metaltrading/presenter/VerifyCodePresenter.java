/*
 * Requests an image verification code and sends an SMS code for a ModifyView. loadVerifyCode
 * passes the image from queryRandomId to showModifyResult. sendVerifyCode sends the SMS request
 * and, on an ok response, stores the returned id in verifyCodeId and shows it through
 * showModifyTip. The field is written only inside that callback.
 */
package com.lorlelin.metaltrading.presenter;

import android.util.Log;

import com.lorlelin.metaltrading.bean.VerifyCode;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.ModifyView;

import org.apache.http.Header;

public class VerifyCodePresenter extends BasePresenter<ModifyView> {

    /**
     * Stays null until an ok SMS response arrives while a view is attached, and each later ok
     * response overwrites it.
     */
    private String verifyCodeId;

    public void loadVerifyCode(final String mobileno) {
        GoldTradingApi.queryRandomId(mobileno, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] result) {
                VerifyCode bean = JsonParser.getInstance().parse(result, VerifyCode.class);
                if (view != null && bean != null) {
                    // The image is shown without an ok check; only a null bean is skipped.
                    view.showModifyResult(bean.getImg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure is only logged, and the view gets no callback.
                Log.e("dev_test", "ee==" + error);
            }
        });
    }


    /**
     * 发送短信验证码
     */
    public boolean sendVerifyCode(String mobileno, String mvc, String problem, String bankno, int sethandpwd) {
        GoldTradingApi.sendSmsCode(mobileno, mvc, problem, bankno, sethandpwd, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] result) {
                VerifyCode bean = JsonParser.getInstance().parse(result, VerifyCode.class);
                // A null bean produces no view callback at all.
                if (bean != null && bean.isOk()) {
                    if (view != null) {
                        String ri = bean.getVerifyCodeId();
                        // The id is stored only when a view is attached, so a response arriving
                        // after detachView leaves the previous value in place.
                        verifyCodeId = ri;
                        view.showModifyTip(verifyCodeId);
                    }
                } else if (bean != null && !bean.isOk()) {
                    if (view != null) {
                        view.showModifyError(bean.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (view != null) {
                    view.showModifyError("验证码发送错误");
                }
            }
        });
        // Returns true as soon as the request is queued. Whether the send succeeded is reported
        // later through the view.
        return true;
    }
}
