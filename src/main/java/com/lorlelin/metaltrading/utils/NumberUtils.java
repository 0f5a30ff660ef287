/*
 * Formats a double with exactly two decimals; for example 3.456 becomes "3.46" and 2 becomes
 * "2.00".
 */
package com.lorlelin.metaltrading.utils;

import java.text.DecimalFormat;

/**
 * 数字处理工具类
 */
public class NumberUtils {

    /**
     * 保留两位小数
     */
    public static String doubleTwoDigits(double d){

        DecimalFormat df = new DecimalFormat("0.00");

        return df.format(d);
    }
}
