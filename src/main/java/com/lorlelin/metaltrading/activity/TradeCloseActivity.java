/*
 * Queries settlement turnover records for a date range and lists them, with an empty view when
 * there are none and an error view after a failed request. Dates are kept as compact yyyyMMdd
 * strings in startDate and endDate, and the yyyy-MM-dd form is only shown in the two text views.
 * Opening the screen queries the last seven days up to today. The date pickers only change the
 * stored strings; a new request is sent from the submit button or the network-retry icon.
 * queryTurnover checks the order and length of the range before calling GoldTradingQuotationApi,
 * and queryHandler replaces the list and switches the visible views.
 */
package com.lorlelin.metaltrading.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SettlementAdapter;
import com.lorlelin.metaltrading.bean.TDTradeTurnoverInfo;
import com.lorlelin.metaltrading.bean.TDTradeTurnoverInfoList;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.DateUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.utils.PickerDialogs;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class TradeCloseActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private SettlementAdapter adapter;
    private String startDate;
    private String endDate;
    private String today;
    private TextView startText;
    private TextView endText;
    private LinearLayout emptyView;
    /**
     * The adapter holds this instance, so the results are replaced in place and then
     * notifyDataSetChanged is called.
     */
    private List<TDTradeTurnoverInfo> resultList = new ArrayList<TDTradeTurnoverInfo>();
    /**
     * Read from the "type" extra: 0 adds this activity to activityStack, and any other value adds
     * it to backgroundActivityStack.
     */
    private int queryType = 0;

    /**
     * SimpleDateFormat is lenient by default; these two patterns convert the stored compact
     * strings into the displayed form.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

    private View contentView;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trade_close);

        initStatusBar();

        queryType = getIntent().getIntExtra("type", 0);
        if (queryType == 0)
            ActivityNavigator.activityStack.add(this);
        else
            ActivityNavigator.backgroundActivityStack.add(this);

        contentView = findViewById(R.id.layout1);

        errorView = findViewById(R.id.net_error_view);
        errorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection the tap does nothing; there is no toast.
                if (NetworkUtils.isNetworkAvailable(getActivityContext())) {
                    showLoading("");
                    queryTurnover();
                }
            }
        });

        emptyView = (LinearLayout) this.findViewById(R.id.empty_view);
        listView = (ListView) findViewById(R.id.listview);

        adapter = new SettlementAdapter(getActivityContext(), R.layout.td_close_query_list_item, resultList);
        listView.setAdapter(adapter);

        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        startText = (TextView) findViewById(R.id.start_text);
        endText = (TextView) findViewById(R.id.end_text);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);

        findViewById(R.id.submit_btn).setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        // The default start is seven days before now, and today holds the end date as the latest
        // date passed to both pickers.
        calendar.add(Calendar.DATE, -7);
        startDate = DateUtils.formatDate(calendar);
        endDate = DateUtils.formatDate(Calendar.getInstance());
        today = endDate;

        showStartDate(startDate);
        showEndDate(endDate);

        queryTurnover();
    }

    private void queryTurnover() {
        try {
            // Both strings must parse with the yyyyMMdd pattern. If parsing fails, the exception
            // is logged and the loading indicator dismissed, and no request is sent.
            Date start = compactDateFormat.parse(startDate);
            Date end = compactDateFormat.parse(endDate);

            // 终止时间不能早于起始时间
            if (DateUtils.isNotBefore(end, start)) {
                // 查询区间不能超过31天
                boolean withinOneMonth = DateUtils.daysBetween(start, end) <= 30;
                if (withinOneMonth) {
                    showLoading("正在查询...");
                    // The parsed dates are formatted back to yyyyMMdd before they are sent.
                    GoldTradingQuotationApi.getDateRangeReport(compactDateFormat.format(start), compactDateFormat.format(end), queryHandler);
                } else {
                    dismissLoading();
                    ActivityNavigator.showToast(getActivityContext(), "查询时间不能超过31天");
                }
            } else {
                dismissLoading();
                ActivityNavigator.showToast(getActivityContext(), "起始时间不能大于终止时间");
            }
        } catch (ParseException e) {
            e.printStackTrace();
            dismissLoading();
        }
    }

    private AsyncHttpResponseHandler queryHandler = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] responseBody) {
            // Any success response restores the content view and hides the error view before the
            // body is parsed.
            contentView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);

            dismissLoading();
            TDTradeTurnoverInfoList turnoverList = JsonParser.getInstance().fromJson(responseBody, TDTradeTurnoverInfoList.class);
            if (turnoverList != null) {
                // Only error_no "0" replaces the list. Any other code shows error_info and keeps
                // the earlier results on screen.
                if (turnoverList.getError_no().equals("0")) {

                    resultList.clear();
                    resultList.addAll(turnoverList.getResult_list());

                    adapter.notifyDataSetChanged();

                } else {
                    ActivityNavigator.showToast(getActivityContext(), turnoverList.getError_info());
                }
            }

            // Visibility depends on resultList after the update, so a failed parse or an error
            // code still shows the previous rows if there were any.
            if (resultList.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failed request hides the whole content area and shows the error view, whose retry
            // icon calls queryTurnover again.
            contentView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);

            dismissLoading();
            ActivityNavigator.showToast(getActivityContext(), "结算价请求超时");
        }
    };

    /**
     * The input must be compact yyyyMMdd; an unparsable string leaves the text view unchanged.
     */
    private void showStartDate(String date) {
        try {
            Date tmpDate = compactDateFormat.parse(date);
            startText.setText(dateFormat.format(tmpDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    private void showEndDate(String date) {
        try {
            Date tmpDate = compactDateFormat.parse(date);
            endText.setText(dateFormat.format(tmpDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                // Loading is shown before the check; queryTurnover dismisses it when the range is
                // rejected.
                showLoading("正在查询...");
                queryTurnover();
                AnalyticsTracker.onEventWithName(getActivityContext(), TrackingEvents.simTradeCurrentRateQueryClick);
                break;
            case R.id.start_text:
                PickerDialogs.showDatePicker(getActivityContext(), startDate, "", today, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The Calendar starts from the current moment, and only year, month and
                        // day are replaced. DatePicker months and Calendar.MONTH are both
                        // zero-based, so monthOfYear is set directly.
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DATE, dayOfMonth);
                        String nextDate = DateUtils.formatDate(cal);
                        startDate = nextDate;
                        // Only the stored start date and its label change; no query is sent until
                        // submit is pressed.
                        showStartDate(startDate);
                    }
                });
                break;
            case R.id.end_text:
                PickerDialogs.showDatePicker(getActivityContext(), endDate, "", today, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DATE, dayOfMonth);
                        // This local name hides the field, so the assignment below has to use
                        // TradeCloseActivity.this.endDate.
                        String endDate = DateUtils.formatDate(cal);

                        TradeCloseActivity.this.endDate = endDate;
                        showEndDate(TradeCloseActivity.this.endDate);
                    }
                });
                break;
        }
    }
}
