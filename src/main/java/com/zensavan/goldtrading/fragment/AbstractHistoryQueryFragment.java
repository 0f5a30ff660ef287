/*
 * Base for history list screens that filter records by a date range. It inflates a layout with
 * start and end date pickers, sets the default range to three months back from today, and hands
 * the range to the subclass through loadRecords. Each bound is kept twice: startDate and endDate
 * hold the DateUtils.toDateString form used for parsing and validation, while the TextViews hold
 * the display form, which is what loadRecords receives. A picked date is kept only if the range
 * stays ordered and spans no more than three months; otherwise a toast is shown and the previous
 * bound stays.
 */
package com.zensavan.goldtrading.fragment;

import android.app.DatePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.utils.DatePickerHelper;
import com.zensavan.goldtrading.utils.DateUtils;
import com.zensavan.goldtrading.utils.ToastUtils;

import java.util.Calendar;

public abstract class AbstractHistoryQueryFragment extends BaseListFragment implements View.OnClickListener {

    private TextView startDateView;
    private TextView endDateView;
    private LinearLayout startDateLayout;
    private LinearLayout endDateLayout;
    private String startDate;
    private String endDate;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // The null root drops the layout's own root layout params; BaseFragment then adds the
        // returned view into its content frame.
        return inflater.inflate(R.layout.td_history_trade_query_layout, null);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        startDateView = (TextView) view.findViewById(R.id.startDateTv);
        endDateView = (TextView) view.findViewById(R.id.endDateTv);
        startDateLayout = (LinearLayout) view.findViewById(R.id.startDate);
        endDateLayout = (LinearLayout) view.findViewById(R.id.endDate);
        // Default setting
        Calendar endCalender = Calendar.getInstance();
        endDate = DateUtils.toDateString(endCalender);
        Calendar startCalender = Calendar.getInstance();
        // Calendar.add clamps the day of month, so on the 31st of a month the start lands on the
        // last valid day three months earlier, e.g. the 28th or 29th of February.
        startCalender.add(Calendar.MONTH, -3);
        startDate = DateUtils.toDateString(startCalender);
        startDateView.setText(DateUtils.toDisplayString(startCalender));
        endDateView.setText(DateUtils.toDisplayString(endCalender));
        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        // The first load uses the display strings, the same form every later reload passes.
        loadRecords(startDateView.getText().toString(), endDateView.getText().toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.startDate:
                DatePickerHelper.show(getContext(), startDate, "", "", new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // Only the date fields are overwritten, so the current time of day stays;
                        // DatePicker months are zero-based like Calendar.MONTH, so no offset is
                        // needed.
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, month);
                        cal.set(Calendar.DAY_OF_MONTH, day);
                        String selected = DateUtils.toDateString(cal);
                        // The candidate start is checked against the current end before anything
                        // is committed; on failure the field, the label and the loaded list keep
                        // their old values.
                        if (validateDateRange(selected, endDate)) {
                            startDate = selected;
                            startDateView.setText(DateUtils.toDisplayString(cal));
                            loadRecords(startDateView.getText().toString(), endDateView.getText().toString());
                        }
                    }
                });
                break;
            case R.id.endDate:
                DatePickerHelper.show(getContext(), endDate, "", "", new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, month);
                        cal.set(Calendar.DAY_OF_MONTH, day);
                        String selected = DateUtils.toDateString(cal);
                        // Mirrors the start-date branch, with the candidate end checked against
                        // the committed start.
                        if (validateDateRange(startDate, selected)) {
                            endDate = selected;
                            endDateView.setText(DateUtils.toDisplayString(cal));
                            loadRecords(startDateView.getText().toString(), endDateView.getText().toString());
                        }
                    }
                });
                break;
        }

    }


    /**
     * Returns true only for an ordered range of at most three months, and shows a toast explaining
     * the rejection otherwise.
     */
    private boolean validateDateRange(String start, String end) {
        boolean valid = false;
        Calendar startCal = DateUtils.parseDate(start);
        Calendar endCal = DateUtils.parseDate(end);
        // after is strict, so equal start and end dates pass this check.
        if (startCal.after(endCal)) {
            ToastUtils.show(getContext(), "开始日期必须小于结束日期");
        } else {
            Calendar c = Calendar.getInstance();
            c.setTime(startCal.getTime());
            // Example: a start on the 10th of a month allows an end up to the 10th three months
            // later; the 11th is after that limit and is rejected. before is strict, so an end
            // exactly at the limit passes.
            c.add(Calendar.MONTH, 3);
            if (c.before(endCal)) {
                ToastUtils.show(getContext(), "日期区间必须在3个月内");
            } else {
                valid = true;
            }
        }
        return valid;
    }

    @Override
    protected void loadData() {
        // Reloads using whatever range is currently displayed, so a refresh keeps the user's
        // chosen dates.
        loadRecords(startDateView.getText().toString(), endDateView.getText().toString());
    }

    /**
     * Package-private, so only subclasses in this package can implement it; start and end arrive
     * in the display format.
     */
    abstract void loadRecords(String start, String end);

}
