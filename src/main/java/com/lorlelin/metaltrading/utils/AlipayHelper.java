package com.lorlelin.metaltrading.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lorlelin.metaltrading.alipay.PayResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands an order string from the server to Alipay and reports the outcome on the main thread.
 * The Alipay SDK is not part of this build, so no payment can be made here: every call reports
 * a failure (resultStatus 4000) and nothing is charged.
 */
public class AlipayHelper {

    public interface AlipayListener {
        void paySuccess(PayResult result);

        void payFailed(PayResult result);
    }

    private final AlipayListener listener;

    private AlipayHelper(AlipayListener listener) {
        this.listener = listener;
    }

    public static AlipayHelper newInstance(AlipayListener listener) {
        return new AlipayHelper(listener);
    }

    /**
     * @param orderInfo the signed order string the server returned (payInfo)
     */
    public void payV2(final Activity activity, String orderInfo) {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "4000");
        raw.put("result", "");
        raw.put("memo", "暂不支持支付宝支付");
        final PayResult result = new PayResult(raw);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(activity, result.getMemo());
                if (listener == null) {
                    return;
                }
                if (result.isSuccess()) {
                    listener.paySuccess(result);
                } else {
                    listener.payFailed(result);
                }
            }
        });
    }
}
