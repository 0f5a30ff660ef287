/*
 * Runs an APK download as a started service. startService packs the URL, version and display name
 * into an intent; onStartCommand builds the target path, posts a progress notification and hands
 * the work to an HttpDownloader whose listener is this service. Downloader callbacks arrive on the
 * worker thread and are forwarded as messages to mHandler. The handler updates the notification,
 * installs the file after a signature check, or reports failure. The static isDownload flag is
 * true from onCreate until the download finishes or the service is destroyed, and it decides
 * whether stream closure is treated as a failure.
 */
package com.lorlelin.metaltrading.common.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.MainActivity;
import com.lorlelin.metaltrading.common.Constants;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.ToastUtil;

import java.io.File;
import java.util.Arrays;

public class DownloadService extends Service implements HttpDownloader.HttpDownloadListener {
    public static boolean isDownload;
    private String mUrl;
    private String mFileName;
    /**
     * Used both as a directory to create and as a plain string prefix for the APK name, so the
     * file lands inside that directory only if the constant ends with a path separator.
     */
    private String saveFileName = Constants.UPDATE_APK_SAVE_PATH;
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private String mTitle = "正在下载...";
    /**
     * Created once per service instance and reused if another start command arrives.
     */
    private HttpDownloader downloader;

    private String mVersion;

    public static void startService(Context ctx, String fileName, String url, String version) {
        Intent intent = new Intent(ctx, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("version", version);
        intent.putExtra("filename", fileName);
        // From API 26 a start must go through startForegroundService, which obliges onStartCommand
        // to call startForeground promptly.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            ctx.startForegroundService(intent);
        } else {
            ctx.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isDownload = true;
        mNotificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Channel creation and startForeground run before the null-intent check, so the foreground
        // obligation is met even when the service stops at once; this id 1 notification is
        // separate from the id 0 progress notification.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("ysdownloadid", "ysdownloadname",
                    NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(channel);
            startForeground(1, new Notification.Builder(this, "ysdownloadid")
                    .setSmallIcon(R.mipmap.ic_launcher).build());
        }
        // A null intent carries no URL, so the service stops without downloading.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        mUrl = intent.getStringExtra("url");
        mVersion = intent.getStringExtra("version");
        mFileName = intent.getStringExtra("filename");
        File file = new File(saveFileName);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Example: version "3.1" gives saveFileName + "GoldTrading_3.1.apk", and a null version
        // gives "GoldTrading_.apk"; installApk rebuilds the same path, so the two must change
        // together.
        String version = (mVersion == null) ? "" : mVersion;
        String unSecurephoneFilePath = saveFileName + "GoldTrading_" + version + ".apk";
        File unSecurephoneFile = new File(unSecurephoneFilePath);
        setUpNotification();
        if (downloader == null) {
            downloader = new HttpDownloader();
            downloader.setHttpDownloadListener(this);
        }
        // Returns immediately; the download runs on its own thread and reports back through the
        // listener methods below.
        downloader.startDownload(mFileName, mUrl, unSecurephoneFile);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Installs only when the downloaded archive carries the same signatures as the running app;
     * otherwise it returns without any message.
     */
    private void installApk() {
        String version = (mVersion == null) ? "" : mVersion;
        String unSecurephoneFilePath = saveFileName + "GoldTrading_" + version + ".apk";
        if (!hasSameSignatureAsApp(unSecurephoneFilePath)) {
            return;
        }
        AppUtil.installApk(this, unSecurephoneFilePath);
    }

    /**
     * Compares the two signature arrays element by element and in order. An unreadable archive,
     * missing package info, null or empty archive signatures, or a failed package lookup all yield
     * false.
     */
    private boolean hasSameSignatureAsApp(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo appInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || appInfo == null) {
                return false;
            }
            Signature[] archiveSignatures = archiveInfo.signatures;
            Signature[] appSignatures = appInfo.signatures;
            if (archiveSignatures == null || appSignatures == null || archiveSignatures.length == 0) {
                return false;
            }
            return Arrays.equals(archiveSignatures, appSignatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Posts the progress notification under id 0 with a custom layout titled mTitle, which opens
     * MainActivity when tapped. mNotification is kept because mHandler later edits its contentView
     * in place and posts it again.
     */
    private void setUpNotification() {
        long when = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

        }
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel is created in onStartCommand before this is called.
            String CHANNEL_ONE_ID = "ysdownloadid";
            Notification.Builder builder = new Notification.Builder(this,CHANNEL_ONE_ID);
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.layout_notification_view);
            contentView.setTextViewText(R.id.tv_download_progress_title, mTitle);
            mNotification = builder.setContent(contentView)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setTicker("开始下载")
                    .setWhen(when).getNotification();
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mNotification.contentIntent = contentIntent;
            mNotificationManager.notify(0, mNotification);


        } else {
            mNotification = new Notification(R.mipmap.ic_launcher, "开始下载", when);
            mNotification.flags = Notification.FLAG_ONGOING_EVENT;
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.layout_notification_view);
            contentView.setTextViewText(R.id.tv_download_progress_title, mTitle);
            mNotification.contentView = contentView;
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mNotification.contentIntent = contentIntent;
            mNotificationManager.notify(0, mNotification);

        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Cleared here as well, so the flag is false whenever no service instance is alive, whatever
     * the download outcome.
     */
    @Override
    public void onDestroy() {
        isDownload = false;
        super.onDestroy();
    }

    @Override
    public void onDownloading(int progress, String fileName) {
        // Runs on the download thread, so the notification work is moved to the handler.
        Message msg = mHandler.obtainMessage();
        msg.what = 1;
        msg.arg1 = progress;
        msg.obj = fileName;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onDownloadFinish(String fileName) {
        mHandler.sendEmptyMessage(0);
        // Clearing the flag here, before onDownloadStreamClosed runs, is what stops a successful
        // download from also being reported as failed.
        isDownload = false;
    }

    @Override
    public void onDownloadStreamClosed() {
        // The downloader calls this from its finally block, so the service stops after success or
        // failure alike. After a failure isDownload is still true: the progress notification goes
        // and the user is told.
        if (isDownload) {
            mHandler.sendEmptyMessage(2);
        }
        stopSelf();
    }

    /**
     * Created along with the service on the main thread, so its messages are handled there: what 0
     * means finished, 1 means progress (percent in arg1, name in obj), and 2 means failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0: {
                    // The progress notification is removed before installation starts.
                    mNotificationManager.cancel(0);
                    installApk();
                    break;
                }
                case 1: {
                    int rate = msg.arg1;
                    // Progress arrives in steps of 4, so 100 is reached only by the last step;
                    // below that, the title, percent text and bar are refreshed in the reused
                    // RemoteViews.
                    if (rate < 100) {
                        String fileName = (String) msg.obj;
                        RemoteViews contentview = mNotification.contentView;
                        contentview.setTextViewText(R.id.tv_download_progress_title, fileName + " " + mTitle);
                        contentview.setTextViewText(R.id.tv_download_progress, rate + "%");
                        contentview.setProgressBar(R.id.pb_progress, 100, rate, false);
                    } else {
                        // At 100 the custom view is dropped and the notification becomes
                        // auto-cancelling before it is posted again.
                        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                        mNotification.contentView = null;
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("completed", "yes");
                        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    mNotificationManager.notify(0, mNotification);
                    break;
                }
                case 2: {
                    // A failure removes the progress notification and shows a toast.
                    mNotificationManager.cancel(0);
                    ToastUtil.showToast(getApplicationContext(), "下载失败");
                    break;
                }
                default:
                    break;
            }
        }

    };
}
