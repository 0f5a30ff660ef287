/*
 * Base for history list screens that query by a start and end date. It inflates a shared layout
 * with two date pickers and defaults the range to the last three months. It calls the subclass's
 * loadRecords on open, on refresh and after each accepted date change. Each date is kept twice: as
 * a date-time string in a field used for validation, and as a date-only label whose text is what
 * loadRecords receives. A picked date is stored only if the range stays ordered and spans no more
 * than three months.
 */
package com.lorlelin.metaltrading.fragment;

import android.app.DatePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.utils.DateUtils;
import com.lorlelin.metaltrading.utils.PickerDialogs;
import com.lorlelin.metaltrading.utils.ToastUtil;

import java.util.Calendar;

public abstract class AbstractHistoryQueryFragment
		extends BaseListFragment implements View.OnClickListener {

	/**
	 * Date-time strings from DateUtils.formatDateTime; they feed validateDateRange and seed the
	 * pickers, while the labels hold the date-only form.
	 */
	private String startDate;
	private String endDate;
	private TextView startDateView;
	private TextView endDateView;
	private LinearLayout startDateLayout;
	private LinearLayout endDateLayout;

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.td_history_trade_query_layout, null);
	}


	@Override
	protected void initContentViews(View view) {
		super.initContentViews(view);
		startDateView = (TextView) view.findViewById(R.id.startDateTv);
		endDateView = (TextView) view.findViewById(R.id.endDateTv);
		startDateLayout = (LinearLayout) view.findViewById(R.id.startDate);
		endDateLayout = (LinearLayout) view.findViewById(R.id.endDate);

		Calendar calendar = Calendar.getInstance();
		// The end must be formatted before the add below, because the same calendar is shifted in
		// place to become the start; Calendar.add clamps the day, so May 31 gives Feb 28 or 29.
		endDate = DateUtils.formatDateTime(calendar);
		calendar.add(Calendar.MONTH, -3);
		startDate = DateUtils.formatDateTime(calendar);

		startDateView.setText(DateUtils.formatDate(calendar));//显示往前推3个月时间
		endDateView.setText(DateUtils.formatDate(Calendar.getInstance()));
		startDateLayout.setOnClickListener(this);
		endDateLayout.setOnClickListener(this);

		loadRecords(startDateView.getText().toString(), endDateView.getText().toString());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.startDate:
				PickerDialogs.showDatePicker(getContext(),
						startDate, "", "",
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
								// The picked day keeps the current time of day, which
								// validateDateRange clears before comparing; DatePicker months are
								// zero-based like Calendar.MONTH, so no offset is needed.
								Calendar calendar = Calendar.getInstance();
								calendar.set(Calendar.YEAR, year);
								calendar.set(Calendar.MONTH, month);
								calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
								String tmpStartDate = DateUtils.formatDateTime(calendar);
								// On rejection the field, the label and the list all stay as they
								// were.
								if (validateDateRange(tmpStartDate, endDate)) {
									startDate = tmpStartDate;
									startDateView.setText(DateUtils.formatDate(calendar));

									loadRecords(startDateView.getText().toString(),
											endDateView.getText().toString());
								}
							}
						});
				break;
			case R.id.endDate:
				PickerDialogs.showDatePicker(getContext(),
						endDate, "", "",
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
								Calendar calendar = Calendar.getInstance();
								calendar.set(Calendar.YEAR, year);
								calendar.set(Calendar.MONTH, month);
								calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
								String tmpEndDate = DateUtils.formatDateTime(calendar);
								if (validateDateRange(startDate, tmpEndDate)) {
									endDate = tmpEndDate;
									endDateView.setText(DateUtils.formatDate(calendar));

									loadRecords(startDateView.getText().toString(),
											endDateView.getText().toString());
								}
							}
						});
				break;
		}
	}

	/**
	 * Rejects a start after the end, or an end later than start plus three months, showing a toast
	 * either way; for example, start Jan 10 with end Apr 10 passes because Apr 10 is not before
	 * Apr 10, end Apr 11 fails, and equal dates pass.
	 */
	private boolean validateDateRange(String startDate, String endDate) {
		Calendar startDateCalendar = DateUtils.parseDateTime(startDate);
		Calendar endDateCalendar = DateUtils.parseDateTime(endDate);
		clearTimeOfDay(startDateCalendar);
		clearTimeOfDay(endDateCalendar);
		if (startDateCalendar.after(endDateCalendar)) {
			ToastUtil.showToast(getContext(), "开始日期必须小于结束日期");
			return false;
		}
		Calendar startDateCalendarCopy = Calendar.getInstance();
		startDateCalendarCopy.setTime(startDateCalendar.getTime());
		startDateCalendarCopy.add(Calendar.MONTH, 3);
		if (startDateCalendarCopy.before(endDateCalendar)) {
			ToastUtil.showToast(getContext(), "日期区间必须在3个月内");
			return false;
		}
		return true;
	}

	/**
	 * Zeroes the time fields so two calendars on the same day are neither before nor after each
	 * other.
	 */
	private static void clearTimeOfDay(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	@Override
	protected void refreshData() {
		loadRecords(startDateView.getText().toString(), endDateView.getText().toString());
	}

	/**
	 * Package-private, so only subclasses in this package can implement it; it receives the label
	 * texts, not the date-time fields.
	 */
	abstract void loadRecords(String startDate, String endDate);

}
