package com.lorlelin.metaltrading.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lorlelin.metaltrading.GoldApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: decoding with a size bound, scaling and cropping, EXIF rotation, JPEG
 * compression to a byte limit, and saving to files or the gallery.
 */
public class ImageUtils {

    /**
     * Decodes a drawable/mipmap resource of the application.
     */
    public static Bitmap loadBitmapFromResource(int resId) {
        return BitmapFactory.decodeResource(GoldApplication.getInstance().getResources(), resId);
    }

    /**
     * A full-height strip of the bitmap starting at x and width pixels wide, clipped to the
     * bitmap. Used to cut one flag out of a horizontal sprite. Null when nothing is left.
     */
    public static Bitmap cropBitmapHorizontally(Bitmap source, int x, int width) {
        if (source == null) {
            return null;
        }
        int left = Math.max(0, Math.min(x, source.getWidth() - 1));
        int w = Math.min(width, source.getWidth() - left);
        if (w <= 0) {
            return null;
        }
        return Bitmap.createBitmap(source, left, 0, w, source.getHeight());
    }

    /**
     * Only the bounds of the image file (outWidth, outHeight, outMimeType); nothing is decoded.
     */
    public static BitmapFactory.Options readImageBoundsFromFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (file != null) {
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }
        return options;
    }

    /**
     * The file behind a picked image's Uri, or null.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        String path = DocumentPathResolver.getPath(context, uri);
        return path == null ? null : new File(path);
    }

    /**
     * Scales the bitmap so that it covers a width x height box, keeping its aspect ratio; one
     * side equals the box and the other is at least as large. Pair with cropBitmap.
     */
    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int w = Math.max(width, Math.round(source.getWidth() * scale));
        int h = Math.max(height, Math.round(source.getHeight() * scale));
        return Bitmap.createScaledBitmap(source, w, h, true);
    }

    /**
     * The centred width x height part of the bitmap (less when the bitmap is smaller).
     */
    public static Bitmap cropBitmap(Bitmap source, int width, int height) {
        if (source == null) {
            return null;
        }
        int w = Math.min(width, source.getWidth());
        int h = Math.min(height, source.getHeight());
        int x = (source.getWidth() - w) / 2;
        int y = (source.getHeight() - h) / 2;
        return Bitmap.createBitmap(source, x, y, w, h);
    }

    /**
     * Decodes the file subsampled so its longer side is about maxSide pixels or less. Null when
     * the file cannot be decoded.
     */
    public static Bitmap decodeCompressedBitmap(String path, float maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        if (longer > maxSide) {
            while (sample < longer && longer / (float) sample > maxSide) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1, sample);
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes the file subsampled for a width x height box, then scales it to cover the box.
     */
    public static Bitmap decodeScaledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        Bitmap scaled = scaleBitmap(decoded, width, height);
        if (scaled != decoded) {
            decoded.recycle();
        }
        return scaled;
    }

    /**
     * The rotation in degrees (0, 90, 180 or 270) recorded in the image file's EXIF data.
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * The bitmap turned clockwise by degrees; the source is returned when nothing changes.
     */
    public static Bitmap rotateBitmap(Bitmap source, int degrees) {
        if (source == null || degrees % 360 == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as a JPEG no larger than maxBytes where possible: the quality drops from
     * 100 in steps of 10 down to 10 until the data fits.
     */
    public static void saveCompressedBitmap(Bitmap bitmap, String path, int maxBytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        writeBytes(out.toByteArray(), new File(path));
    }

    /**
     * Writes the bitmap as a JPEG of the given quality (0-100) to path.
     */
    public static void saveJpegToFile(Context context, String path, Bitmap bitmap, int quality) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        writeBytes(out.toByteArray(), new File(path));
    }

    /**
     * Decodes the source bounded by maxWidth x maxHeight, compresses it to about maxKb kilobytes
     * and writes it to destPath. Returns the written file, or null on failure.
     */
    public static File compressImageFile(File source, String destPath, int maxWidth, int maxHeight, int maxKb) {
        if (source == null || !source.exists()) {
            return null;
        }
        String path = source.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        bitmap = rotateBitmap(bitmap, readPictureDegree(path));
        try {
            saveCompressedBitmap(bitmap, destPath, maxKb * 1024);
            return new File(destPath);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Saves the bitmap as a JPEG in the public Pictures folder, adds it to the media store and
     * tells the user whether it worked.
     */
    public static void saveBitmapToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.showToast(context, "保存失败");
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "GoldTrading_" + System.currentTimeMillis() + ".jpg");
        try {
            saveJpegToFile(context, file.getAbsolutePath(), bitmap, 100);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            try {
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (RuntimeException ignored) {
                // The file is saved; the media scan below still picks it up.
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtil.showToast(context, "图片已保存到相册");
        } catch (IOException e) {
            ToastUtil.showToast(context, "保存失败");
        }
    }

    private static void writeBytes(byte[] data, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(data);
            fos.flush();
        } finally {
            fos.close();
        }
    }
}
