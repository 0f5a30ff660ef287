/*
 * Background service that downloads an update APK, installs it and shows progress in a single
 * notification. startService packs url, version and display name into extras. onStartCommand
 * builds the target path, posts the notification and hands the job to HttpDownloader on its own
 * thread. The downloader's listener callbacks only post messages to mHandler, so notification
 * updates, installation and the failure toast run on the service's thread. The static isDownload
 * flag tells a finished download from a failed one in onDownloadStreamClosed.
 */
package com.zensavan.goldtrading.common.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.activity.MainActivity;
import com.zensavan.goldtrading.common.AppManager;
import com.zensavan.goldtrading.common.Constants;
import com.zensavan.goldtrading.utils.ColorUtils;
import com.zensavan.goldtrading.utils.DensityUtils;
import com.zensavan.goldtrading.utils.ScreenUtils;

import java.io.File;

public class DownloadService extends Service implements HttpDownloader.HttpDownloadListener{

    /**
     * Text shown after the APK name in the notification title while progress is below 100.
     */
    private String mTitle = "正在下载...";
    private String mVersion;
    private String mUrl;
    /**
     * Treated as a directory: mkdirs creates it and the APK name is appended by plain
     * concatenation, so any separator has to be part of this value.
     */
    private String saveFileName = Constants.UPDATE_APK_SAVE_PATH;
    private String mFileName;
    private HttpDownloader downloader;

    private Notification mNotification;
    /**
     * True from onCreate until onDownloadFinish or onDestroy; onDownloadStreamClosed reads it to
     * detect a failed transfer.
     */
    public static boolean isDownload=false;


    public static void startService(Context context, String apkName, String url, String version) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("version", version);
        intent.putExtra("filename", apkName);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isDownload=true;
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the service; with no URL to fetch, it
        // stops at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        mUrl = intent.getStringExtra("url");
        mVersion = intent.getStringExtra("version");
        mFileName = intent.getStringExtra("filename");
        File file1 = new File(
                saveFileName);
        if (!file1.exists())
            file1.mkdirs();
        String versionCode = (mVersion != null ? mVersion : "");
        // The path is GoldTrading_<version>.apk inside saveFileName, e.g. version "25" gives
        // ...GoldTrading_25.apk; installApk rebuilds the same string, so both must change
        // together.
        String fileName = saveFileName
                + "GoldTrading_" + versionCode + ".apk";
        File file = new File(fileName);
        setUpNotification();
        // One downloader per service instance is reused for later start commands, with this
        // service as its listener.
        if (downloader == null) {
            downloader = new HttpDownloader();
            downloader.setHttpDownloadListener(this);
        }

        // mFileName is only the display name used in the notification; startDownload does nothing
        // when it is empty.
        downloader.startDownload(mFileName,mUrl, file);

        // The default return lets the system recreate the service after it is killed, which is why
        // a null intent is handled above.
        return super.onStartCommand(intent, flags, startId);
    }

    private void installApk() {
        String versionCode = (mVersion != null ? mVersion : "");
        String fileName = saveFileName
                + "GoldTrading_" + versionCode + ".apk";
        DensityUtils.installApkFile(this, fileName);
    }

    private NotificationManager mNotificationManager;

    /**
     * 创建通知栏
     */
    private void setUpNotification() {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 21) {

        }
        long when = System.currentTimeMillis();
        // Notification id 0 is shared by every notify and cancel call in this class, so each
        // update replaces this notification.
        mNotification =  new Notification(R.mipmap.ic_launcher,  "开始下载", when);
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews contentView = new RemoteViews(getPackageName(),
                R.layout.layout_notification_view);
        contentView.setTextViewText(R.id.tv_download_progress_title, mTitle);
        int textColor = 0;
        // Title and percentage text colours follow the dark mode of the current activity.
        if (ScreenUtils.isDarkMode(AppManager.INSTANCE.currentActivity())) {
            textColor = ColorUtils.getColor(getApplicationContext(),R.color.white);
        } else {
            textColor = ColorUtils.getColor(getApplicationContext(),R.color.black);
        }
        contentView.setInt(R.id.tv_download_progress_title,"setTextColor",textColor);
        contentView.setInt(R.id.tv_download_progress,"setTextColor",textColor);
        mNotification.contentView = contentView;

        // Tapping the notification opens MainActivity; FLAG_UPDATE_CURRENT reuses any existing
        // pending intent with request code 0.
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotification.contentIntent = contentIntent;

        mNotificationManager.notify(0, mNotification);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        isDownload=false;
        super.onDestroy();
    }

    @Override
    public void onDownloading(int progress,String apkname) {
        // Called on the download thread; arg1 carries the progress and obj carries the decoded APK
        // name to mHandler.
        Message message = mHandler.obtainMessage();
        message.what = 1;
        message.arg1 = progress;
        message.obj = apkname;
        mHandler.sendMessage(message);
    }

    @Override
    public void onDownloadFinish(String apkName) {
        // Message 0 makes the handler install. Clearing isDownload here stops the
        // onDownloadStreamClosed call that follows from reporting a failure.
        mHandler.sendEmptyMessage(0);
        isDownload=false;
    }

    @Override
    public void onDownloadStreamClosed() {
        // 下载失败时isDownload仍为true：去掉进度通知并提示用户
        if (isDownload) {
            mHandler.sendEmptyMessage(2);
        }
        // Runs after every attempt, so the service stops once the stream is closed, whatever the
        // outcome.
        stopSelf();
    }


    /**
     * Created while the service is constructed on the main thread, so it runs on the main looper:
     * what 1 is progress, 0 is finished, 2 is failed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int down = msg.arg1;
                    String name = (String) msg.obj;
                    // Progress arrives in multiples of 4; below 100 only the title, percentage and
                    // bar of the existing layout change before the notify below.
                    if (down < 100) {
                        RemoteViews contentView = mNotification.contentView;
                        contentView.setTextViewText(R.id.tv_download_progress_title,name+" "+mTitle);
                        contentView.setTextViewText(R.id.tv_download_progress,down + "%");
                        contentView.setProgressBar(R.id.pb_progress, 100, down, false);
                    } else {
                        // At 100 the ongoing flag is replaced by auto-cancel and the custom layout
                        // is dropped.
                        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                        mNotification.contentView = null;
                        Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                        intent.putExtra("completed","yes");
                        PendingIntent.getActivity(getApplicationContext(), 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    mNotificationManager.notify(0, mNotification);
                    break;
                case 0:
                    mNotificationManager.cancel(0);
                    // The notification is removed before installing the file written to the path
                    // built in onStartCommand.
                    installApk();
                    break;
                case 2:
                    mNotificationManager.cancel(0);
                    DialogUtils.showToast(getApplicationContext(), "下载失败");
                    break;
            }
        }
    };

}
