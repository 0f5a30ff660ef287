/*
 * Draws a strip of calendar days, each with a day number and a weekday label. An optional dot
 * marks days that have a program. setCurrentCal records the selected day and redraws every cell.
 * convert then colours each cell, and today's colour takes priority over the selected-day colour.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.CalIndicator;
import com.lorlelin.metaltrading.utils.CalendarUtils;

import java.util.Calendar;
import java.util.List;

public class ProgramCalendarAdapter extends BaseAdapter<CalIndicator> {
    /**
     * Holds the selected day; it stays null until setCurrentCal is called, and convert passes it
     * as-is to CalendarUtils.isSameDay.
     */
    private Calendar mCurrentCal = null;
    private boolean mHasInfo = false;

    /**
     * Accepts any layout, so the views convert looks up must exist in it; the indicator is the
     * only one checked for null.
     */
    public ProgramCalendarAdapter(int resId, @Nullable List<CalIndicator> data) {
        super(resId, data);
    }

    public ProgramCalendarAdapter(@Nullable List<CalIndicator> data) {
        super(R.layout.item_program_calendar, data);
    }

    public Calendar getCurrentCal() {
        return mCurrentCal;
    }

    public void setCurrentCal(Calendar cal) {
        this.mCurrentCal = cal;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CalIndicator item) {
        super.convert(helper, item);
        // The date view shows only the day of the month, e.g. March 7 shows "7", and the week view
        // shows the Chinese weekday name.
        helper.setText(R.id.tv_date, "" + item.cal.get(Calendar.DAY_OF_MONTH))
                .setText(R.id.tv_week, TimeUtils.getChineseWeek(item.cal.getTime()));
        TextView tvDate = helper.getView(R.id.tv_date);
        TextView tvWeek = helper.getView(R.id.tv_week);

        View indicator = helper.getView(R.id.indicator);
        // The null check lets a layout without an indicator view work with this adapter.
        if (indicator != null) {
            if (item.hasIndicator) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the dot's space, so dates line up whether or
                // not a dot is shown.
                indicator.setVisibility(View.INVISIBLE);
            }
        }

        // Today is checked first, so if today is also the selected day it still gets the today
        // colour.
        if (TimeUtils.isToday(item.cal.getTime())) {
            tvDate.setTextColor(0xffe72c37);
            tvWeek.setTextColor(0xffe72c37);
        } else if (CalendarUtils.isSameDay(item.cal, mCurrentCal)) {
            tvDate.setTextColor(0xff182347);
            tvWeek.setTextColor(0xff182347);
        } else {
            tvDate.setTextColor(0xff97a6b6);
            tvWeek.setTextColor(0xff97a6b6);
        }
    }
}
