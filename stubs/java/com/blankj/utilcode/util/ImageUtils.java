// Stand-in for AndroidUtilCode (blankj): fast blur (scale down, then a box blur in Java). Written from the app's calls.
package com.blankj.utilcode.util;

import android.graphics.Bitmap;

public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Blurs src: it is scaled by scale (0..1], blurred with the given radius in pixels of the
     * scaled image, and returned at the scaled size. src is left as it is.
     */
    public static Bitmap fastBlur(Bitmap src, float scale, float radius) {
        if (src == null) {
            return null;
        }
        if (scale <= 0 || scale > 1) {
            scale = 1;
        }
        int width = Math.max(1, Math.round(src.getWidth() * scale));
        int height = Math.max(1, Math.round(src.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(src, width, height, true);
        Bitmap out = scaled.copy(Bitmap.Config.ARGB_8888, true);
        int r = Math.max(1, (int) radius);
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        // Two box-blur passes per axis approximate a Gaussian blur.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, width, height, r, true);
            boxBlur(pixels, width, height, r, false);
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /** One running-sum box blur along rows (horizontal) or columns, clamping at the edges. */
    private static void boxBlur(int[] px, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int[] line = new int[len];
        int div = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                line[i] = px[horizontal ? l * w + i : i * w + l];
            }
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int k = -r; k <= r; k++) {
                int c = line[Math.min(len - 1, Math.max(0, k))];
                sa += c >>> 24; sr += (c >> 16) & 0xFF; sg += (c >> 8) & 0xFF; sb += c & 0xFF;
            }
            for (int i = 0; i < len; i++) {
                px[horizontal ? l * w + i : i * w + l] =
                        ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                int out = line[Math.max(0, i - r)];
                int in = line[Math.min(len - 1, i + r + 1)];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                sg += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                sb += (in & 0xFF) - (out & 0xFF);
            }
        }
    }
}
