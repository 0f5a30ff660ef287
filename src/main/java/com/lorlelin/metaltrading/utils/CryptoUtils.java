/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, using the class's
 * fixed key and IV, and passes the ciphertext around as Base64 text. It can also decode Base64
 * text into a Bitmap. encrypt3des and decrypt3des build the key and IV the same way, so
 * decrypt3des reverses what encrypt3des produces.
 */
package com.lorlelin.metaltrading.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密工具包
 * 
 * 
 */
public class CryptoUtils {

    private static final String KEY = "";
    private static final String IV = "";
    private static final String CHARSET = "utf-8";

    public static String encrypt3des(String plainText) throws Exception {

        SecretKey deskey = null;
        // DESedeKeySpec reads 24 key bytes and throws InvalidKeyException if fewer are supplied.
        // getBytes uses the platform default charset.
        DESedeKeySpec spec = new DESedeKeySpec(KEY.getBytes());
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        deskey = keyfactory.generateSecret(spec);

        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // For DESede in CBC mode, cipher.init requires an 8-byte IV and throws otherwise.
        IvParameterSpec ips = new IvParameterSpec(IV.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, deskey, ips);

        // The plain text is encoded as UTF-8. Base64.DEFAULT wraps the output with line breaks,
        // which Base64.decode with DEFAULT accepts back.
        byte[] encryptData = cipher.doFinal(plainText.getBytes(CHARSET));
        return Base64.encodeToString(encryptData, Base64.DEFAULT);
    }

    public static String decrypt3des(String encryptText) throws Exception {

        SecretKey deskey = null;
        DESedeKeySpec spec = new DESedeKeySpec(KEY.getBytes());
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        deskey = keyfactory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ips = new IvParameterSpec(IV.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, deskey, ips);

        // Bad Base64 input, or a padding failure from a wrong key or damaged data, propagates to
        // the caller as an exception.
        byte[] decryptData = cipher.doFinal(Base64.decode(encryptText, Base64.DEFAULT));
        return new String(decryptData, CHARSET);
    }

    /**
     * Returns null when the Base64 text is invalid (the exception is caught) or when BitmapFactory
     * cannot decode the bytes.
     */
    public static Bitmap decodeBase64Bitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] decode = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
