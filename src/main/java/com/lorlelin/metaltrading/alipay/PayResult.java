package com.lorlelin.metaltrading.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The outcome of an Alipay payment, read from the key/value map the payment returns:
 * resultStatus ("9000" is paid), result (the signed reply) and memo (the message).
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * True when resultStatus is "9000".
     */
    public boolean isSuccess() {
        return TextUtils.equals(resultStatus, "9000");
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
