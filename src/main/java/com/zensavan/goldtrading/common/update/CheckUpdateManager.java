/*
 * Asks the quotation API whether a newer client build exists and turns the reply into a dialog:
 * nothing, a forced update, or an optional update that can be snoozed. checkUpdate sends the
 * installed version code with mCheckUpdateHandler, and that handler's callbacks drive all the UI
 * afterwards. The snooze state lives in two application config keys. The "later" button writes
 * them, needPromptToUpdate reads them, and they are cleared whenever the server reports no update
 * or a forced one. A caller that wants to act on the confirm button must call
 * setConfirmUpdateCallback before the user clicks, since the listener reads mCallback only at
 * click time.
 */
package com.zensavan.goldtrading.common.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.bean.CheckUpdateResult;
import com.zensavan.goldtrading.common.AppManager;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.utils.DensityUtils;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.LogUtils;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Date;

import org.apache.http.Header;

/**
 * 检查升级管理器
 */
public class CheckUpdateManager {

    /**
     * Created only when mShowWaitDialog is true; every use is guarded by that flag, so it stays
     * null in silent mode.
     */
    private ProgressDialog mWaitDialog;
    private ConfirmUpdateCallback mCallback;
    private Context mContext;
    /**
     * True for a user-triggered check: it enables the wait dialog, the "already latest" alert and
     * the network-error alert. False keeps those silent, but update prompts still appear.
     */
    private boolean mShowWaitDialog;

    public CheckUpdateManager(Context context, boolean showWaitDialog) {
        this.mContext = context;
        this.mShowWaitDialog = showWaitDialog;
        if (this.mShowWaitDialog) {
            this.mWaitDialog = new ProgressDialog(context);
            this.mWaitDialog.setMessage("正在检查中...");
            this.mWaitDialog.setCancelable(false);
            this.mWaitDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * The wait dialog is not cancelable, so it stays up until onSuccess or onFailure dismisses it.
     */
    public void checkUpdate() {
        if (this.mShowWaitDialog) {
            this.mWaitDialog.show();
        }
        GoldTradingQuotationApi.checkClientVersion(DensityUtils.getVersionCode(GoldApplication.getInstance()), mCheckUpdateHandler);
    }

    private AsyncHttpResponseHandler mCheckUpdateHandler = new ApiCallback() {
        @Override
        public void onSuccess(byte[] bytes) {
            if (mShowWaitDialog) {
                mWaitDialog.dismiss();
            }
            String str = new String(bytes);
            Log.e("str", str);
            // A null parse result returns quietly, with nothing shown beyond the raw body logged
            // above.
            final CheckUpdateResult result = JsonParser.getInstance().parseObject(bytes, CheckUpdateResult.class);
            if (result == null) {
                return;
            }
            if (result.isOk()) {
                //2 无更新
                //1 强制更新
                //其他 可选更新
                if ("2".equals(result.getUpdateStatus())) {
                    //移除升级提示信息
                    GoldApplication.getInstance().removeConfigItems2(new String[]{"temporarily_no_update"});
                    // Clearing both snooze keys means a later optional update is prompted at once,
                    // since needPromptToUpdate then finds no saved time.
                    GoldApplication.getInstance().removeConfigItems2(new String[]{"check_app_update_time"});
                    if (mShowWaitDialog) {
                        DialogUtils.showAlert(AppManager.INSTANCE.currentActivity(), null, "已经是新版本了");
                    } else {
                        LogUtils.d("checkupdatemanager", "已经是最新版本了");
                    }
                } else {
                    //提示升级
                    DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // mCallback is read at click time, so a callback set after checkUpdate
                            // still applies; with none set, confirm only closes the dialog.
                            if (mCallback != null) {
                                mCallback.callback(result);
                            }
                            dialog.dismiss();
                        }
                    };
                    Activity currentActivity = AppManager.INSTANCE.currentActivity();
                    String message = result.getUpdateContent();
                    String uiMsg = message;
                    if ("1".equals(result.getUpdateStatus())) {
                        //移除升级提示信息
                        GoldApplication.getInstance().removeConfigItems2(new String[]{"temporarily_no_update"});
                        GoldApplication.getInstance().removeConfigItems2(new String[]{"check_app_update_time"});
                        // Forced update: no negative button and not cancelable, so confirm is the
                        // only way out; the snooze keys are cleared first, as in the no-update
                        // case.
                        DialogUtils.showConfirmDialog(currentActivity, "发现新版本", uiMsg, "确认升级", null, confirmListener, null)
                                .setCancelable(false);
                    } else {
                        // The optional update is shown only when needPromptToUpdate allows it;
                        // otherwise the reply is dropped silently.
                        if (needPromptToUpdate()) {
                            DialogUtils.showConfirmDialog(currentActivity, "发现新版本", uiMsg, "确认升级", "暂不升级", confirmListener, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //暂不升级
                                    dialog.dismiss();
                                    // Saving the flag together with the current time starts the
                                    // three-day quiet period checked by needPromptToUpdate.
                                    GoldApplication.getInstance().setConfigValue("temporarily_no_update", String.valueOf(true));
                                    long nowTime = new Date().getTime();
                                    GoldApplication.getInstance().setConfigValue("check_app_update_time", String.valueOf(nowTime));
                                }
                            }).setCancelable(true);
                        }
                    }

                }
            } else {
                // Server-side errors (isOk false) are only logged, in both modes.
                LogUtils.d("CheckUpdateManager", "check update api response error msg:" + result.getErrorMsg());
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            if (mShowWaitDialog) {
                mWaitDialog.dismiss();
            }
            // In silent mode a failed request gives the user no sign at all.
            if (mShowWaitDialog) {
                DialogUtils.showAlert(AppManager.INSTANCE.currentActivity(),null,"网络异常，无法获取新版本信息");
            }
        }
    };

    public void setConfirmUpdateCallback(ConfirmUpdateCallback callback) {
        this.mCallback = callback;
    }

    public interface ConfirmUpdateCallback {
        void callback(CheckUpdateResult result);
    }

    /**
     * Returns true when no snooze time is saved, when more than three days have passed since it,
     * or when the snooze flag is not "true". Boolean.valueOf(null) is false, so a missing flag
     * also allows the prompt. Example: snoozed 2 days ago (gap 172,800,000 ms, under 259,200,000)
     * with the flag "true" gives false; at 4 days it gives true.
     */
    private boolean needPromptToUpdate() {
        // 259,200,000 still fits in int arithmetic before it is widened to long.
        long STRATEGY_SPAN_MILLIS = 3 * 24 * 60 * 60 * 1000;
        boolean expired = false;
        String savedTimeInSPFile = GoldApplication.getInstance().getConfigValue2("check_app_update_time");
        if(!TextUtils.isEmpty(savedTimeInSPFile)) {
            long nowTime = new Date().getTime();
            // An unparsable saved time becomes 0, which makes the gap the whole current epoch time
            // and so expires the snooze.
            long gap = nowTime - NumberUtils.parseLongOrDefault(savedTimeInSPFile, 0);
            //距上次"暂不升级"超过3天，再次提示升级
            if(gap > STRATEGY_SPAN_MILLIS ) {
                expired = true;
            }
        } else {
            expired = true;
        }

        boolean requestUpdate = !Boolean.valueOf(GoldApplication.getInstance().getConfigValue2("temporarily_no_update")).booleanValue();
        return expired || requestUpdate;
    }
}
