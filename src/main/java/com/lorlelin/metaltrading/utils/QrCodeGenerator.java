/*
 * Renders text as black-and-white QR code bitmaps with ZXing. generateQrCodeToFile encodes at
 * error correction level H, fills a row-major ARGB pixel array, optionally pastes a logo into the
 * centre through overlayLogo, and writes the result as a JPEG. createQrBitmap does the same
 * encoding with only a charset hint and returns the bitmap instead of writing a file.
 */
package com.lorlelin.metaltrading.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class QrCodeGenerator {
    public static boolean generateQrCodeToFile(String contents, int width, int height, Bitmap holdBmp, String filePath) {
        try {
            if (contents == null || "".equals(contents)) {
                return false;
            }
            Map<EncodeHintType, Object> map = new HashMap<EncodeHintType, Object>();
            map.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //二维码误差修正级别
            map.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix bitMatrix = new QRCodeWriter().encode(contents,
                    BarcodeFormat.QR_CODE, width, height, map);

            // Index y * width + x lays rows end to end, matching the stride of width given to
            // setPixels; set modules become opaque black and the rest opaque white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (holdBmp != null) {
                bitmap = overlayLogo(bitmap, holdBmp);
            }

            // overlayLogo returns null for a zero-sized base or a drawing failure; in that case
            // nothing is written and false is returned.
            if (null != bitmap) {
                FileOutputStream out = new FileOutputStream(filePath);
                try {
                    // Returns true only when compress reports success. The stream is closed in
                    // every case, and any exception, including failure to open filePath, yields
                    // false.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG
                            , 100, out)) {
                        return true;
                    }
                } finally {
                    out.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }


    /**
     * Draws the QR bitmap onto a new bitmap of the same size, then scales the canvas about the
     * centre so the logo is one fifth of the base width. Example: base 500 and logo 250 give scale
     * 500 / 5 / 250 = 0.4. The logo drawn at x 125 spans 125–375, which the scale about 250 maps
     * to 200–300, a centred span 100 pixels wide.
     */
    private static Bitmap overlayLogo(Bitmap backBmp, Bitmap holdBmp) {
        if (backBmp == null) {
            return null;
        } else if (holdBmp == null) {
            return backBmp;
        }

        int backWidth = backBmp.getWidth();
        int backHeight = backBmp.getHeight();

        int holdWidth = holdBmp.getWidth();
        int holdHeight = holdBmp.getHeight();

        // A zero-sized base yields null, while a zero-sized logo leaves the base unchanged.
        if (backWidth == 0 || backHeight == 0) {
            return null;
        }
        if (holdWidth == 0 || holdHeight == 0) {
            return backBmp;
        }

        float scaleFactor = backWidth * 1.0f / 5 / holdWidth;
        Bitmap bmp = Bitmap.createBitmap(backWidth, backHeight,
                Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(bmp);
            canvas.drawBitmap(backBmp, 0, 0, null);
            canvas.scale(scaleFactor, scaleFactor, backWidth / 2,
                    backHeight / 2);
            canvas.drawBitmap(holdBmp, (backWidth - holdWidth) / 2,
                    (backHeight - holdHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            bmp = null;
            e.getStackTrace();
        }

        return bmp;
    }

    /**
     * Returns null for null or empty content or when ZXing throws WriterException; with no error
     * correction hint, ZXing's default level is used.
     */
    public static Bitmap createQrBitmap(String content, int widthPix, int heightPix) {
        try {
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }
            // 生成二维矩阵,编码时要指定大小，不要生成了图片以后再进行缩放，以防模糊导致识别失败
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

            // 二维矩阵转为一维像素数组
            int[] pixels = new int[widthPix * heightPix];

            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }
            // 通过像素数组生成bitmap
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


}
