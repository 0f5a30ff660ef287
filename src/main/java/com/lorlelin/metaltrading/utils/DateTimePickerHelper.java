/*
 * Builds Material date and time picker dialogs wired to a caller's listener, which receives the
 * chosen value. The caller still has to show the returned dialog.
 */
package com.lorlelin.metaltrading.utils;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class DateTimePickerHelper {

    public static DatePickerDialog getDatePicker(DatePickerDialog.OnDateSetListener listener) {
        final Calendar now = Calendar.getInstance();

        // Preselects today's date from the device clock each time a dialog is built.
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                listener,
                now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH) // Inital day selection
        );

        return dpd;
    }

    public static TimePickerDialog getTimePicker(TimePickerDialog.OnTimeSetListener listener) {

        // The time picker always starts at 00:00, in 24-hour mode.
        TimePickerDialog tpd = TimePickerDialog.newInstance(listener, 0, 0, true);
        return tpd;
    }
}
