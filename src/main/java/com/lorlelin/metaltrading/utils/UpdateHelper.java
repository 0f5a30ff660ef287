/*
 * Asks the server for the latest release, shows an update prompt when its version number is above
 * the installed version code, and on confirmation downloads the APK and launches the system
 * installer. Create it with newInstance, then call checkUpdate; each call rebuilds all three
 * dialogs through initDlg before the request is sent, so the response callbacks always act on that
 * call's dialogs.
 */
package com.lorlelin.metaltrading.utils;

import android.content.Intent;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.lorlelin.metaltrading.activity.BaseActivity;
import com.lorlelin.metaltrading.dialog.CheckUpdateDlgFragment;
import com.lorlelin.metaltrading.dialog.DownloadDlgFragment;
import com.lorlelin.metaltrading.dialog.NoUpdateDlgFragment;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.UpdateInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;

import java.io.File;

import retrofit2.Call;
import retrofit2.Response;

public class UpdateHelper {

        private BaseActivity mActivity;
    private BaseData baseData;
    //更新有关
    private NoUpdateDlgFragment mNoUpdateDlg;
    private CheckUpdateDlgFragment mHasUpdateDlg;
    private DownloadDlgFragment mDownloadDlg;

    public static UpdateHelper newInstance(BaseActivity activity) {
        UpdateHelper updateHelper=new UpdateHelper();
        updateHelper.mActivity=activity;
        updateHelper.baseData=activity.m;
        return updateHelper;
    }
    /**
     * Both the update prompt and the download dialog are non-cancelable. Confirming the prompt
     * passes the URL and target file to the download dialog and shows it before dismissing the
     * prompt.
     */
    private void initDlg() {
        mHasUpdateDlg = new CheckUpdateDlgFragment();
        mNoUpdateDlg = new NoUpdateDlgFragment();
        mDownloadDlg = new DownloadDlgFragment();
        mHasUpdateDlg.setCancelable(false);
        mDownloadDlg.setCancelable(false);
        mHasUpdateDlg.setUpdateListener(updateInfo -> {
            mDownloadDlg.setUrl(updateInfo.updateUrl);
            mDownloadDlg.setTargetFile(StorageUtils.getDownloadApk(apkFileName(updateInfo.versionName)));
            mDownloadDlg.show(mActivity.getSupportFragmentManager(), "download_tag");
            mHasUpdateDlg.dismissAllowingStateLoss();
        });
        mDownloadDlg.setListener(new DownloadDlgFragment.DownloadListener() {
            @Override
            public void onDownloadComplete(File file) {
                // The authority string is handed to IntentUtils so the downloaded file can be
                // exposed to the installer through a file provider.
                Intent intent = IntentUtils.getInstallAppIntent(file, "com.lorlelin.metaltrading.fileprovider");
                mActivity.startActivity(intent);
                mDownloadDlg.dismissAllowingStateLoss();
            }

            @Override
            public void onDownloadFailed() {
            }
        });
    }

    /**
     * String.valueOf turns a null version into "null", and getName keeps only the last path
     * segment, e.g. "1.2.0" gives "1.2.0.apk" and "a/b" gives "b.apk".
     */
    private static String apkFileName(String versionName) {
        return new File(String.valueOf(versionName)).getName() + ".apk";
    }

    /**
     * notifyWhenNoUpdate only decides whether the no-update dialog appears; found updates are
     * always shown.
     */
    public void checkUpdate(final boolean notifyWhenNoUpdate) {
        initDlg();
        Call<CommonResult<UpdateInfo>> call = baseData.mMeService.checkUpdate();
        call.enqueue(new CommonResultCallback<UpdateInfo>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<UpdateInfo>> call, UpdateInfo response) {
                super.onSuccessResponse(call, response);
                // The comparison is strictly greater, so an equal version counts as no update.
                if (response.versionNo > AppUtils.getAppVersionCode()) {
                    mHasUpdateDlg.setUpdateInfo(response);
                    mHasUpdateDlg.show(mActivity.getSupportFragmentManager(), "dlg_has_update");
                    // Only the value 1 means forced; any other value leaves both dialogs in
                    // optional mode.
                    mHasUpdateDlg.setIsForceUpdate(response.isForceUpdate == 1);
                    mDownloadDlg.setForceUpdate(response.isForceUpdate == 1);
                } else if (notifyWhenNoUpdate) {
                    mNoUpdateDlg.show(mActivity.getSupportFragmentManager(), "dlg_no_update");
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<UpdateInfo>> response, String msg) {
                super.onFailResponse(response, msg);
                // A server-side failure is surfaced to the user as a toast with the returned
                // message.
                baseData.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<UpdateInfo>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
}
