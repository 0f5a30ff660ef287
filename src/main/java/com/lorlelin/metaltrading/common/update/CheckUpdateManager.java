/*
 * Asks the server for the client version config using the installed version code. From the parsed
 * reply it either reports that the app is current, shows a non-cancelable forced-update dialog, or
 * shows an optional-update dialog that the user can postpone. Postponing stores a flag and a
 * timestamp in the application config, and needPromptToUpdate reads them back to hide optional
 * prompts for three days. A caller-supplied ConfirmUpdateCallback receives the result when the
 * user confirms. The wait dialog exists only when the constructor is told to show it; checkUpdate
 * shows it and onFinish dismisses it.
 */
package com.lorlelin.metaltrading.common.update;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.bean.CheckUpdateResult;
import com.lorlelin.metaltrading.common.AppManager;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.DebugLog;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Date;

import org.apache.http.Header;

public class CheckUpdateManager {
    private ProgressDialog mWaitDialog;
    private Context mContext;
    /**
     * When false, mWaitDialog stays null and neither the network-error alert nor the
     * already-latest alert is shown, which is why every use of the dialog checks this flag first.
     */
    private boolean mShowWaitDialog;
    private ConfirmUpdateCallback mCallback;

    public CheckUpdateManager(Context context, boolean showWaitDialog) {
        this.mContext = context;
        this.mShowWaitDialog = showWaitDialog;

        if (mShowWaitDialog) {
            mWaitDialog = new ProgressDialog(context);
            mWaitDialog.setMessage("正在检查中...");
            mWaitDialog.setCancelable(false);
            mWaitDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Shows the wait dialog before the request so it stays visible for the whole round trip; the
     * installed version code is what the server compares to decide the update status.
     */
    public void checkUpdate() {
        if (mShowWaitDialog) {
            mWaitDialog.show();
        }
        int version = AppUtil.getVersionCode(GoldApplication.getInstance());
        GoldTradingQuotationApi.getClientVersionConfig(version, mCheckUpdateHandler);
    }

    /**
     * Shared by every checkUpdate call on this instance; a reply is acted on only when parsing
     * yields a non-null result whose isOk is true, otherwise the user sees nothing.
     */
    private AsyncHttpResponseHandler mCheckUpdateHandler = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] rawJsonResponse) {
            String str = new String(rawJsonResponse);
            Log.e("str", str);
            final CheckUpdateResult result = JsonParser.getInstance()
                    .parseJson(rawJsonResponse, CheckUpdateResult.class);
            if (result != null) {
                if (!result.isOk()) {
                    DebugLog.debug("CheckUpdateManager", "check update api response error msg:" + result.getErrorMsg());
                    return;
                }
                // Status "2" means the app is current: the postponement flag and timestamp are
                // cleared so that a later optional update is prompted at once, and only a manual
                // check (wait dialog on) tells the user.
                if ("2".equals(result.getUpdateStatus())) {
                    GoldApplication.getInstance().removeConfigs(new String[]{"temporarily_no_update"});
                    GoldApplication.getInstance().removeConfigs(new String[]{"check_app_update_time"});
                    if (mShowWaitDialog) {
                        ActivityNavigator.showAlertDialog(AppManager.INSTANCE.currentActivity(), null,
                                "已经是新版本了");
                    } else {
                        DebugLog.debug("checkupdatemanager","已经是最新版本了");
                    }
                } else {
                    // Shared by the forced and optional dialogs; with no callback set, confirming
                    // only closes the dialog.
                    final DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mCallback != null) {
                                mCallback.callback(result);
                            }
                            dialog.dismiss();
                        }
                    };
                    Activity activity = AppManager.INSTANCE.currentActivity();
                    String content = result.getUpdateContent();
                    // Status "1" is a forced update: only a confirm button, the dialog cannot be
                    // cancelled, and any earlier postponement is discarded. Every other status is
                    // handled as an optional update.
                    if ("1".equals(result.getUpdateStatus())) {
                        GoldApplication.getInstance().removeConfigs(new String[]{"temporarily_no_update"});
                        GoldApplication.getInstance().removeConfigs(new String[]{"check_app_update_time"});
                        Dialog dialog = ActivityNavigator.showUpdateDialog(activity, "发现新版本", content, "确认升级", null,
                                confirmListener, null);
                        dialog.setCancelable(false);
                    } else {
                        // Optional prompts are skipped while a postponement is still in effect.
                        if (needPromptToUpdate()) {
                            Dialog dialog = ActivityNavigator.showUpdateDialog(activity, "发现新版本", content, "确认升级",
                                    "暂不升级", confirmListener, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Flag and time are stored as strings under these two
                                            // keys, which needPromptToUpdate reads back by the
                                            // same names.
                                            GoldApplication.getInstance().putConfig("temporarily_no_update", String.valueOf(true));
                                            long current = new Date().getTime();
                                            GoldApplication.getInstance().putConfig("check_app_update_time",
                                                    String.valueOf(current));
                                        }
                                    });
                            dialog.setCancelable(true);
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] rawJsonData, Throwable throwable) {
            // Background checks fail silently; the wait dialog itself is closed in onFinish.
            if (mShowWaitDialog) {
                ActivityNavigator.showAlertDialog(AppManager.INSTANCE.currentActivity(),
                        null, "网络异常，无法获取新版本信息");
            }
        }

        @Override
        public void onFinish() {
            if (mShowWaitDialog) {
                mWaitDialog.dismiss();
            }
        }
    };

    public void setConfirmUpdateCallback(ConfirmUpdateCallback callback) {
        mCallback = callback;
    }

    public static interface ConfirmUpdateCallback {
        public void callback(CheckUpdateResult result);
    }

    /**
     * Returns false only when the stored flag is "true" and a stored timestamp is no older than
     * three days. Example: a postponement one day ago gives byTime false and temporarilyNoUpdate
     * false, so no prompt appears; after four days byTime turns true. A missing timestamp leaves
     * byTime true, and an unparsable one falls back to 0 and counts as long expired.
     */
    private boolean needPromptToUpdate() {
        boolean byTime = true;
        boolean temporarilyNoUpdate = true;
        String preCheckUpdateTimeStr = GoldApplication.getInstance()
                .getConfig("check_app_update_time");
        if (!TextUtils.isEmpty(preCheckUpdateTimeStr)) {
            long current = new Date().getTime();
            if ((current - StringUtils.parseLongOr(preCheckUpdateTimeStr, 0L)) > 3 * AlarmManager.INTERVAL_DAY) {
                byTime = true;
            } else {
                byTime = false;
            }
        }
        // A missing key makes Boolean.valueOf return false, so this is true unless the user chose
        // to postpone.
        temporarilyNoUpdate = !Boolean.valueOf(GoldApplication.getInstance().getConfig("temporarily_no_update"));
        if (byTime || temporarilyNoUpdate) {
            return true;
        }
        return false;
    }
}
