/*
 * Queries settled trade records for a date range and lists them, showing an empty view when
 * nothing comes back. On creation it sets the range to the last seven days ending today, shows
 * both dates and runs a query at once. The date labels open pickers that change only startDate and
 * endDate, and the submit button runs the query again. queryTurnover checks the range before it
 * calls the report API. The shared queryHandler then refills the records list, refreshes the
 * adapter and switches between the list and the empty view.
 */
package com.lorlelin.metaltrading.fragment;

import android.app.DatePickerDialog;
import android.view.LayoutInflater;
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
import com.lorlelin.metaltrading.utils.PickerDialogs;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class TradeCloseFragment extends BaseFragment implements View.OnClickListener {
    /**
     * This is the backing list handed to SettlementAdapter. The handler clears and refills this
     * same instance, so the adapter shows the new rows after notifyDataSetChanged.
     */
    private List<TDTradeTurnoverInfo> records = new ArrayList<TDTradeTurnoverInfo>();
    private String startDate;
    /**
     * todayDate keeps the end date set at start-up, and both date pickers receive it together with
     * their current value.
     */
    private String endDate, todayDate;
    private TextView startText, endText;
    private SettlementAdapter adapter;
    private LinearLayout emptyView;
    private ListView listView;
    private int tradeCount = 0;
    /**
     * dateFormat is the pattern shown on screen. compactDateFormat is the pattern used to parse
     * the stored date strings and to send dates to the report API.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

    @Override
    protected void initContentViews(View view) {
        hideToolbar();
        emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        listView = (ListView) view.findViewById(R.id.listview);
        adapter = new SettlementAdapter(getContext(), R.layout.td_close_query_list_item, records);
        listView.setAdapter(adapter);

        startText = (TextView) view.findViewById(R.id.start_text);
        endText = (TextView) view.findViewById(R.id.end_text);

        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        view.findViewById(R.id.submit_btn).setOnClickListener(this);
        view.findViewById(R.id.ll_info).setVisibility(View.GONE);

        Calendar endCal = Calendar.getInstance();
        Calendar startCal = Calendar.getInstance();
        // The start is seven days before now and the end is now, so the first query covers one
        // week.
        startCal.add(Calendar.DAY_OF_MONTH, -7);
        startDate = DateUtils.formatDate(startCal);
        endDate = DateUtils.formatDate(endCal);
        todayDate = endDate;

        showStartDate(startDate);
        showEndDate(endDate);

        // This first query runs without a loading dialog shown beforehand. The error paths in
        // queryTurnover still call dismissLoadingDialog, which matters for the submit path because
        // that path shows a dialog first.
        queryTurnover();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_trade_close, null);
    }

    private void queryTurnover() {
        try {
            Date startDay = compactDateFormat.parse(startDate);
            Date endDay = compactDateFormat.parse(endDate);
            // A start later than the end is refused with a toast, while equal dates pass.
            if (!DateUtils.isNotBefore(endDay, startDay)) {
                dismissLoadingDialog();
                ActivityNavigator.showToast(getContext(), "起始时间不能大于终止时间");
            } else if (DateUtils.daysBetween(startDay, endDay) > 30) {
                dismissLoadingDialog();
                ActivityNavigator.showToast(getContext(), "查询时间不能超过31天");
            } else {
                showLoadingDialog("正在查询...");
                // Both dates are formatted again with compactDateFormat before sending, so the API
                // receives the same compact pattern.
                GoldTradingQuotationApi.getDateRangeReport(compactDateFormat.format(startDay), compactDateFormat.format(endDay), queryHandler);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    private void showStartDate(String date) {
        try {
            // Converts a stored yyyyMMdd string to the yyyy-MM-dd display form. A string that
            // cannot be parsed leaves the label unchanged.
            Date startDay = compactDateFormat.parse(date);
            startText.setText(dateFormat.format(startDay));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void showEndDate(String date) {
        try {
            Date endDay = compactDateFormat.parse(date);
            endText.setText(dateFormat.format(endDay));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_text:
                PickerDialogs.showDatePicker(getContext(), startDate, "", todayDate,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Calendar and DatePicker both count months from zero, so
                                // monthOfYear is set as it is. The time of day stays at the
                                // current time.
                                Calendar c = Calendar.getInstance();
                                c.set(Calendar.YEAR, year);
                                c.set(Calendar.MONTH, monthOfYear);
                                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                // Only the field and the label change here, and nothing is queried
                                // until the user taps submit.
                                startDate = DateUtils.formatDate(c);
                                showStartDate(startDate);
                            }
                        });
                break;
            case R.id.end_text:
                PickerDialogs.showDatePicker(getContext(), endDate, "", todayDate,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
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
                // The dialog is shown before validation, and queryTurnover dismisses it on every
                // path that sends no request.
                showLoadingDialog("正在查询...");
                queryTurnover();
                break;
        }
    }

    /**
     * The handler is created with the fragment, so it exists before initContentViews first calls
     * queryTurnover. It uses adapter, listView and emptyView, which that method assigns.
     */
    private AsyncHttpResponseHandler queryHandler = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] bytes) {
            dismissLoadingDialog();
            TDTradeTurnoverInfoList infos = JsonParser.getInstance().parse(bytes, TDTradeTurnoverInfoList.class);
            if (infos != null) {
                // Only error_no "0" replaces the records. Any other code shows error_info and
                // keeps the rows already listed.
                if (infos.getError_no().equals("0")) {
                    records.clear();
                    records.addAll(infos.getResult_list());
                    adapter.notifyDataSetChanged();
                } else {
                    ActivityNavigator.showToast(getContext(), infos.getError_info());
                }
            }
            // This step runs even when parsing returned null, so visibility follows whatever
            // records holds at that point.
            if (records.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            dismissLoadingDialog();
            // Every failure shows this same toast, and the records and their visibility stay as
            // they were.
            ActivityNavigator.showToast(getContext(), "结算价请求超时");
        }
    };
}
