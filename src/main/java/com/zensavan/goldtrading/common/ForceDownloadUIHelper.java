/*
 * Runs a blocking download behind a progress dialog. startForceDownload shows a dialog that
 * neither the back key nor an outside touch can close, then hands the URL and target file to an
 * HttpDownloader that calls back into this object. Those callbacks only post messages to mHandler,
 * which updates the progress views and, on completion, dismisses the dialog and passes the target
 * path to the DownloadStatusListener. Before completion, the only way out of the dialog is its
 * cancel button, which exits the whole application.
 */
package com.zensavan.goldtrading.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.common.update.HttpDownloader;
import com.zensavan.goldtrading.widget.MyAlertDialog;

import java.io.File;

/**
 * 适用于下载升级的UIHelper，提供基础UI框架。
 */
public class ForceDownloadUIHelper implements HttpDownloader.HttpDownloadListener{
    private Context mContext;
    private String mFilename;
    private String mDownloadUrl;
    private String mDownloadFilePath;
    private View downloadContentView;

    /**
     * Only stores the inputs; nothing starts until startForceDownload. Construct this on a thread
     * with a Looper, because mHandler's no-argument Handler binds to the constructing thread's
     * looper.
     */
    public ForceDownloadUIHelper(Context mContext, String mFilename, String mDownloadUrl,String mDownloadFilePath) {
        this.mContext = mContext;
        this.mFilename = mFilename;
        this.mDownloadUrl = mDownloadUrl;
        this.mDownloadFilePath=mDownloadFilePath;
    }

    public interface DownloadStatusListener{

        void onDownloadFinish(String mFilePath);
    }

    private DownloadStatusListener mDownloadStatusListener;

    /**
     * Register this before the download completes, since forceDownloadFinish skips notification
     * when no listener is set.
     */
    public void setDownloadStatusListener(DownloadStatusListener mDownloadStatusListener){
        this.mDownloadStatusListener=mDownloadStatusListener;
    }
    private Dialog downloadDialog;

    public void startForceDownload() {
        downloadContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_notification_view,null);

        // The bar's maximum is set to 100 next, so progress values are percentages.
        downloadContentView.findViewById(R.id.iv_image).setVisibility(View.GONE);
        ((ProgressBar) downloadContentView.findViewById(R.id.pb_progress)).setMax(100);

        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(mContext);
        builder.setTitle(null);
        builder.setContentView(downloadContentView);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {

                GoldApplication.getInstance().exitApp();
            }
        });
        MyAlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        downloadDialog = dialog;

        // The downloader is created and bound once. A repeated start reuses it but inflates and
        // shows a fresh dialog, replacing downloadDialog.
        if(mHttpDownloader==null){
            mHttpDownloader = new HttpDownloader();
            mHttpDownloader.setHttpDownloadListener(this);
        }
        File file=new File(mDownloadFilePath);
        mHttpDownloader.startDownload(mFilename, mDownloadUrl,file);
    }
    private HttpDownloader mHttpDownloader;

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // 下载完成
                    forceDownloadFinish();
                    break;
                case 1:
                    // 更新下载的进度
                    int downProgress = message.arg1;
                    // Below 100, only the title, the percentage text and the bar change; for
                    // example, arg1 = 42 shows "42%" with the bar at 42 of 100. A report of 100 or
                    // more finishes here, so forceDownloadFinish can be reached both from this
                    // branch and from the what=0 message.
                    if(downProgress<100) {
                        // Progress that arrives before startForceDownload has inflated the view is
                        // dropped.
                        if (downloadContentView != null) {
                            String filename=(String)(message.obj);
                            ((TextView) downloadContentView.findViewById(R.id.tv_download_progress_title)).setText(filename + " 正在下载...");
                            ((TextView) downloadContentView.findViewById(R.id.tv_download_progress)).setText(message.arg1 + "%");
                            ((ProgressBar) downloadContentView.findViewById(R.id.pb_progress)).setProgress(message.arg1);
                        }
                    }else{
                        forceDownloadFinish();
                    }
                    break;
                default:
            }
        }
    };

    private void forceDownloadFinish() {
        if(downloadDialog!=null){
            downloadDialog.dismiss();
        }
        if(mDownloadStatusListener!=null){
            mDownloadStatusListener.onDownloadFinish(mDownloadFilePath);
        }
    }

    @Override
    public void onDownloading(int downloadProgress, String filename) {
        // No views are touched here. The progress travels in arg1 and the file name in obj, and
        // both are applied in handleMessage.
        Message message =mHandler.obtainMessage();
        message.what=1;
        message.arg1=downloadProgress;
        message.obj=filename;
        mHandler.sendMessage(message);
    }

    @Override
    public void onDownloadFinish(String filePath) {
        // The filePath argument is not forwarded; the listener receives mDownloadFilePath instead.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onDownloadStreamClosed() {

    }
}
