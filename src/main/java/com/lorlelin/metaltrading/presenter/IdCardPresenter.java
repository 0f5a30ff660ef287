/*
 * Drives the real-name step of an account flow. It validates and submits the name, ID number and
 * address, uploads the front and back ID-card photos, and fires two status calls whose replies are
 * not used. Results go to RechargeView methods chosen per field and per photo side: showPayChannel
 * for the name, showRechargeAmount for the front photo, showRechargeTip for the back photo. A
 * change to one side's messages must keep that pairing. Both photo uploads share one private
 * method keyed by a photo type of "1" for the front and "2" for the back.
 */
package com.lorlelin.metaltrading.presenter;

import android.text.TextUtils;

import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.UploadIDCardPicResult;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.views.RechargeView;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;

public class IdCardPresenter extends BasePresenter<RechargeView> {

    /**
     * Reports an open-step status under the fixed code "300603". The reply is only printed to
     * standard output, and failures are ignored.
     */
    public void logOpenStep(String status){
        GoldTradingApi.getRealNameStep("300603",status,new ApiResponseHandler(){
            @Override
            public void onSuccess(byte[] response) {

                System.out.println("open step pram  : "+new String(response));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorBody, Throwable error) {
            }
        });
    }

    /**
     * Calls getIdCardInfo and ignores both outcomes.
     */
    public void sendPing(){
        GoldTradingApi.getIdCardInfo(new ApiResponseHandler(){
            @Override
            public void onSuccess(byte[] response) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorBody, Throwable error) {
            }
        });
    }

    public void submitIdCardInfo(String realName, String idCardNo, String idCardAddress) {
        // The checks run in the order name, ID number, address and stop at the first failure, so
        // only one message is shown per call.
        if (TextUtils.isEmpty(realName)) {
            view.showPayChannel("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(idCardNo)) {
            view.showPayResult("身份证号码不能为空");
            return;
        }
        if (TextUtils.isEmpty(idCardAddress)) {
            view.showOrderNo("地址不能为空");
            return;
        }
        // The address must reach a width of 20 as measured by StringUtils.getDisplayWidth. A
        // narrower address is rejected before any network call, through the same view method used
        // for an empty address.
        int country = StringUtils.getDisplayWidth(idCardAddress);
        if(country<20){
            view.showOrderNo("地址字数不可少于10个汉字");
            return;
        }
        // From here on view is used without a guard, so a view must be attached when this method
        // runs.
        view.showError("正在更新身份证信息");
        GoldTradingApi.submitRealNameInfo(realName, idCardNo, idCardAddress, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                if (view != null) {
                    view.hideLoading();
                }
                final Result result = JsonParser.getInstance().parse(response, Result.class);
                // An unparsable reply ends the call silently once the indicator has been hidden.
                if (result == null) {
                    return;
                }
                if (result.isOk()) {
                    if (view != null) {
                        // Success is signalled through finishPay; a not-ok reply passes the
                        // server's error message to showRechargeError.
                        view.finishPay();
                    }
                } else {
                    if (view != null) {
                        view.showRechargeError(result.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorBody, Throwable error) {
                if (view != null) {
                    view.hideLoading();
                    view.showRechargeError("网络错误,请重试");
                }
            }
        });
    }

    public void uploadFrontIdCard(File file) {
        // Only an existing file is uploaded. A null or missing file is reported at once, without a
        // request.
        if (file != null && file.exists()) {
            uploadIdCardPhoto(file, "1");
        } else {
            if (view != null) {
                view.showRechargeAmount("身份证正面照片文件不存在");
            }
        }
    }

    public void uploadBackIdCard(File file) {
        if (file != null && file.exists()) {
            uploadIdCardPhoto(file, "2");
        } else {
            if (view != null) {
                view.showRechargeTip("身份证反面照片文件不存在");
            }
        }
    }

    private void uploadIdCardPhoto(File file, String photoType) {

        // Both flags are computed once and captured by the callback, so its branches follow the
        // side the upload started with.
        final boolean isFront = "1".equals(photoType);
        final boolean isBack = "2".equals(photoType);
        try {
            if (isFront) {
                view.showError("正在上传身份证正面照片...");
            } else if (isBack) {
                view.showError("正在上传身份证反面照片...");
            }
            // Both sides go through uploadIdCardFront and are told apart by photoType. This call
            // can throw FileNotFoundException, which is caught below.
            GoldTradingApi.uploadIdCardFront(file, photoType, new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] response) {
                    if (view != null) {
                        view.hideLoading();
                    }
                    final UploadIDCardPicResult result = JsonParser.getInstance().parse(response, UploadIDCardPicResult.class);
                    if (result == null) {
                        return;
                    }
                    if (result.isOk()) {
                        if (isFront) {
                            if (view != null) {
                                // A front-photo reply carries a name, ID number and address, which
                                // are handed to showRechargeInfo after startPay. A back photo only
                                // signals success through cancelPay.
                                view.startPay();
                                view.showRechargeInfo(result.getRealName(), result.getIdNo(), result.getAddress());
                            }
                        } else {
                            if (view != null) {
                                view.cancelPay();
                            }
                        }
                    } else {
                        if (isFront) {
                            if (view != null) {
                                view.showRechargeAmount(result.getErrorMsg());
                            }
                        } else {
                            if (view != null) {
                                view.showRechargeTip(result.getErrorMsg());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorBody, Throwable error) {
                    if (view != null) {
                        view.hideLoading();
                    }
                    // Failures keep the same side split: front messages go through
                    // showRechargeAmount, back messages through showRechargeTip.
                    if (isFront) {
                        if (view != null) {
                            view.showRechargeAmount("身份证正面照片上传未知异常");
                        }
                    } else {
                        if (view != null) {
                            view.showRechargeTip("身份证反面照片上传未知异常");
                        }
                    }
                }
            });
        } catch (FileNotFoundException e) {
            // A FileNotFoundException from the upload call, for example when the file is gone
            // after the exists() check, shows the same not-found messages as the public wrappers.
            if (view != null) {
                view.hideLoading();
            }
            if (isFront) {
                if (view != null) {
                    view.showRechargeAmount("身份证正面照片文件不存在");
                }
            } else if (isBack) {
                if (view != null) {
                    view.showRechargeTip("身份证反面照片文件不存在");
                }
            }
        }
    }
}
