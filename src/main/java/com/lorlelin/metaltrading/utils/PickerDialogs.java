/*
 * Opens Android date, time, date-time and year-month pickers from compact date strings. Default,
 * minimum and maximum values are parsed through DateUtils. A string that fails to parse leaves the
 * current date or time as the default and leaves that bound unset. Months are passed zero-based as
 * Calendar.MONTH returns them, which is what DatePickerDialog expects.
 */
package com.lorlelin.metaltrading.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.lorlelin.metaltrading.widget.DateTimePickerDialog;
import com.lorlelin.metaltrading.widget.YearMonthDatePickerDialog;

import java.util.Calendar;

public class PickerDialogs {

    /**
     * def, min and max are read with the yyyyMMdd pattern.
     */
    public static void showDatePicker(Context context, String def, String min, String max, DatePickerDialog.OnDateSetListener listener) {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);

        Calendar defCalendar = DateUtils.parseDate(def);
        Calendar minCalendar = DateUtils.parseDate(min);
        Calendar maxCalendar = DateUtils.parseDate(max);

        if (defCalendar != null) {
            year = defCalendar.get(Calendar.YEAR);
            month = defCalendar.get(Calendar.MONTH);
            day = defCalendar.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog dpd = new DatePickerDialog(context, listener, year, month, day);
        // now is reused after its fields were read. clear() removes every field, so the bounds
        // below come out as local midnight of the given day.
        Calendar calendar = now;
        calendar.clear();
        DatePicker view = dpd.getDatePicker();

        if (minCalendar != null) {
            calendar.set(Calendar.YEAR, minCalendar.get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, minCalendar.get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, minCalendar.get(Calendar.DAY_OF_MONTH));
            view.setMinDate(calendar.getTime().getTime());
        }

        // All three date fields are overwritten, so nothing from the minimum carries into the
        // maximum.
        if (maxCalendar != null) {
            calendar.set(Calendar.YEAR, maxCalendar.get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, maxCalendar.get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, maxCalendar.get(Calendar.DAY_OF_MONTH));
            view.setMaxDate(calendar.getTime().getTime());
        }
        // The dialog is shown only after both bounds are set on its DatePicker.
        dpd.show();
    }

    /**
     * Only def is parsed, with the yyyyMMddHHmmss pattern, and only its hour and minute are used.
     * The picker uses the 24-hour view.
     */
    public static void showTimePicker(Context context, String def, String min, String max, TimePickerDialog.OnTimeSetListener listener) {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        Calendar defCalendar = DateUtils.parseDateTime(def);

        if (defCalendar != null) {
            hour = defCalendar.get(Calendar.HOUR_OF_DAY);
            minute = defCalendar.get(Calendar.MINUTE);
        }

        TimePickerDialog tpd = new TimePickerDialog(context, listener, hour, minute, true);
        tpd.show();
    }

    public static void showDateTimePicker(final Context context, String def, String min, String max, DateTimePickerDialog.OnDateTimeSetListener listener) {
        // A def that fails to parse reaches the dialog constructor as null.
        Calendar defCalendar = DateUtils.parseDateTime(def);
        DateTimePickerDialog dpd = new DateTimePickerDialog(context, defCalendar);
        dpd.setOnDateTimeSetListener(listener);
    }

    public static void prepare(Context context) {

    }

    /**
     * Follows the same flow as showDatePicker, except that all three strings are parsed with the
     * yyyyMMddHHmmss pattern and a YearMonthDatePickerDialog is built, whose DatePicker receives
     * the bounds.
     */
    public static void showYearMonthPicker(Context context, String def, String min, String max, DatePickerDialog.OnDateSetListener listener) {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);

        Calendar defCalendar = DateUtils.parseDateTime(def);
        Calendar minCalendar = DateUtils.parseDateTime(min);
        Calendar maxCalendar = DateUtils.parseDateTime(max);

        if (defCalendar != null) {
            year = defCalendar.get(Calendar.YEAR);
            month = defCalendar.get(Calendar.MONTH);
            day = defCalendar.get(Calendar.DAY_OF_MONTH);
        }

        YearMonthDatePickerDialog dpd = new YearMonthDatePickerDialog(context, listener, year, month, day);
        Calendar calendar = now;
        calendar.clear();
        DatePicker view = dpd.getDatePicker();

        if (minCalendar != null) {
            calendar.set(Calendar.YEAR, minCalendar.get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, minCalendar.get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, minCalendar.get(Calendar.DAY_OF_MONTH));
            view.setMinDate(calendar.getTime().getTime());
        }

        if (maxCalendar != null) {
            calendar.set(Calendar.YEAR, maxCalendar.get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, maxCalendar.get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, maxCalendar.get(Calendar.DAY_OF_MONTH));
            view.setMaxDate(calendar.getTime().getTime());
        }
        dpd.show();
    }
}
