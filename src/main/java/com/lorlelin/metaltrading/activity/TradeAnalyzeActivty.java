/*
 * Queries and shows a trading statement for a chosen date range: money in and out with counts,
 * closed-position profit, deferral cost, and the user's fund account. The range starts as the last
 * seven days up to today and is held as query-format strings in startDate and endDate. Tapping
 * either date opens a picker capped at today, and a pick that passes the checks updates the field
 * and its TextView. Text watchers on both TextViews then run queryAnalysis, which checks the range
 * again and sends the request. analyzeHandler fills the views from the reply.
 */
package com.lorlelin.metaltrading.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TradeAnalyze;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.DateUtils;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.PickerDialogs;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;

/**
 * 交易分析
 */
public class TradeAnalyzeActivty extends BaseActivity implements View.OnClickListener {

	/**
	 * These show the range in displayFormat, and any change to their text starts a new query.
	 */
	private TextView startText, endText;

	// 出入金
	private TextView inOutBalanceText;
	/**
	 * Shows total deposits and withdrawals with their counts.
	 */
	private TextView countText;
	// 平仓盈亏
	private TextView profitText;
	// 延期费
	private TextView deferCostText;
	// 资金账号
	private TextView accountText;

	/**
	 * Range strings are kept in queryFormat and turned into displayFormat only for the TextViews.
	 */
	private SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat queryFormat = new SimpleDateFormat("yyyyMMdd");

