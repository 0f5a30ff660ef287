/*
 * Re-uploads ID-card photos and then confirms the re-upload with an ID number and address,
 * reporting to WithdrawView. A private upload method is keyed by photo type "1" for the front and
 * "2" for the back. Front messages go to showBankName and back messages to showFee. A successful
 * photo upload hands the view the stored picture URL for that side. Confirming succeeds through
 * resetWithdrawForm and otherwise reports through showBalance.
 */
package com.lorlelin.metaltrading.presenter;

import android.text.TextUtils;

import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.UploadIDCardPicResult;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.WithdrawView;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;

public class IdCardReuploadPresenter extends BasePresenter<WithdrawView> {

    public void finishIdCardReupload(String idCardNo, String idCardAddress) {
        // Empty input returns without any message or request.
        if (TextUtils.isEmpty(idCardNo) || TextUtils.isEmpty(idCardAddress)) {
            return;
        }
        if (view != null) {
            // This path guards view before showing progress, unlike the photo uploads, so it can
            // run without an attached view.
            view.showError("正在完成身份证重传...");
        }
        GoldTradingApi.submitIdCardUrls(idCardNo,idCardAddress, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                if (view != null) {
                    view.hideLoading();
                }
                final Result result = JsonParser.getInstance().parse(response, Result.class);
                // A null parse does nothing beyond hiding the indicator. An ok reply resets the
                // form, and any other reply shows the server message through showBalance.
                if (result == null) {
                } else if (result.isOk()) {
                    if (view != null) {
                        view.resetWithdrawForm();
                    }
                } else if (!result.isOk()) {
                    if (view != null) {
                        view.showBalance(result.getErrorMsg());
                    }
                } 
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorBody, Throwable error) {
                if (view != null) {
                    view.hideLoading();
                }
                if (view != null) {
                    // A transport failure shows a fixed re-upload error text instead of a server
                    // message.
                    view.showBalance("身份证重传错误");
                }
            }
        });
    }

    public void uploadFrontIdCardReupload(File file) {
        // Only an existing file reaches the upload; otherwise that side's message method reports a
        // missing file and no request is made.
        if (file != null && file.exists()) {
            uploadIdCardReuploadPhoto(file, "1");
        } else {
            if (view != null) {
                view.showBankName("身份证正面照片文件不存在");
            }
        }
    }

    public void uploadBackIdCardReupload(File file) {
        if (file != null && file.exists()) {
            uploadIdCardReuploadPhoto(file, "2");
        } else {
            if (view != null) {
                view.showFee("身份证反面照片文件不存在");
            }
        }
    }

    private void uploadIdCardReuploadPhoto(File file, String photoType) {

        // Only the two public wrappers call this, passing "1" or "2". In the callbacks, any type
        // that is not "1" takes the back branch.
        final boolean isFront = "1".equals(photoType);
        final boolean isBack = "2".equals(photoType);
        try {
            if (isFront) {
                // view is dereferenced here without a guard, so an upload needs an attached view.
                view.showError("正在重传身份证正面照片...");
            } else if (isBack) {
                view.showError("正在重传身份证反面照片...");
            }
            // Both sides use uploadIdCardBack and are told apart by photoType.
            GoldTradingApi.uploadIdCardBack(file, photoType, new ApiResponseHandler() {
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
                                // A front reply passes on its front URL and a back reply its back
                                // URL; the other side's URL field is not read.
                                view.showWithdrawTip(result.getPicIDCardFrontUrl());
                            }
                        } else {
                            if (view != null) {
                                view.showAmount(result.getPicIDCardBackUrl());
                            }
                        }
                    } else {
                        if (isFront) {
                            if (view != null) {
                                view.showBankName(result.getErrorMsg());
                            }
                        } else {
                            if (view != null) {
                                view.showFee(result.getErrorMsg());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorBody, Throwable error) {
                    if (view != null) {
                        view.hideLoading();
                    }
                    if (isFront) {
                        if (view != null) {
                            view.showBankName("身份证正面照片上传未知异常");
                        }
                    } else {
                        if (view != null) {
                            view.showFee("身份证反面照片上传未知异常");
                        }
                    }
                }
            });
        } catch (FileNotFoundException e) {
            // Catches FileNotFoundException from the upload call and reports it like the wrappers'
            // missing-file case.
            if (view != null) {
                view.hideLoading();
            }
            if (isFront) {
                if (view != null) {
                    view.showBankName("身份证正面照片文件不存在");
                }
            } else if (isBack) {
                if (view != null) {
                    view.showFee("身份证反面照片文件不存在");
                }
            }
        }
    }}
