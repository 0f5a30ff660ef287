// Stand-in for TakePhoto: camera and gallery intents started from an activity, results turned into file paths. Written from the app's calls.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {

    static final int REQUEST_CAPTURE = 0x4A01;
    static final int REQUEST_GALLERY = 0x4A02;

    private final Activity activity;
    private final TakeResultListener listener;
    /** File the camera writes to, kept until its result arrives. */
    private File captureFile;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String path = savedInstanceState == null ? null : savedInstanceState.getString("captureFile");
        if (path != null) {
            captureFile = new File(path);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getAbsolutePath());
        }
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        captureFile = outPutUri.getPath() == null ? null : new File(outPutUri.getPath());
        Uri target = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if ("file".equals(outPutUri.getScheme()) && Build.VERSION.SDK_INT >= 24 && captureFile != null) {
            // From Android 7 a file: URI may not leave the app; the app's FileProvider shares it.
            target = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", captureFile);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
        try {
            activity.startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (RuntimeException e) {
            listener.takeFail(null, "没有可用的相机");
        }
    }

    @Override
    public void onPickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_GALLERY);
        } catch (RuntimeException e) {
            Intent content = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            try {
                activity.startActivityForResult(content, REQUEST_GALLERY);
            } catch (RuntimeException e2) {
                listener.takeFail(null, "没有可用的相册");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        if (requestCode == REQUEST_CAPTURE) {
            TResult result = new TResult(new TImage(captureFile == null ? null : captureFile.getAbsolutePath()));
            if (captureFile != null && captureFile.exists()) {
                listener.takeSuccess(result);
            } else {
                listener.takeFail(result, "拍照失败");
            }
            return;
        }
        Uri uri = data == null ? null : data.getData();
        String path = uri == null ? null : pathOf(uri);
        TResult result = new TResult(new TImage(path));
        if (path != null) {
            listener.takeSuccess(result);
        } else {
            listener.takeFail(result, "无法读取所选图片");
        }
    }

    /** A file path for the picked image: the file itself, the media store's path, or a copy in the cache. */
    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String data = cursor.getString(0);
                if (data != null && new File(data).canRead()) {
                    return data;
                }
            }
        } catch (RuntimeException ignored) {
            // Providers without a DATA column: fall back to copying the stream.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File copy = new File(activity.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
