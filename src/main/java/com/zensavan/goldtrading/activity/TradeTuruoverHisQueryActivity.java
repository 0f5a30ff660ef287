/*
 * Lists historical trade records for a chosen date range with pull-to-refresh paging. The intent's
 * type extra selects the source: 0 queries turnover history and parses the reply with JsonParser
 * in turnoverHandler, while any other value queries bargain history and builds the records by hand
 * from bargainHisList in jsonHandler. Both handlers share records, pageIndex and resetList: a
 * reply replaces or appends to records, advances pageIndex and switches between the list and the
 * empty view. queryTurnover checks the range before sending; the date pickers only change the
 * range, and a new query starts from the submit button or a pull.
 */
package com.zensavan.goldtrading.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.TradeTurnoverAdapter;
import com.zensavan.goldtrading.bean.TDTradeTurnoverInfo;
import com.zensavan.goldtrading.bean.TDTradeTurnoverInfoList;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.utils.DatePickerHelper;
import com.zensavan.goldtrading.utils.DateUtils;
import com.zensavan.goldtrading.utils.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class TradeTuruoverHisQueryActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshListView pullRefreshList;
    private ListView listView;
    private TextView startText;
    private TextView endText;
    private String startDate;
    private String endDate;
    private LinearLayout emptyView;
    private TradeTurnoverAdapter adapter;
    /**
     * Backing list shared with the adapter; handlers change it in place and then notify the
     * adapter, so it must not be reassigned.
     */
    private List<TDTradeTurnoverInfo> records = new ArrayList<TDTradeTurnoverInfo>();
    /**
     * Next page to request, starting at 1; incremented after each successful reply, reset to 1 on
     * submit or when h() is true during a refresh.
     */
    private int pageIndex = 1;
    private int pageSize = 30;
    /**
     * When true, the next parsed reply replaces records instead of appending to them.
     */
    private boolean resetList = true;
    /**
     * Copied from the type intent extra; 0 selects turnover history, anything else bargain
     * history.
     */
    private int queryType = 0;
    /**
     * displayFormat renders the two labels; apiFormat is the yyyyMMdd form held in startDate and
     * endDate and sent to the server.
     */
    private SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat apiFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Today's date string, fixed in onCreate and passed to both pickers as their maximum.
     */
    private String maxDate;
    AsyncHttpResponseHandler turnoverHandler = new ApiCallback() {
        @Override
        public void onSuccess(byte[] bytes) {
            dismissLoadingDialog();
            // The dialog and refresh spinner stop before parsing, so they end even when the body
            // does not parse.
            pullRefreshList.onRefreshComplete();
            TDTradeTurnoverInfoList turnoverInfoList = JsonParser.getInstance().parse(bytes, TDTradeTurnoverInfoList.class);
            if (turnoverInfoList != null) {
                // Records are cleared only once a parsed reply arrives, so a failed request leaves
                // the previous rows visible.
                if (resetList) {
                    records.clear();
                }
                if (turnoverInfoList.getError_no().equals("0")) {
                    // A short page ends paging: with pageSize 30, a reply of 12 rows switches the
                    // list to PULL_FROM_START, so only pull-down refresh remains until a reset
                    // restores BOTH.
                    if (turnoverInfoList.getResult_list().size() < pageSize) {
                        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    pageIndex++;
                    records.addAll(turnoverInfoList.getResult_list());
                    adapter.notifyDataSetChanged();
                } else {
                    DialogUtils.showMessage(getActivityContext(), turnoverInfoList.getError_info());
                }
            }

            // Runs even when parsing returned null, so the empty view reflects whatever records
            // now hold.
            if (records.size() > 0) {
                emptyView.setVisibility(View.GONE);
                pullRefreshList.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                pullRefreshList.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            pullRefreshList.onRefreshComplete();
            dismissLoadingDialog();
            // Records and pageIndex stay as they were after a failure.
            DialogUtils.showMessage(getActivityContext(), "历史成交请求超时");
        }
    };
    AsyncHttpResponseHandler jsonHandler = new ApiCallback() {
        @Override
        public void onSuccess(byte[] bytes) {
            dismissLoadingDialog();
            pullRefreshList.onRefreshComplete();
            Log.e("str", new String(bytes));
            // Builds the list object by hand from the raw JSON instead of through JsonParser;
            // optString yields an empty string for any missing key.
            TDTradeTurnoverInfoList turnoverInfoList = new TDTradeTurnoverInfoList();
            String str = new String(bytes);
            JSONObject obj = null;
            try {
                obj = new JSONObject(str);
                turnoverInfoList.setError_no(obj.optString("error_no"));
                turnoverInfoList.setError_info(obj.optString("error_info"));


                List<TDTradeTurnoverInfo> list = new ArrayList<TDTradeTurnoverInfo>();
                if (turnoverInfoList.getError_no().equals("0")) {
                    // Rows are read only when error_no is 0; each bargainHisList entry becomes one
                    // TDTradeTurnoverInfo with every field taken as a string.
                    JSONArray array = obj.getJSONArray("bargainHisList");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        TDTradeTurnoverInfo info = new TDTradeTurnoverInfo();
                        info.setAmount(object.optString("amount"));
                        info.setBs(object.optString("bs"));
                        info.setMoney(object.optString("money"));
                        info.setOffset(object.optString("offset"));
                        info.setPrice(object.optString("price"));
                        info.setProdCode(object.optString("prodCode"));
                        info.setSuccDate(object.optString("succDate"));
                        info.setSuccTime(object.optString("succTime"));
                        list.add(info);
                    }
                    turnoverInfoList.setResult_list(list);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }


            // From here the handling matches turnoverHandler: reset or append, the short-page
            // check, the pageIndex advance and the empty-view toggle.
            if (turnoverInfoList != null) {
                if (resetList) {
                    records.clear();
                }
                if (turnoverInfoList.getError_no().equals("0")) {
                    if (turnoverInfoList.getResult_list().size() < pageSize) {
                        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    pageIndex++;
                    records.addAll(turnoverInfoList.getResult_list());
                    adapter.notifyDataSetChanged();
                } else {
                    DialogUtils.showMessage(getActivityContext(), turnoverInfoList.getError_info());
                }
            }
            if (records.size() > 0) {
                emptyView.setVisibility(View.GONE);
                pullRefreshList.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                pullRefreshList.setVisibility(View.GONE);
            }

        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            pullRefreshList.onRefreshComplete();
            dismissLoadingDialog();
            DialogUtils.showMessage(getActivityContext(), "历史成交请求超时");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_turuover_his);
        initTitleBar();
        queryType = getIntent().getIntExtra("type", 0);
        // Type 0 adds this activity to DialogUtils.tdActivities, any other type to
        // DialogUtils.otherActivities.
        if (queryType == 0) {
            DialogUtils.tdActivities.add(this);
        } else {
            DialogUtils.otherActivities.add(this);
        }
        emptyView = (LinearLayout) findViewById(R.id.empty_view);

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.listview);
        listView = pullRefreshList.getRefreshableView();
        // The adapter is given the records list itself, so later in-place changes reach the list
        // view through notifyDataSetChanged.
        adapter = new TradeTurnoverAdapter(getActivityContext(), R.layout.td_turnover_query_list_item, records, 1);
        listView.setAdapter(adapter);

        startText = (TextView) findViewById(R.id.start_text);
        endText = (TextView) findViewById(R.id.end_text);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);

        findViewById(R.id.submit_btn).setOnClickListener(this);
        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // When h() is true the list restarts at page 1 with both pull directions enabled;
                // when i() is true the next reply is appended. If neither holds, resetList and
                // pageIndex keep their previous values.
                if (pullRefreshList.h()) {
                    resetList = true;
                    pageIndex = 1;
                    pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                } else if (pullRefreshList.i()) {
                    resetList = false;
                }
                queryTurnover();
            }
        });

        // The default range is the last week: if today is the 15th, the end is the 15th and the
        // start the 8th.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, -7);
        // setStartText and queryTurnover parse these strings with apiFormat; a string in another
        // form leaves the label unchanged and stops the query with a ParseException.
        startDate = DateUtils.formatDate(end);
        endDate = DateUtils.formatDate(Calendar.getInstance());
        maxDate = endDate;
        setStartText(startDate);
        setEndText(endDate);
        showLoadingDialog("正在查询...");
        queryTurnover();
    }

    /**
     * Converts a yyyyMMdd string to the display form for the start label; on a ParseException the
     * label keeps its previous text and the error is only printed.
     */
    private void setStartText(String start) {
        Date date = null;
        try {
            date = (Date) apiFormat.parse(start);
            this.startText.setText(displayFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same conversion and failure handling as setStartText, for the end label.
     */
    private void setEndText(String end) {
        Date date = null;
        try {
            date = (Date) apiFormat.parse(end);
            this.endText.setText(displayFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the range, then sends one page request to the endpoint chosen by queryType. An end
     * before the start, or a span over 30 days by DateUtils.daysBetween, stops the dialog and the
     * refresh spinner and shows a message instead of querying; on the sending path both keep
     * running until the handler replies.
     */
    private void queryTurnover() {
        Date start = null;
        try {
            start = (Date) apiFormat.parse(this.startDate);
            Date end = apiFormat.parse(this.endDate);
            if (DateUtils.isNotBefore(end, start)) {
                int duration = DateUtils.daysBetween(start, end);
                // A daysBetween result of 30 still passes; 31 or more is refused.
                if (duration > 30) {
                    dismissLoadingDialog();
                    pullRefreshList.onRefreshComplete();
                    DialogUtils.showMessage(getActivityContext(), "查询时间不能超过31天");
                    return;
                }
                if (queryType == 0) {
                    // Both calls send the same page, page size, the fixed "1" argument and the
                    // range re-formatted with apiFormat; only the endpoint and the handler differ.
                    GoldTradingQuotationApi.queryTurnoverHistory(pageIndex, pageSize, "1", apiFormat.format(start), apiFormat.format(end), turnoverHandler);
                } else {
                    GoldTradingQuotationApi.queryBargainHistory(pageIndex, pageSize, "1", apiFormat.format(start), apiFormat.format(end), jsonHandler);
                }
            } else {
                dismissLoadingDialog();
                pullRefreshList.onRefreshComplete();
                DialogUtils.showMessage(getActivityContext(), "起始时间不能大于终止时间");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // A date that does not parse in yyyyMMdd form ends the query here after dismissing the
            // dialog.
            dismissLoadingDialog();
            return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_text: {
                // Opens a picker seeded with the current start and capped at maxDate; picking a
                // date only updates startDate and its label, and the query waits for submit or a
                // pull.
                DatePickerHelper.showDatePicker(getActivityContext(), startDate, "", maxDate, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
                        // DatePickerDialog reports a zero-based month, the same as Calendar.MONTH,
                        // so i2 is set without adjustment; the time of day stays at the current
                        // time.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, i);
                        calendar.set(Calendar.MONTH, i2);
                        calendar.set(Calendar.DAY_OF_MONTH, i3);
                        String start = DateUtils.formatDate(calendar);
                        startDate = start;
                        setStartText(startDate);
                    }
                });
                break;
            }
            case R.id.end_text: {
                // Works like the start picker but for endDate; an end before the start is caught
                // only when queryTurnover runs.
                DatePickerHelper.showDatePicker(getActivityContext(), endDate, "", maxDate, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, i);
                        calendar.set(Calendar.MONTH, i2);
                        calendar.set(Calendar.DAY_OF_MONTH, i3);
                        String end = DateUtils.formatDate(calendar);
                        endDate = end;
                        setEndText(endDate);
                    }
                });
                break;
            }
            case R.id.submit_btn: {
                // Submit starts a new search: page 1, results replace the list, and both pull
                // directions come back in case a short page had limited them.
                resetList = true;
                pageIndex = 1;
                pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                showLoadingDialog("正在查询...");
                queryTurnover();
                break;
            }
            default:
                break;
        }
    }

}
