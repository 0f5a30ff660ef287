/*
 * Filters each edit to a money field so that the result holds only digits and dots, with at most
 * one dot and two decimals. A leading 0 may be followed only by a dot, a dot cannot be typed into
 * an empty field, and when a positive maximum is set the value may not parse above it. Each check
 * either returns "" to drop the insertion or falls through to null to accept it.
 */
package com.lorlelin.metaltrading.common;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 限制金额输入的过滤器
 */
public class MoneyInputFilter implements InputFilter {
    private static final String DOT = ".";
    private static final String ZERO = "0";
    private static final int DECIMAL_LENGTH = 2;
    /**
     * A value of -1 disables the upper bound, because the final check only runs for positive
     * values; a maximum of 0 disables it too.
     */
    private double mMaxValue = -1;

    public MoneyInputFilter() {
    }

    public MoneyInputFilter(double maxValue) {
        mMaxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String content = source.toString();
        String text = dest.toString();
        if (TextUtils.isEmpty(content)) {
            // An empty source is a deletion. Returning "" replaces the range with nothing, so
            // deletions always go through.
            return "";
        }
        boolean ok = true;
        for (int i = 0, len = content.length(); i < len; i++) {
            char c = content.charAt(i);
            boolean isDigit = (c >= '0' && c <= '9');
            ok = (ok && (isDigit || '.' == c));
            if (!ok) {
                return "";
            }
        }
        if (text.contains(DOT)) {
            if (DOT.equals(content)) {
                return "";
            }
            StringBuffer newBalance = new StringBuffer(dest);
            // Builds the text as it would look after the edit. For example, dest "12.3" plus "5"
            // at the end gives "12.35", with two decimals, and is kept; a further "7" would make
            // three decimals and is dropped.
            newBalance.replace(dstart, dend, content.substring(start, end));
            int index = newBalance.indexOf(DOT);
            if (index != -1) {
                String decimal = newBalance.substring(index + 1, newBalance.length());
                if (decimal.length() > DECIMAL_LENGTH) {
                    return "";
                }
            }
        } else {
            if (DOT.equals(content) && TextUtils.isEmpty(text)) {
                return "";
            }
            // With no dot yet, a field starting with 0 accepts only a dot. "0" plus "5" is
            // dropped, while "0" plus "." is kept.
            if (text.startsWith(ZERO) && !DOT.equals(content)) {
                return "";
            }
            StringBuffer newBalance = new StringBuffer(dest);
            newBalance.replace(dstart, dend, content.substring(start, end));
            int index = newBalance.indexOf(DOT);
            // This catches pasted text that brings in two dots, or more than two decimals, at
            // once.
            if (index != -1 && (newBalance.indexOf(DOT, index + 1) != -1
                    || newBalance.length() - index - 1 > DECIMAL_LENGTH)) {
                return "";
            }
        }
        if (mMaxValue > 0) {
            StringBuffer newBalance = new StringBuffer(dest);
            newBalance.replace(dstart, dend, content.substring(start, end));
            // Parses the text as it would be after the edit. With a maximum of 100, for example,
            // "99" plus "9" gives 999 and is dropped.
            double value = Double.parseDouble(newBalance.toString());
            if (value > mMaxValue) {
                return "";
            }
        }

        return null;
    }


}
