/*
 * Static helpers that convert between Calendar or Date and the compact yyyyMMdd and yyyyMMddHHmmss
 * strings, plus weekday names and day arithmetic. Each call builds its own SimpleDateFormat. The
 * parse methods print the stack trace and return null on failure instead of throwing.
 * PickerDialogs reads its default and bound strings through parseDate and parseDateTime.
 */
package com.lorlelin.metaltrading.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {


    private static final String DATE_PATTERN = "yyyyMMdd";
    private static final String DATE_TIME_PATTERN = "yyyyMMddHHmmss";
    /**
     * The names are ordered Monday first, unlike Calendar.DAY_OF_WEEK, and weekdayName adjusts for
     * this.
     */
    public static final String[] WEEKDAY_NAMES = new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    /**
     * The long is read as its decimal digits in the yyyyMMddHHmmss pattern, not as epoch
     * milliseconds, so it must hold fourteen digits of date and time.
     */
    public static Calendar toCalendar(long time) {
        return parseDateTime(String.valueOf(time));
    }

    public static Calendar parseDateTime(String dateString) {
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
        // failing.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
        try {
            Date date = sdf.parse(dateString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Calendar parseDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        try {
            Date date = sdf.parse(dateString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String formatDateTime(Calendar calendar) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
        return sdf.format(calendar.getTime());
    }

    public static String formatDate(Calendar calendar) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        return sdf.format(calendar.getTime());
    }

    public static String today() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        return sdf.format(new Date());
    }

    /**
     * The argument goes to setTimeInMillis, so it is taken as epoch milliseconds in the default
     * time zone.
     */
    public static int dayOfYear(long microsecond){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(microsecond);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public static String weekdayName(Calendar calendar) {
        int idx = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK is Sunday-based whatever the first day of week, so 1 (Sunday) maps to 7, which
        // is 星期日, and 2 maps to 星期一.
        if (--idx == 0) idx = 7;
        return WEEKDAY_NAMES[idx - 1];
    }


    /**
     * 星期（中文）
     *
     * @param weekday
     * @return
     */
    public static String chineseWeekday(int weekday){
        // Takes Calendar.DAY_OF_WEEK numbering, 1 for Sunday through 7 for Saturday. Any other
        // value gives an empty string.
        switch (weekday) {
            case 1:
                return "周日";
            case 2:
                return "周一";
            case 3:
                return "周二";
            case 4:
                return "周三";
            case 5:
                return "周四";
            case 6:
                return "周五";
            case 7:
                return "周六";
        }
        return "";
    }

    public static String englishWeekday(String date){
        // A string that does not start with a yyyy-MM-dd date yields an empty string.
        Date date1 = parseIsoDate(date);
        if (date1 == null) return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        // The day name is in English.
        return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * 解析时间字符串
     *
     * @param dateTime
     * @return Date
     */
    public static Date parseIsoDate(String dateTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The ParsePosition overload returns null instead of throwing on failure, and any text
        // after a matched date is ignored.
        return simpleDateFormat.parse(dateTime, new ParsePosition(0));
    }

    /**
     * 第一个时间是否在第二个时间之后或者相等
     *
     * @param date - 第一个时间
     * @param date2 - 第二个时间
     * @return boolean
     */
    public static boolean isNotBefore(Date date, Date date2) {

        // Equal instants count as not before. A null argument throws NullPointerException.
        if (date.getTime() >= date2.getTime()) {
            return true;
        } else if (date.getTime() < date2.getTime()) {
        }

        return false;
    }

    /**
     * 计算两个日期相差天数，不足一天为零
     *
     * @param date
     * @param date2
     * @return int
     */
    public static int daysBetween(Date date, Date date2){

        // Both dates are cut to local midnight and the millisecond gap is rounded to whole days,
        // so a 23- or 25-hour daylight-saving day still counts as one. Times of day are ignored:
        // 23:00 to 01:00 the next day returns 1. The result is negative when date2 is earlier.
        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.setTime(date);
        beginCalendar.set(Calendar.HOUR_OF_DAY, 0);
        beginCalendar.set(Calendar.MINUTE, 0);
        beginCalendar.set(Calendar.SECOND, 0);
        beginCalendar.set(Calendar.MILLISECOND, 0);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(date2);
        endCalendar.set(Calendar.HOUR_OF_DAY, 0);
        endCalendar.set(Calendar.MINUTE, 0);
        endCalendar.set(Calendar.SECOND, 0);
        endCalendar.set(Calendar.MILLISECOND, 0);

        long diff = Math.round((endCalendar.getTime().getTime() - beginCalendar.getTime().getTime()) / (double) (24 * 60 * 60 * 1000));
        return (int) diff;
    }
}
