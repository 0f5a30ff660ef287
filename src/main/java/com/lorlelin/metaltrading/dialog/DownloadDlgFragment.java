/*
 * Shows a download dialog that fetches the file at a given URL with FileDownloader and reports
 * progress in a text label and a bar. Creating the view builds the permission prompt first and
 * then asks the generated dispatcher to check storage-write permission. The dispatcher either
 * calls beginDownload at once or requests the permission, and the answer comes back through
 * onRequestPermissionsResult. The URL, target file and listener must be set before the view is
 * created, because beginDownload is reached only from these two paths. Success or failure goes to
 * the optional DownloadListener.
 */
package com.lorlelin.metaltrading.dialog;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.utils.StorageUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.Logger;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@ContentView(R.layout.dlg_download)
@RuntimePermissions
public class DownloadDlgFragment extends BaseDialogFragment {
    /**
     * Assigned in initView. onClick checks it for null, so a cancel click before that does
     * nothing.
     */
    private FileDownloader mDownloader;
    private String mUrl;
    /**
     * When true, the cancel label is hidden, so the user has no button to stop the download.
     */
    private boolean mIsForceUpdate = false;

    @ViewInject(R.id.progress)
    private ProgressBar mProgress;
    @ViewInject(R.id.tv_progress)
    private TextView mTvProgress;
    @ViewInject(R.id.tv_cancel)
    private TextView mTvCancel;
    @ViewInject(R.id.ll_cancel)
    private LinearLayout mLlCancel;

    /**
     * Prompt shown only when the permission was denied with "never ask again". Its cancel closes
     * both dialogs, and its confirm opens the app's system settings page.
     */
    private ConfirmDlgFragment mConfirmDlg;

    /**
     * 目标文件，如果为空，默认是临时文件夹
     */
    private File mDownloadFile;

    /**
     * Optional. If null, results only appear in this dialog's own labels.
     */
    private DownloadListener mListener;

    @Override
    protected void onSetPosition() {
        super.onSetPosition();
        setPosition(0.85f, ViewGroup.LayoutParams.WRAP_CONTENT, -100);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // initView must come before initData, because beginDownload uses mDownloader and the
        // permanent-denial path shows mConfirmDlg. setUpView runs last, once mTvCancel is
        // injected, so a force flag set earlier takes effect here.
        initView();
        initData();
        setUpView();
    }

    private void initView() {
        mDownloader = FileDownloader.getImpl();
        mConfirmDlg = new ConfirmDlgFragment();
        mConfirmDlg.setup("缺少权限", "下载需要读写存储的权限，是否前往设置？");
        mConfirmDlg.setCancel("不要", v -> {
            mConfirmDlg.dismissAllowingStateLoss();
            DownloadDlgFragment.this.dismissAllowingStateLoss();
        });
        // Neither dialog is dismissed here, so both stay open while the settings page is in front.
        mConfirmDlg.setConfirm("好的", v -> {
            Intent intent = IntentUtils.getAppDetailsSettingsIntent(AppUtils.getAppPackageName());
            startActivity(intent);
        });
    }

    private void initData() {
        // Starts the download now if the permission is held; otherwise the system request's result
        // arrives in onRequestPermissionsResult.
        DownloadDlgFragmentPermissionsDispatcher.beginDownloadWithPermissionCheck(this);
    }

    @Event({R.id.tv_cancel})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (mDownloader != null) {
                    // pauseAll pauses every task of the shared downloader instance, not only the
                    // one started here. The dialog is dismissed only inside this null check.
                    mDownloader.pauseAll();
                    dismissAllowingStateLoss();
                }
                break;
        }
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setForceUpdate(boolean isForceUpdate) {
        mIsForceUpdate = isForceUpdate;
        // Before the views are injected, setUpView finds mTvCancel null and does nothing, so the
        // flag is stored and applied later by onCreateView.
        setUpView();
    }

    private void setUpView() {
        if (mTvCancel != null) {
            if (mIsForceUpdate) {
                mTvCancel.setVisibility(View.GONE);
            } else {
                mTvCancel.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setListener(DownloadListener listener) {
        mListener = listener;
    }

    public void setTargetFile(File file) {
        // A directory lets the download task choose the file name. Any other path is used as the
        // exact file.
        mDownloadFile= file;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what routes a grant to beginDownload and a denial to
        // onNoPermission or onNeverAskAgain.
        DownloadDlgFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void beginDownload() {
        // With no URL or no injected views, it returns silently and the listener is not called.
        if (TextUtils.isEmpty(mUrl) || mProgress == null || mTvProgress == null ) {
            return;
        }
        mProgress.setProgress(0);
        Logger.d("开始下载：%s", mUrl);

        if (mDownloadFile == null) {
            // The fallback is a folder, so the file name comes from the download task and
            // onDownloadComplete receives the task's target file path.
            mDownloadFile = StorageUtils.getTmpFolder();
        }

        // java.io.File.isDirectory is false for a path that does not exist yet, so such a target
        // is passed as a file path, not a folder.
        mDownloader.create(mUrl)
                .setPath(mDownloadFile.getAbsolutePath(), mDownloadFile.isDirectory())
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        mTvProgress.setText("连接中....");
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        mTvProgress.setText("已连接");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Logger.d("soFarBytes : %s    totalBytes : %s", soFarBytes, totalBytes);
                        // Integer division shows whole kilobytes, for example 1536000 bytes
                        // becomes 1500.
                        mTvProgress.setText(soFarBytes / 1024 + " / " + totalBytes / 1024);
                        // The 100L makes the product a long so it cannot overflow an int. For
                        // example, 30,000,000 bytes times 100 is 3,000,000,000, which is above the
                        // int maximum; 15,000,000 of 30,000,000 gives 50.
                        mProgress.setProgress((int) ((soFarBytes * 100L) / totalBytes));
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        mTvProgress.setText("下载完成");
                        mProgress.setProgress(100);
                        Logger.d("complete");
                        if (mListener != null) {
                            // The path is read from the task, so in the directory case the
                            // listener gets the actual downloaded file and not the folder.
                            mListener.onDownloadComplete(new File(task.getTargetFilePath()));
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // The dialog stays open after a failure; only the label changes and the
                        // listener is told.
                        Logger.e(e, "download failed");
                        mTvProgress.setText("下载失败");
                        if (mListener != null) {
                            mListener.onDownloadFailed();
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNoPermission() {
        mHelper.showToast("缺少权限，请前往设置");
        dismissAllowingStateLoss();
    }

    /**
     * Denied with "never ask again": shows a toast and a prompt to open the system settings.
     */
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAskAgain() {
        mHelper.showToast("缺少权限，请前往设置");
        mConfirmDlg.show(getFragmentManager(), "ConfirmDlgFragment");
    }

    /**
     * onDownloadComplete receives the downloaded file; onDownloadFailed carries no error detail.
     */
    public interface DownloadListener {
        void onDownloadComplete(File apk);
        void onDownloadFailed();
    }
}
