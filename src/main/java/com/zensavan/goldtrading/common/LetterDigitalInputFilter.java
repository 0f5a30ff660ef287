/*
 * Input filter that keeps a typed or pasted chunk only when every character is an ASCII letter or
 * digit; one other character, as in "ab-1", drops the whole chunk.
 */
package com.zensavan.goldtrading.common;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 功能：只能输入字母和数字
 */
public class LetterDigitalInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (!TextUtils.isEmpty(source)) {
            for (int i = 0; i < source.length(); i++) {
                char c = source.charAt(i);
                boolean isUpper = 'A' <= c && 'Z' >= c;
                boolean isLower = 'a' <= c && 'z' >= c;
                boolean isDigital = '0' <= c && '9' >= c;
                boolean result = isUpper || isLower || isDigital;
                if (!result) {
                    return "";
                }

            }
        }
        // Null keeps the source as is, which also lets deletions through, since they arrive with
        // an empty source.
        return null;
    }
}
