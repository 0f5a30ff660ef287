package com.lorlelin.metaltrading.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for money amounts: digits and one decimal point, at most two decimals. A point
 * typed first becomes "0.".
 */
public class MoneyValueFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder typed = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= '0' && c <= '9') || c == '.') {
                typed.append(c);
            }
        }
        String result = dest.subSequence(0, dstart) + typed.toString()
                + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        if (point >= 0) {
            // Only one point, and no more than two digits after it.
            if (result.indexOf('.', point + 1) >= 0) {
                return "";
            }
            if (result.length() - point - 1 > DECIMAL_DIGITS) {
                return "";
            }
            if (point == 0 && dstart == 0 && typed.length() > 0 && typed.charAt(0) == '.') {
                return "0" + typed;
            }
        }
        if (typed.length() == end - start) {
            return null;
        }
        return typed.toString();
    }
}
