/*
 * Settings screen with two rows: one opens notification settings, and the other clears cached data
 * after a confirmation dialog. On creation it adds up the sizes of the databases, files, cache and
 * external cache folders and shows the total. Clearing runs on a background thread and then sets
 * the label to 0KB without measuring again.
 */
package com.lorlelin.metaltrading.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.utils.ColorUtils;
import com.lorlelin.metaltrading.utils.FileUtil;
import com.lorlelin.metaltrading.utils.ToastUtil;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout notificationLayout;
    private LinearLayout cleanupCacheLayout;
    private TextView cacheSizeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_setting);
        initViews();
    }

    private void initViews() {
        bindViews();
        setupContent();
    }

    private void bindViews() {
        notificationLayout = (LinearLayout) findViewById(R.id.notification_setting_layout);
        cleanupCacheLayout = (LinearLayout) findViewById(R.id.cleanup_cache_layout);
        cacheSizeText = (TextView) findViewById(R.id.cache_size_tv);

        notificationLayout.setOnClickListener(this);
        cleanupCacheLayout.setOnClickListener(this);
    }

    private void setupContent() {
        // Size is measured once here, on the UI thread, and not refreshed when the screen returns
        // to the foreground.
        calculateCacheSize();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.notification_setting_layout:// 消息推送管理
            ActivityNavigator.openNoticeSettings(this);
            break;
        case R.id.cleanup_cache_layout:// 清理缓存
            ActivityNavigator.showConfirmDialog(this, null, getString(R.string.cleanup_cache_confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing is started before the dialog is dismissed, both from the
                            // dialog's button handler.
                            clearCache();
                            dialog.dismiss();
                        }
                    });
            break;
        }
    }

    private void clearCache() {

        // Runs on the shared thread pool executor instead of AsyncTask's serial default, so it
        // does not queue behind other tasks.
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                clearCacheData();
                // Always reports true, so the success toast appears whenever clearCacheData
                // returns without throwing.
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (aBoolean) {
                    // The label is set directly instead of re-measuring, so anything left on disk
                    // is not reflected.
                    cacheSizeText.setText("0KB");
                    ToastUtil.showToast(SettingActivity.this, "清理成功");
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    private void calculateCacheSize() {
        long fileSize = 0;
        String cacheSize = "0KB";
        File filesDir = getFilesDir();
        File cacheDir = getCacheDir();
        // The databases folder is located under the app's data directory.
        File databaseDir = new File(getApplicationInfo().dataDir, "databases");
        fileSize += FileUtil.getFolderSize(databaseDir);
        fileSize += FileUtil.getFolderSize(filesDir);
        fileSize += FileUtil.getFolderSize(cacheDir);
        // The external cache folder, obtained through ColorUtils, is only counted when
        // isSdkAtLeast(8) holds.
        if (GoldApplication.isSdkAtLeast(8)) {
            File externalCacheDir = ColorUtils.getExternalCacheDir(SettingActivity.this);
            fileSize += FileUtil.getFolderSize(externalCacheDir);
        }
        // A total of zero keeps the literal 0KB rather than going through formatSize.
        if (fileSize > 0) {
            cacheSize = FileUtil.formatSize(fileSize);
        }
        cacheSizeText.setText(cacheSize);
    }

    private void clearCacheData() {
        // What is deleted is decided by GoldApplication.clearCache; this class only measures the
        // four folders.
        GoldApplication.getInstance().clearCache();
    }

}
