/*
 * Formats a number with Chinese magnitude suffixes. An absolute value above 1e8 is divided by 1e8
 * (亿), or by 1e12 (万亿) once the quotient passes 1e4. An absolute value above 1e4 is divided by 1e4
 * (万), and anything smaller is printed with no suffix. The three methods share this ladder and
 * differ only in the format used for the small, unsuffixed values.
 */
package com.lorlelin.metaltrading.kline;

import java.text.DecimalFormat;

/**
 * 金额格式化
 */

public class AmountFormatter {
    public static String formatAmount(double amount) {

        // Suffixed values always get two decimals, while df2 rounds small values to a whole
        // number, so 9999.6 prints as 10000.
        DecimalFormat df = new DecimalFormat("#0.00");
        DecimalFormat df2 = new DecimalFormat("#");
        // The bounds are strict, so exactly 1e8 falls through to the 万 branch and prints as
        // 10000.00万, and exactly 1e4 prints as 10000.
        if (Math.abs(amount) > 1.0E8) {
            // Example: 5e12 gives 5e4 here, which is above 1e4, so the result is 5.00万亿; 1.5e8
            // gives 1.5 and prints 1.50亿.
            if (amount / 1.0E8 > 1.0E4) {
                amount = amount / 1.0E12;
                return df.format(amount) + "万亿";
            } else {
                amount = amount / 1.0E8;
                return df.format(amount) + "亿";
            }
        } else {
            if (Math.abs(amount) > 1.0E4) {
                amount = amount / 1.0E4;
                return df.format(amount) + "万";
            } else {
                return df2.format(amount);
            }
        }
    }
    public static String formatAmountWith(double amount, DecimalFormat df2) {

        DecimalFormat df = new DecimalFormat("#0.00");
        // A null format falls back to two decimals for the small-value branch only, since the
        // suffixed branches always use df.
        if (df2 == null)
            df2 = df;

        if (Math.abs(amount) > 1.0E8) {
            if (amount / 1.0E8 > 1.0E4) {
                amount = amount / 1.0E12;
                return df.format(amount) + "万亿";
            } else {
                amount = amount / 1.0E8;
                return df.format(amount) + "亿";
            }
        } else {
            if (Math.abs(amount) > 1.0E4) {
                amount = amount / 1.0E4;
                return df.format(amount) + "万";
            } else {
                return df2.format(amount);
            }
        }
    }
    public static String formatAmountSafe(double amount, DecimalFormat df2) {

        DecimalFormat df = new DecimalFormat("#0.00");
        if (df2 == null)
            df2 = df;
        // 整数格式时改用两位小数
        if("0".equals(df2.format(0.0)))
            df2 = new DecimalFormat("#0.00");

        if (Math.abs(amount) > 1.0E8) {
            if (amount / 1.0E8 > 1.0E4) {
                amount = amount / 1.0E12;
                return df.format(amount) + "万亿";
            } else {
                amount = amount / 1.0E8;
                return df.format(amount) + "亿";
            }
        } else {
            if (Math.abs(amount) > 1.0E4) {
                amount = amount / 1.0E4;
                return df.format(amount) + "万";
            } else {
                return df2.format(amount);
            }
        }
    }
}
