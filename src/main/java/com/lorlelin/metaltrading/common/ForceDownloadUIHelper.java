/*
 * Runs a blocking app download: a non-cancelable dialog shows a progress bar while HttpDownloader
 * fetches the file, and its only button exits the app. Downloader callbacks are turned into
 * Handler messages (1 for progress, 0 for finished), so the views are touched on the thread whose
 * looper the Handler was bound to when this object was built. Finishing dismisses the dialog and
 * hands the destination path to the registered listener, so setDownloadStatusListener must be
 * called before the download ends.
 */
package com.lorlelin.metaltrading.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.common.update.HttpDownloader;
import com.lorlelin.metaltrading.widget.MyAlertDialog;

import java.io.File;

public class ForceDownloadUIHelper implements HttpDownloader.HttpDownloadListener {
	private Context mContext;
	private Dialog downloadDialog;
	private View downloadContentView;
	private String mFilename;
	private String mDownloadUrl;
	private String mDownloadFilePath;
	/**
	 * Created without an explicit looper, so it uses the looper of the thread that constructs this
	 * object; that thread must have one.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					int progress = msg.arg1;
					// A report of 100 or more counts as done, so 100 runs the finish path. If the
					// downloader also calls onDownloadFinish, the finish path runs again for the 0
					// message.
					if (progress < 100) {
						if (downloadContentView != null) {
							String filename = (String) msg.obj;
							TextView tvTitle = (TextView) downloadContentView.findViewById(R.id.tv_download_progress_title);
							tvTitle.setText(filename + " 正在下载...");
							TextView downloadProgress = (TextView) downloadContentView.findViewById(R.id.tv_download_progress);
							downloadProgress.setText(progress + "%");
							ProgressBar pb = (ProgressBar) downloadContentView.findViewById(R.id.pb_progress);
							pb.setProgress(progress);
						}
					} else {
						forceDownloadFinish();
					}
					break;
				case 0:
					forceDownloadFinish();
					break;
			}
		}
	};

	public ForceDownloadUIHelper(Context context, String filename, String downloadUrl, String destFolder) {
		mContext = context;
		mFilename = filename;
		mDownloadUrl = downloadUrl;
		// Passed to the downloader as the destination and reported back unchanged when the
		// download finishes.
		mDownloadFilePath = destFolder;
	}

	private DownloadStatusListener mDownloadStatusListener;

	public void setDownloadStatusListener(DownloadStatusListener listener) {
		mDownloadStatusListener = listener;
	}

	private HttpDownloader mHttpDownloader;

	public void startForceDownload() {
		downloadContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_notification_view, null);
		downloadContentView.findViewById(R.id.iv_image).setVisibility(View.GONE);
		ProgressBar pb = (ProgressBar) downloadContentView.findViewById(R.id.pb_progress);
		pb.setMax(100);

		Dialog dialog;
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(mContext);
		builder.setTitle(null);
		builder.setContentView(downloadContentView);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Quitting the app is the only way out of this dialog, since it cannot be
				// cancelled or dismissed by touching outside it.
				GoldApplication.getInstance().exitApp();
			}
		});
		dialog = builder.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		downloadDialog = dialog;

		// The downloader is created once and reused if startForceDownload is called again, while
		// each call inflates and shows a fresh dialog.
		if (mHttpDownloader == null) {
			mHttpDownloader = new HttpDownloader();
			mHttpDownloader.setHttpDownloadListener(this);
		}

		File file = new File(mDownloadFilePath);
		mHttpDownloader.startDownload(mFilename, mDownloadUrl, file);
	}

	private void forceDownloadFinish() {
		if (downloadDialog != null) {
			downloadDialog.dismiss();
		}
		if (mDownloadStatusListener != null) {
			// Reports the destination given to the constructor, not the saveFilePath passed to
			// onDownloadFinish.
			mDownloadStatusListener.onDownloadFinish(mDownloadFilePath);
		}
	}

	@Override
	public void onDownloading(int progress, String filename) {
		Message msg = mHandler.obtainMessage();
		msg.what = 1;
		msg.arg1 = progress;
		msg.obj = filename;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onDownloadFinish(String saveFilePath) {
		// The downloader's path is dropped here; the listener gets the constructor's destination
		// instead.
		mHandler.sendEmptyMessage(0);
	}

	@Override
	public void onDownloadStreamClosed() {
	}

	public interface DownloadStatusListener {
		public void onDownloadFinish(String filePath);
	}
}
