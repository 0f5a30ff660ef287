/*
 * Builds an AlertDialog holding a DatePicker and a 24-hour TimePicker, seeds both from one
 * Calendar, and shows the dialog from inside the constructor. The listener is read only when the
 * positive button is pressed, so setting it right after construction still works; the negative
 * button only closes. The month passed on is the DatePicker's, zero-based like Calendar.MONTH.
 */
package com.lorlelin.metaltrading.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Dialog that picks a date and a time (24-hour) together. It opens as soon as it is created;
 * "确定" reports the choice to the OnDateTimeSetListener.
 */
public class DateTimePickerDialog {

    public interface OnDateTimeSetListener {
        void onDateTimeSet(DatePicker datePicker, TimePicker timePicker, int year, int month,
                           int dayOfMonth, int hourOfDay, int minute);
    }

    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final AlertDialog dialog;
    private OnDateTimeSetListener listener;

    /**
     * @param initial the date and time shown first; null shows now
     */
    @SuppressWarnings("deprecation")
    public DateTimePickerDialog(Context context, Calendar initial) {
        Calendar c = initial != null ? initial : Calendar.getInstance();
        datePicker = new DatePicker(context);
        // Hiding the calendar view keeps the date picker short enough to sit above the time
        // picker.
        datePicker.setCalendarViewShown(false);
        // Calendar.MONTH and DatePicker both count months from 0. No change listener is set
        // because the values are read only on confirm.
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        // HOUR_OF_DAY (0–23) matches the 24-hour view. These setters are deprecated, hence the
        // suppression on the constructor.
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(timePicker);
        // The scroll view keeps both pickers reachable when the dialog is shorter than their
        // combined height.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);

        dialog = new AlertDialog.Builder(context)
                .setTitle("选择日期和时间")
                .setView(scroll)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Clearing focus commits a number still being typed into a picker field,
                        // so the values read below include it.
                        datePicker.clearFocus();
                        timePicker.clearFocus();
                        if (listener != null) {
                            listener.onDateTimeSet(datePicker, timePicker, datePicker.getYear(),
                                    datePicker.getMonth(), datePicker.getDayOfMonth(),
                                    timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        }
                    }
                })
                .create();
        // Shown at once, so a caller needs no show() call; dismiss() closes it early.
        dialog.show();
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
