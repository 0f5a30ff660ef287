/*
 * Wraps Glide requests bound to the Context given at construction. Two methods load a URL into an
 * ImageView, one of them with a listener. The other two fetch a URL in the background, as a Bitmap
 * or as a cached source File, both sized 800x500. The returned FutureTargets block on get(), so
 * callers must read them off the main thread.
 */
package com.lorlelin.metaltrading.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import java.io.File;
import java.io.InputStream;

public class ImageHelper {

    private Context mContext;

    public ImageHelper(Context context) {
        mContext = context;
    }

    public static ImageHelper newInstance(Context context) {
        return new ImageHelper(context);
    }

    public void showImg(String url, ImageView imgView) {
        Glide.with(mContext)
                .load(url)
                .into(imgView);
    }

    /**
     * Decodes the image as a Bitmap scaled to fit 800x500.
     */
    public FutureTarget<Bitmap> downloadImg(String url) {
        return Glide.with(mContext)
                .load(url)
                .asBitmap()
                .into(800, 500);
    }

    /**
     * A stream loader with as(File.class) yields the file Glide stored on disk. SOURCE caching
     * keeps the original downloaded bytes, and skipping the memory cache avoids holding a decoded
     * copy.
     */
    public FutureTarget<File> downloadImg(String url, RequestListener<String, File> listener) {
        return Glide.with(mContext)
                .using(Glide.buildStreamModelLoader(String.class, mContext), InputStream.class)
                .load(url)
                .as(File.class)
                .priority(Priority.LOW)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .skipMemoryCache(true)
                .listener(listener)
                .into(800, 500);
    }

    public void showImg(String url, ImageView imgView, RequestListener<String, GlideDrawable> listener) {
        Glide.with(mContext)
                .load(url)
                .listener(listener)
                .into(imgView);
    }
}
