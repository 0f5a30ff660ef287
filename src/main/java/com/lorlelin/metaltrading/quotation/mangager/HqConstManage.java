/*
 * String period codes for quotes, grouped into the MIN intervals, DAY, WEEK, MONTH, YEAR and
 * HOUR04; each value is spelled exactly like its constant name.
 */
package com.lorlelin.metaltrading.quotation.mangager;

/**
 * 行情常量类
 */

public class HqConstManage {
    //分时
    public static final String MIN01 = "MIN01";
    public static final String MIN02 = "MIN02";
    public static final String MIN03 = "MIN03";
    public static final String MIN05 = "MIN05";
    public static final String MIN30 = "MIN30";
    public static final String MIN60 = "MIN60";
    public static final String MIN90 = "MIN90";

    //日线
    public static final String DAY = "DAY";
    public static final String MONTH = "MONTH";
    public static final String YEAR = "YEAR";
    public static final String WEEK = "WEEK";

    public static final String HOUR04 = "HOUR04";
}
