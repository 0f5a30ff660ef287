/*
 * Downloads a URL to a file on a background thread and reports progress, success and stream
 * closure through a single listener. startDownload spawns the thread, and downloadUpdateFile
 * streams the body into the file in 2 KB chunks. Its finally block disconnects, closes the
 * streams, deletes a partial file and, when a listener is set, signals onDownloadStreamClosed,
 * after onDownloadFinish when the copy completed. Exceptions are printed on the worker thread and
 * never reach the caller.
 */
package com.lorlelin.metaltrading.common.update;

import android.text.TextUtils;

import com.lorlelin.metaltrading.utils.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class HttpDownloader {


    public void startDownload(final String filename, final String downloadUrl,
                              final File saveFile) {
        // An empty or null name returns without starting a thread or calling any listener method.
        if (TextUtils.isEmpty(filename)) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                try {
                    downloadUpdateFile(filename, downloadUrl, saveFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();

    }


    private long downloadUpdateFile(String filename, String downloadUrl,
                                    File saveFile) throws Exception {
        // downloadCount is the last percent reported, and it moves only in steps of 4.
        int downloadCount = 0;
        int currentSize = 0;
        long totalSize = 0;
        long updateTotalSize = 0;
        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        boolean finished = false;

        try {
            URL url = new URL(downloadUrl);

            DebugLog.debug("tag", "remote filename before decode=== " + filename);
            // Only the name handed to the listener is decoded; the URL is used as given.
            filename = URLDecoder.decode(filename, "utf-8");
            DebugLog.debug("tag", "remote filename after decode=== " + filename);
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(20000);
            // Total body size in bytes, taken before the response code is checked; it is the
            // divisor for the percentages.
            updateTotalSize = httpConnection.getContentLength();

            if (httpConnection.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            is = httpConnection.getInputStream();


            File parent = saveFile.getParentFile();
            if (parent != null) {
                if (!parent.exists()) {
                    parent.mkdirs();
                }
            }
            fos = new FileOutputStream(saveFile, false);
            byte[] buffer = new byte[2048];
            // A read of 0 or -1 ends the loop.
            while ((currentSize = is.read(buffer)) > 0) {
                fos.write(buffer, 0, currentSize);

                totalSize += currentSize;

                // progress is reported in steps of 4 percent
                if (downloadCount == 0
                        || (int) (totalSize * 100 / updateTotalSize) - 4 > downloadCount) {
                    // The first chunk always reports 4; after that, each chunk adds 4 only while
                    // the real percent exceeds the reported one by more than 4. Example: for a
                    // 100000-byte body at 12000 bytes the percent is 12, and 12 - 4 = 8 > 4, so 8
                    // is reported. Since each chunk adds at most one step, a sudden jump is caught
                    // up over later chunks.
                    downloadCount += 4;
                    if (mlistener != null) {
                        mlistener.onDownloading(downloadCount, filename);
                    }
                }

            }
            // Set before onDownloadFinish so the finally block keeps the file.
            finished = true;
            if (mlistener != null) {
                mlistener.onDownloadFinish(filename);
            }
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // An unfinished copy, from an exception or a 404, is deleted, but only once the
                // output file was opened.
                if (!finished) {
                    saveFile.delete();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }

            // Called on success and failure alike, after the connection and streams are closed.
            if (mlistener != null) {
                mlistener.onDownloadStreamClosed();
            }

        }
        return totalSize;
    }

    private HttpDownloadListener mlistener;

    public void setHttpDownloadListener(HttpDownloadListener listener) {
        mlistener = listener;
    }

    public interface HttpDownloadListener {

        public void onDownloading(int rate, String filename);

        public void onDownloadFinish(String filename);

        public void onDownloadStreamClosed();
    }
}
