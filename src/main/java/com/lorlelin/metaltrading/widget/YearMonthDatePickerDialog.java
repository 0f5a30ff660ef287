/*
 * Turns the platform date dialog into a year-and-month picker. It forces the Holo spinner layout
 * and hides the day spinner, found by its framework id. The title is kept in year年month月 form as
 * the spinners change.
 */
package com.lorlelin.metaltrading.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * DatePickerDialog that shows only the year and month spinners; the day passed in is kept.
 */
public class YearMonthDatePickerDialog extends DatePickerDialog {

    @SuppressWarnings("deprecation")
    public YearMonthDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        // The Holo dialog theme supplies the spinner layout that the day-spinner lookup below
        // relies on.
        super(context, android.R.style.Theme_Holo_Light_Dialog, listener, year, month, dayOfMonth);
        DatePicker picker = getDatePicker();
        picker.setCalendarViewShown(false);
        picker.setSpinnersShown(true);
        hideDaySpinner(picker);
        updateTitle(year, month);
    }

    private static void hideDaySpinner(DatePicker picker) {
        // The id is looked up by name at runtime. If it is 0 or no such view exists, the day
        // spinner simply stays visible.
        int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
        if (dayId != 0) {
            View day = picker.findViewById(dayId);
            if (day != null) {
                day.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        super.onDateChanged(view, year, month, dayOfMonth);
        updateTitle(year, month);
    }

    private void updateTitle(int year, int month) {
        // month is 0-based, so month 11 shows 12月.
        setTitle(year + "年" + (month + 1) + "月");
    }
}
