/*
 * Queries the server for a date range of daily turnover summaries and shows them in a list, with
 * an empty view when there are no rows. The range starts as the last seven days up to today, and
 * each end can be changed with a date picker. A query runs once on create and again on each
 * submit; queryTurnover checks the order and length of the range before calling the API, and
 * queryHandler swaps in the result list and toggles which view is visible. The activity also adds
 * itself to one of two DialogUtils activity lists, chosen by the "type" extra.
 */
package com.zensavan.goldtrading.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.TurnoverListAdapter;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.bean.TDTradeTurnoverInfo;
import com.zensavan.goldtrading.bean.TDTradeTurnoverInfoList;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.utils.DatePickerHelper;
import com.zensavan.goldtrading.utils.DateUtils;
import com.zensavan.goldtrading.utils.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * 结算价查询
 */
public class TradeCloseActivity extends BaseActivity implements View.OnClickListener {
	private TurnoverListAdapter turnoverAdapter;
	private ListView listView;
	private LinearLayout emptyView;
	private List<TDTradeTurnoverInfo> turnoverList = new ArrayList<TDTradeTurnoverInfo>();

	private String startDate;
	private String endDate;
	private String today;
	private TextView startText;
	private TextView endText;
	/**
	 * 0, the default when no "type" extra is given, adds this activity to primaryActivities; any
	 * other value adds it to secondaryActivities.
	 */
	private int queryType = 0;

    /**
     * startDate and endDate are kept as strings that are parsed with queryFormat and shown with
     * displayFormat, so the yyyyMMdd string becomes yyyy-MM-dd on screen.
     */
    private SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat queryFormat = new SimpleDateFormat("yyyyMMdd");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_close);
		initToolbar();
		queryType = getIntent().getIntExtra("type", 0);
		if (queryType == 0) {
			DialogUtils.primaryActivities.add(this);
		}
		else {
			DialogUtils.secondaryActivities.add(this);
		}

        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        listView = (ListView) findViewById(R.id.listview);

        turnoverAdapter = new TurnoverListAdapter(getContext(), 
        		R.layout.td_close_query_list_item, turnoverList);
        listView.setAdapter(turnoverAdapter);

        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
    	});

        startText = (TextView)findViewById(R.id.start_text);
        endText = (TextView)findViewById(R.id.end_text);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);

        // 报表最长能查看30天的
		Calendar c = Calendar.getInstance();
        // A fresh Calendar is taken for the end date, because c was already moved back seven days.
        // The end, and today, are both the current date.
        c.add(Calendar.DATE, -7);
        startDate = DateUtils.formatDate(c);
        c = Calendar.getInstance();
        endDate = DateUtils.formatDate(c);
        today = endDate;
        
        showStartDate(startDate);
        showEndDate(endDate);
        
        // 立即开始查询一次
        queryTurnover();
	}
	
	/**
	 * The range is refused when the end is before the start or when daysBetween exceeds 30. Each
	 * refusal dismisses the progress that submit showed first. Both dates are reformatted with
	 * queryFormat before the API call.
	 */
	private void queryTurnover() {
		Date startDate2, endDate2;
		try {
			startDate2 = queryFormat.parse(startDate);
			endDate2 = queryFormat.parse(endDate);

			// 判断查询的时间范围是否合法
			if (!DateUtils.isAfterOrEqual(endDate2, startDate2)) {
				dismissProgress();
				DialogUtils.showDialog(getContext(), "起始时间不能大于终止时间");
				return;
			} else if (DateUtils.daysBetween(startDate2, endDate2) > 30) {
				dismissProgress();
				DialogUtils.showDialog(getContext(), "查询时间不能超过31天");
				return;
			}

			showProgress("正在查询...");
			GoldTradingQuotationApi.queryDateRangeSummary(queryFormat.format(startDate2), 
					queryFormat.format(endDate2), queryHandler);
		} catch (ParseException e) {
			e.printStackTrace();
			dismissProgress();
		}
	}
	
	private void showStartDate(String start) {
		try {
			Date date = queryFormat.parse(start);
			startText.setText(displayFormat.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private void showEndDate(String end) {
		try {
			Date date = queryFormat.parse(end);
			endText.setText(displayFormat.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_text:
			// Picking a date only updates the stored string and its label; no query runs until
			// submit is pressed. The Calendar keeps the current time of day and replaces just the
			// year, month and day.
			DatePickerHelper.showDatePicker(getContext(), startDate, "", today, new DatePickerDialog.OnDateSetListener() {
                
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                        int dayOfMonth) {
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, monthOfYear);
                    c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    startDate = DateUtils.formatDate(c);
                    showStartDate(startDate);
                }
            });
			break;
		case R.id.end_text:
			DatePickerHelper.showDatePicker(getContext(), endDate, "", today, new DatePickerDialog.OnDateSetListener() {
                
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                        int dayOfMonth) {
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, monthOfYear);
                    c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    endDate = DateUtils.formatDate(c);
                    showEndDate(endDate);
                }
            });
			break;
		case R.id.submit_btn:
			// Progress is shown before validation, which is why each early return in queryTurnover
			// dismisses it.
			showProgress("正在查询...");
			queryTurnover();
			break;
		}
	}

	/**
	 * 查询回调
	 */
	private AsyncHttpResponseHandler queryHandler = new ApiCallback() {
		@Override
		public void onSuccess(byte[] responseBody) {
			// With error_no "0" the list is replaced by the result; any other code shows
			// error_info and keeps the previous rows. Visibility is then decided by the list size,
			// so an error response keeps older results on screen.
			dismissProgress();
			TDTradeTurnoverInfoList resultList = JsonParser.getInstance().parseFromBytes(
					responseBody, TDTradeTurnoverInfoList.class);
			if (resultList != null) {
				if (resultList.getError_no().equals("0")) {
					turnoverList.clear();
					turnoverList.addAll(resultList.getResult_list());
					turnoverAdapter.notifyDataSetChanged();
				} else {
					 DialogUtils.showDialog(getContext(), resultList.getError_info());
				}
			}
			
			if (turnoverList.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// A failed request leaves the current list and visibility unchanged and only reports a
			// timeout.
			dismissProgress();
			 DialogUtils.showDialog(getContext(), "结算价请求超时");
		}
	};
}
