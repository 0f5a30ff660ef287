/*
 * Rejects any text insertion into an Android text field that contains a character outside ASCII
 * A–Z, a–z and 0–9.
 */
package com.lorlelin.metaltrading.common;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 只允许输入字母和数字
 */
public class LetterDigitalInputFilter implements InputFilter{

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (!TextUtils.isEmpty(source)) {
            for (int i = 0; i < source.length(); i++) {
                boolean isLetterUppercase = 'A' <= source.charAt(i) && 'Z' >= source.charAt(i);
                boolean isLetterlowercase = 'a' <= source.charAt(i) && 'z' >= source.charAt(i);
                boolean isDigital = '0' <= source.charAt(i) && '9' >= source.charAt(i);
                // One disallowed character drops the whole inserted chunk; for example, pasting
                // "ab-1" inserts nothing. Returning null at the end keeps the insertion as typed,
                // and an empty source (a deletion) always passes.
                if (!(isLetterUppercase || isLetterlowercase || isDigital)) {
                    return "";
                }
            }
        }
        return null;
    }
}