	/**
	 * todayDate is fixed at creation and is the latest date either picker allows.
	 */
	private String startDate, endDate, todayDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_trade_analyze);
		initBaseViews();
		ActivityNavigator.activityStack.add(this);
		

		startText = (TextView) findViewById(R.id.start_text);
		endText = (TextView) findViewById(R.id.end_text);
		startText.setOnClickListener(this);
		endText.setOnClickListener(this);

		accountText = (TextView) findViewById(R.id.number_text);

		Calendar calendar = Calendar.getInstance();
		// Start defaults to seven days before today; calendar is then created again so endDate is
		// today and not the shifted date.
		calendar.add(Calendar.DAY_OF_MONTH, -7);
		startDate = DateUtils.formatDate(calendar);
		calendar = Calendar.getInstance();
		endDate = DateUtils.formatDate(calendar);
		todayDate = endDate;
		// These run before the watchers are attached, so they send no query; the queryAnalysis
		// call at the end of onCreate makes the first request.
		showStartDate(startDate);
		showEndDate(endDate);
		startText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				queryAnalysis();
			}
		});
		endText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				queryAnalysis();
			}
		});

		inOutBalanceText = (TextView) findViewById(R.id.in_out_balance_text);
		countText = (TextView) findViewById(R.id.count_text);
		profitText = (TextView) findViewById(R.id.profit_text);
		deferCostText = (TextView) findViewById(R.id.defer_cost_text);
		accountText.setText(GoldApplication.getInstance().loadUserProfile().getFundAccount());
		
		findViewById(R.id.back_arrow).setOnClickListener(this);

		queryAnalysis();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_text:
			PickerDialogs.showDatePicker(getContext(), startDate, "", todayDate, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// Starts from the current time and overwrites only year, month and day, then
					// formats to query form so it can be compared with endDate.
					Calendar c = Calendar.getInstance();
					c.set(Calendar.YEAR, year);
					c.set(Calendar.MONTH, monthOfYear);
					c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					String date = DateUtils.formatDate(c);
					try {
						Date d1 = queryFormat.parse(date);
						Date d2 = queryFormat.parse(endDate);
						// The new start is accepted only if it is not after endDate and
						// daysBetween reports at most 30, so a gap of 31 is refused; a rejected
						// pick changes nothing.
						if(DateUtils.isNotBefore(d2, d1)){
							if (DateUtils.daysBetween(d1, d2) > 30) {
								ActivityNavigator.showToast(getContext(), "查询时间不能超过31天");
								return;
							}
							startDate = date;
							showStartDate(startDate);
						}else {
							ActivityNavigator.showToast(getContext(), "起始时间不能大于终止时间");
						}
					} catch (java.text.ParseException e) {
						e.printStackTrace();
					}
					
				}
			});
			break;
		case R.id.end_text:
			PickerDialogs.showDatePicker(getContext(), endDate, "", todayDate, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					Calendar c = Calendar.getInstance();
					c.set(Calendar.YEAR, year);
					c.set(Calendar.MONTH, monthOfYear);
					c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					String date = DateUtils.formatDate(c);
					try {
						Date d2 = queryFormat.parse(date);

						Date d1 = queryFormat.parse(startDate);
						// Same checks as for the start date, with the picked day as the end.
						if(DateUtils.isNotBefore(d2, d1)){
							if (DateUtils.daysBetween(d1, d2) > 30) {
								ActivityNavigator.showToast(getContext(), "查询时间不能超过31天");
								return;
							}
							endDate = date;
							showEndDate(endDate);
						}else {
							ActivityNavigator.showToast(getContext(), "起始时间不能大于终止时间");
						}
					} catch (java.text.ParseException e) {
						e.printStackTrace();
					}
				}
			});
			break;
		case R.id.back_arrow:
			finish();
			break;
		default:
			break;
		}

	}

	private void showStartDate(String date) {
		try {
			// A string that does not parse in queryFormat leaves the text as it was and only logs
			// the exception.
			Date d1 = queryFormat.parse(date);
			startText.setText(displayFormat.format(d1));
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
	}

	private void showEndDate(String date) {
		try {
			Date d2 = queryFormat.parse(date);
			endText.setText(displayFormat.format(d2));
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
	}

	private void queryAnalysis() {
		try {
			Date d1 = queryFormat.parse(startDate);
			Date d2 = queryFormat.parse(endDate);
			
			// The picker checks are repeated here because this also runs from onCreate and on
			// every text change; an invalid range shows a toast and sends nothing.
			if(DateUtils.isNotBefore(d2, d1)){
				if (DateUtils.daysBetween(d1, d2) > 30) {
					ActivityNavigator.showToast(getContext(), "查询时间不能超过31天");
					return;
				}
				// Both dates are formatted again with queryFormat, so the request carries the
				// yyyyMMdd form.
				GoldTradingQuotationApi.getDateRangeStatement(queryFormat.format(d1), queryFormat.format(d2), analyzeHandler);
			}else {
				ActivityNavigator.showToast(getContext(), "起始时间不能大于终止时间");
			}
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}

	}

	private AsyncHttpResponseHandler analyzeHandler = new ApiResponseHandler() {
		@Override
		public void onSuccess(byte[] response) {
			hideLoading();
			TradeAnalyze info = JsonParser.getInstance().fromJson(response, TradeAnalyze.class);
			
			if (info != null) {
				// Only error_no "0" fills the views; any other code shows error_info, and a null
				// parse result leaves the views as they were.
				if (info.getError_no().equals("0")) {
					double balance = StringUtils.parseDoubleOrZero(info.getIn_out_balance());
					inOutBalanceText.setText(FormatUtils.formatAmountWithUnits(info.getIn_out_balance()));
					// The sign of the parsed amount picks the color: positive uses the up-red
					// quote color, negative the down-green one, and zero the normal font color.
					if(balance>0){
						inOutBalanceText.setTextColor(getResources().getColor(R.color.quote_upred_color));
					}else if(balance<0){
						inOutBalanceText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
					}else {
						inOutBalanceText.setTextColor(getResources().getColor(R.color.color_font_1));
					}
					countText.setText("总入金  " + info.getAll_in_balance() + " (" + info.getAll_in_balance_count() + "次)" + "  总出金  "
							+ info.getAll_out_balance() + " (" + info.getAll_out_balance_count() + "次)");
					double pro = StringUtils.parseDoubleOrZero(info.getProfit());
					profitText.setText(FormatUtils.formatAmountWithUnits(info.getProfit()));
					if(pro>0){
						profitText.setTextColor(getResources().getColor(R.color.quote_upred_color));
					}else if(pro<0){
						profitText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
					}else {
						profitText.setTextColor(getResources().getColor(R.color.color_font_1));
					}
					// Deferral cost is shown without sign coloring.
					deferCostText.setText(FormatUtils.formatAmountWithUnits(info.getDefer_cost()));
				} else {
					ActivityNavigator.showToast(getContext(), info.getError_info());
				}
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
			hideLoading();
			ActivityNavigator.showToastRes(getContext(), R.string.network_error);
		}
	};
}
