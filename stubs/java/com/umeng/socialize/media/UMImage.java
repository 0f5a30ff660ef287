// Plain stand-in for the Umeng share SDK's image media (no outside service here): holds a resource id, URL or bitmap to share. Written from the app's calls.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public enum CompressStyle {
        SCALE,
        QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.QUALITY;

    private final int resId;
    private final String url;
    private final Bitmap bitmap;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
        this.bitmap = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.resId = 0;
        this.url = null;
        this.bitmap = bitmap;
    }


    @Override
    public String toString() {
        if (bitmap != null) {
            return "image(bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + ")";
        }
        return url != null ? "image(" + url + ")" : "image(res 0x" + Integer.toHexString(resId) + ")";
    }
}
