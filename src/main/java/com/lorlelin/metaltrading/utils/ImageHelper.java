package com.lorlelin.metaltrading.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.lorlelin.metaltrading.widget.GlideApp;

import java.io.File;

public class ImageHelper {

    private Context mContext;

    public ImageHelper(Context context) {
        mContext = context;
    }

    public static ImageHelper newInstance(Context context) {
        return new ImageHelper(context);
    }

    public void showImg(String url, ImageView imgView) {
        GlideApp.with(mContext)
                .load(url)
                .into(imgView);
    }

    public FutureTarget<Bitmap> downloadImg(String url) {
        return GlideApp.with(mContext)
                .asBitmap()
                .load(url)
                .into(800, 500);
    }

    public FutureTarget<File> downloadImg(String url, RequestListener<File> listener) {
        return GlideApp.with(mContext)
                .load(url)
                .downloadOnly(800, 500);
    }

    public void showImg(String url, ImageView imgView, RequestListener<Drawable> listener) {
        GlideApp.with(mContext)
                .load(url)
                .listener(listener)
                .into(imgView);
    }
}
