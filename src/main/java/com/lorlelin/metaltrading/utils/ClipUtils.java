/*
 * Puts a string on the system clipboard as plain text labelled "text", which replaces the current
 * primary clip.
 */
package com.lorlelin.metaltrading.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipUtils {

    public static void copy(Context context, String s) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", s);
        clipboardManager.setPrimaryClip(clipData);
    }
}
