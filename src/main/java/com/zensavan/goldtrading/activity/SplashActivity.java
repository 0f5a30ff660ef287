/*
 * Startup screen that seeds the shared quote list from a disk cache, reports the device code, and
 * records whether the app version code went up. It may also report startup and query the user's
 * move status. After 2000 ms it opens the guide for a newly raised version, or else the main
 * screen, and finishes itself. The delayed runnables sit on one Handler whose pending work
 * onDestroy clears, so leaving early does not open another screen. The activity registers with
 * AppManager on create and is removed on destroy.
 */
package com.zensavan.goldtrading.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.bean.QuoteList;
import com.zensavan.goldtrading.bean.UserMoveStatusResult;
import com.zensavan.goldtrading.common.AppManager;
import com.zensavan.goldtrading.common.QuoteManager;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.net.TradeApiClient;
import com.zensavan.goldtrading.utils.CacheManager;
import com.zensavan.goldtrading.utils.DensityUtils;
import com.zensavan.goldtrading.utils.LogUtils;
import com.zensavan.goldtrading.utils.NumberUtils;

/**
 * 启动页
 */
public class SplashActivity extends Activity {

    /**
     * Posts the 2000 ms navigation runnables; onDestroy removes every callback on it.
     */
    private Handler handler = new Handler();
    /**
     * Client handed to queryUserMoveStatus in checkVersion.
     */
    private TradeApiClient api = new TradeApiClient();
    private static final String TAG = "SplashActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.INSTANCE.addActivity(this);
        setContentView(R.layout.splash);
        // 快速加载
        loadCachedQuotes();
        // 检测版本更新
        checkVersion();
        //native内存使用情况
        LogUtils.log(TAG, "before  NativeHeapAllocatedSize: " + Debug.getNativeHeapAllocatedSize() + " NativeHeapFreeSize: " + Debug.getNativeHeapFreeSize());
    }

    private void loadCachedQuotes() {
        QuoteList cache = (QuoteList) CacheManager.getInstance().readObject("QUOTE_CODE_FILE");
        // The cache replaces QuoteManager's quotes only when it is present and non-empty; a
        // missing or empty cache leaves the current quotes untouched.
        if (cache != null && cache.getmQuotes() != null && cache.getmQuotes().size() > 0) {
            final QuoteManager quoteManager = QuoteManager.getInstance();
            quoteManager.mQuotes = cache.getmQuotes();
        }

        final String deviceCode = GoldApplication.getInstance().getConfigValue2("device_code");

        // Sent only when a device code is stored; the response body is ignored.
        if (!TextUtils.isEmpty(deviceCode)) {
            GoldTradingApi.sendDeviceCode(deviceCode, new ApiCallback() {
                @Override
                public void onSuccess(byte[] responseBody) {
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        AppManager.INSTANCE.finishActivity(this);
        LogUtils.log(TAG, "finish  NativeHeapAllocatedSize: " + Debug.getNativeHeapAllocatedSize() + " NativeHeapFreeSize: " + Debug.getNativeHeapFreeSize());
    }

    /**
     * 检查更新
     */
    private void checkVersion() {
        String oldV = GoldApplication.getInstance().getConfigValue2("app.version");
        int newV = DensityUtils.getVersionCode(this);
        // Example: stored "12" and current 13 gives appNew true; stored "13" and current 13 gives
        // false.
        boolean appNew = newV > NumberUtils.toInt(oldV);
        // 更新应用版本号
        GoldApplication.getInstance().setConfigValue(
                "new_app_version_flag", String.valueOf(appNew));
        // The current code is saved right after the comparison, so the next launch compares
        // against it and appNew is true only on the first launch after an upgrade.
        GoldApplication.getInstance().setConfigValue(
                "app.version", String.valueOf(newV));
        if (GoldApplication.getInstance().isLoggedIn()) {
            GoldTradingApi.reportStartup(new ApiCallback() {
                @Override
                public void onSuccess(byte[] responseBody) {
                }
            });
        }
        String oldCno = GoldApplication.getInstance().getConfigValue2("user.move.status");
        // With nothing cached and a logged-in user the status is queried. Otherwise the cached
        // JSON is parsed, and the query is repeated only while logged in and the cached transfer
        // flag is not set.
        if (TextUtils.isEmpty(oldCno) && GoldApplication.getInstance().isLoggedIn()) {
            GoldTradingApi.queryUserMoveStatus(api);
        } else {
            UserMoveStatusResult m = JSON.parseObject(oldCno, UserMoveStatusResult.class);
            final boolean isNewTrans = GoldApplication.getInstance().isLoggedIn() && m != null && !DensityUtils.isFlagSet(m.getTransferFlag());
            if (isNewTrans) {
                GoldTradingApi.queryUserMoveStatus(api);
            }
        }
        if ("100000".equals("100000")) {
            // A newly raised version goes to the guide after 2 s; otherwise the main screen opens
            // after 2 s and the splash finishes.
            if (appNew) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goToGuide();
                    }
                }, 2000);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showMain((Context) SplashActivity.this);
                        // Finishing after showMain keeps the splash out of the back stack.
                        finish();
                    }
                }, 2000);
            }
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showMain((Context) SplashActivity.this);
                    finish();
                }
            }, 2000);
        }
    }



    /**
     * 引导界面
     */
    private void goToGuide() {
        Intent intent = new Intent();
        intent.setClass(this, GuideActivity.class);
        startActivity(intent);
        // Finishing here means Back from the guide does not return to the splash.
        finish();
    }

}
