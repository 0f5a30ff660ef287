/*
 * Compares two calendars by calendar day. It formats each one as yyyy-MM-dd in the default time
 * zone and then compares the strings.
 */
package com.lorlelin.metaltrading.utils;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarUtils {

    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // A null on either side counts as a different day instead of throwing.
        if (cal1 == null || cal2 == null) {
            return false;
        }

        String date1 = TimeUtils.date2String(cal1.getTime(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        String date2 = TimeUtils.date2String(cal2.getTime(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));

        return date1.equals(date2);
    }

}
