/*
 * Builds paths under external storage, in a folder named by Constants.APP_NAME, with download and
 * tmp subfolders created on demand. Each file helper calls its folder getter first, so the folder
 * is attempted before a File is returned, but the file itself is never created.
 */
package com.lorlelin.metaltrading.utils;

import android.os.Environment;

import com.orhanobut.logger.Logger;

import java.io.File;

public class StorageUtils {

    public static File getDownloadFolder() {
        File tmpFolder = new File(Environment.getExternalStorageDirectory() + File.separator +
                Constants.APP_NAME + File.separator + "download" + File.separator);

        Logger.d(tmpFolder.getAbsolutePath());

        // The mkdirs result is not checked, so the path is returned even when creation fails.
        if (!tmpFolder.exists()) {
            tmpFolder.mkdirs();
        }

        return tmpFolder;
    }

    public static File getTmpFolder() {
        File tmpFolder = new File(Environment.getExternalStorageDirectory() + File.separator +
                Constants.APP_NAME + File.separator + "tmp" + File.separator);

        if (!tmpFolder.exists()) {
            tmpFolder.mkdirs();
        }

        return tmpFolder;
    }

    public static File getTmpImg() {
        // Named by the current milliseconds, so two calls within the same millisecond give the
        // same file.
        return new File(getTmpFolder().getAbsolutePath(), System.currentTimeMillis() + ".jpg");
    }

    public static File getDownloadApk(String name) {
        return new File(getDownloadFolder().getAbsolutePath(), name);
    }

    /**
     * Album files share the download folder with downloaded APKs.
     */
    public static File getAlbumFile(String name) {
        return new File(getDownloadFolder(), name);
    }
}
