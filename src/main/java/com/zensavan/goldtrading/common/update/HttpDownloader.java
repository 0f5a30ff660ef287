/*
 * Streams a URL to a file on a new thread and reports progress, completion and closing to one
 * listener. startDownload spawns the thread only for a non-empty name. downloadUpdateFile does the
 * transfer, and the thread prints any exception it throws. Listener calls come from that
 * background thread in order: onDownloading repeatedly, then onDownloadFinish only if the whole
 * body was read, then onDownloadStreamClosed from the finally block.
 */
package com.zensavan.goldtrading.common.update;

import android.text.TextUtils;

import com.zensavan.goldtrading.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

/**
 * http下载类
 *
 */
public class HttpDownloader {

    private HttpDownloadListener mlistener;

    /**
     * With an empty name nothing happens: no thread and no callbacks.
     */
    public void startDownload(final String filename, final String downloadUrl,
                              final File saveFile) {
        if (!TextUtils.isEmpty(filename)) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {

                        downloadUpdateFile(filename, downloadUrl, saveFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * Returns the byte count written, which the thread in startDownload ignores.
     */
    private long downloadUpdateFile(String filename, String down_url,
                                    File saveFile) throws Exception {

        int down_step = 4;// 提示step
        int totalSize;// 文件总大小
        long downloadCount = 0;// 已经下载好的大小
        int updateCount = 0;// 已经通知的下载进度
        InputStream inputStream = null;
        FileOutputStream output = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(down_url);
            LogUtils.d("tag", "remote filename before decode=== " + filename);
            // The name arrives URL-encoded and is decoded as UTF-8 only for the callbacks; the
            // saved file path is unaffected.
            String filename_T=URLDecoder.decode(filename,"utf-8");
            LogUtils.d("tag", "remote filename after decode=== " + filename_T);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(20 * 1000);
            // This is -1 when the server sends no length; then only the first read reports
            // progress.
            totalSize = urlConnection.getContentLength();
            // Only 404 is rejected here; the exception still passes through finally, so the
            // listener gets onDownloadStreamClosed without onDownloadFinish.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new Exception("fail!");
            }
            inputStream = urlConnection.getInputStream();

            File parent= saveFile.getParentFile();
            if(parent!=null) {
                if (!parent.exists()) {
                    parent.mkdirs();
                }
            }
            boolean append=false;
            // With append false, any earlier file at this path is truncated.
            output = new FileOutputStream(saveFile, append);
            byte[] buffer = new byte[2048];
            int readCount = 0;// 每次读取的实际大小
            while ((readCount = inputStream.read(buffer)) > 0) {
                output.write(buffer, 0, readCount);
                downloadCount += readCount;
                // Progress is reported on the first chunk, then whenever the real percentage
                // exceeds the last report by more than 4, and each report adds exactly 4. Example:
                // with a total of 1000 bytes, after 90 bytes the percentage is 9; 9 - 4 = 5 > 4,
                // so the report moves from 4 to 8. The multiplication is done in long so large
                // files do not overflow.
                if (updateCount == 0
                        || totalSize > 0 && (int) (downloadCount * 100 / totalSize)
                        - down_step > updateCount) {
                    updateCount += down_step;
                    // 改变通知栏
                    if(mlistener!=null){
                        mlistener.onDownloading(updateCount,filename_T);
                    }
                }
            }
            if(mlistener!=null){
                mlistener.onDownloadFinish(filename_T);
            }

        } finally {
            // Cleanup runs on success and on failure, and the stream-closed callback comes last,
            // after the file is closed.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }

            if(mlistener!=null){
                mlistener.onDownloadStreamClosed();
            }

        }
        return downloadCount;
    }

    public interface HttpDownloadListener{
        /**
         * 下载时的回调进度
         * @param progress
         */
        void onDownloading(int progress, String apkName);

        /**
         * 流下载完毕之后的回调(写入文件 之后)
         */
        void onDownloadStreamClosed();

        /**
         * 下载完毕时的回调
         */
        void onDownloadFinish(String apkName);
    }

    public void setHttpDownloadListener(HttpDownloadListener listener){
        this.mlistener = listener;
    }
}
