/*
 * Resolves a Uri to a path by trying routes in order, from cheapest to most costly. A file: Uri
 * yields its path directly. On KitKat and above, document Uris are mapped by provider authority to
 * a path or to a media or downloads row. Other content: Uris use their _data column, but only when
 * that path is readable. Anything unresolved is streamed into a new file in the cache folder.
 * queryDataColumn is the shared lookup, and a null from any step means fall through to the copy.
 */
package com.lorlelin.metaltrading.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked file's Uri (file:, content: or a DocumentsProvider document) into a path that
 * can be opened as a File.
 */
public class DocumentPathResolver {

    /**
     * The file path behind the Uri, or null when there is none. Content without a readable path
     * is copied into the app's cache folder and that copy's path is returned.
     */
    public static String getPath(Context context, Uri uri) {
        // Null input returns null without attempting the copy.
        if (context == null || uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // A document Uri that maps to nothing, and a content: Uri whose _data path cannot be read,
        // both reach copyToCache. Other schemes do too; there openInputStream throws and the
        // result is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String path = getDocumentPath(context, uri);
            if (path != null) {
                return path;
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            String path = queryDataColumn(context, uri, null, null);
            if (path != null && new File(path).canRead()) {
                return path;
            }
        }
        return copyToCache(context, uri);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getDocumentPath(Context context, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            // "primary:DCIM/a.jpg" is on the shared external storage.
            String[] split = docId.split(":");
            // Volumes other than "primary" return null here and fall back to the copy.
            if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            // A "raw:" id carries a full path after its 4-character prefix: "raw:/storage/x.pdf"
            // gives "/storage/x.pdf".
            if (docId.startsWith("raw:")) {
                return docId.substring(4);
            }
            try {
                // A numeric id becomes a row of public_downloads. A non-numeric id makes parseLong
                // throw, and the null result sends getPath to the copy.
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return queryDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        } else if ("com.android.providers.media.documents".equals(authority)) {
            // "image:42" is row 42 of the media store's images.
            String[] split = docId.split(":");
            Uri contentUri = null;
            // Any other type prefix leaves contentUri null, so the result is null.
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            if (contentUri != null && split.length > 1) {
                // The id is bound through the "?" placeholder rather than joined into the
                // selection.
                return queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        }
        return null;
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // Only the _data column is projected, so it is index 0. Only the first row is read.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // An empty path counts as missing.
                return TextUtils.isEmpty(path) ? null : path;
            }
        } catch (RuntimeException e) {
            // Providers without a _data column.
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        // A millisecond timestamp gives each call its own file name in the internal cache folder.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The path is returned only after the whole stream is copied. Any exception returns
            // null instead.
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
