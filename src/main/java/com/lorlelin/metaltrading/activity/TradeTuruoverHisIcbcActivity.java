/*
 * Shows a paged, date-filtered list of trade turnover records fetched through
 * GoldTradingQuotationApi. onCreate wires the views and loads the last seven days; queryTurnover
 * validates the range and sends one request; quotationCallback merges the reply into turnoverList,
 * which the adapter renders. Every query reads shared paging state (firstPage, pageIndex and the
 * three last* cursor fields): the submit button and a header pull reset it, while the "more" link
 * and a footer pull continue from the last received row. The date pickers only change startDate
 * and endDate, and nothing is fetched until the next submit, refresh or "more".
 */
package com.lorlelin.metaltrading.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.MatchTurnoverAdapter;
import com.lorlelin.metaltrading.bean.TDTradeTurnoverInfo;
import com.lorlelin.metaltrading.bean.TDTradeTurnoverInfoList;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.DateUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.utils.PickerDialogs;
import com.lorlelin.metaltrading.utils.TradeLimiter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class TradeTuruoverHisIcbcActivity extends BaseActivity implements View.OnClickListener {
    private TextView startText, endText;
    private LinearLayout emptyView;
    private View dataLayout, netErrorView;
    private TextView moreText;
    private ListView listView;
    private PullToRefreshScrollView refreshScrollView;
    private MatchTurnoverAdapter adapter;
    /**
     * Backing list handed to the adapter, so it is changed in place and then announced with
     * notifyDataSetChanged.
     */
    private List<TDTradeTurnoverInfo> turnoverList = new ArrayList<TDTradeTurnoverInfo>();
    /**
     * When true, the next successful reply replaces the list instead of appending to it.
     */
    private boolean firstPage = true;
    /**
     * Cursor of the last received row, sent with each request; "0" and the two empty strings mark
     * a query from the start.
     */
    private String lastOrderNo = "0";
    private String lastMatchDate = "";
    private String lastMatchNo = "";
    /**
     * Both are held as strings that queryFormat can parse; a value it rejects makes queryTurnover
     * stop in its ParseException branch.
     */
    private String startDate, endDate;
    private int pageIndex = 0;
    /**
     * Page size sent with each request.
     */
    private int pageSize = 5;
    /**
     * Captured once in onCreate and passed to both date pickers.
     */
    private String today;
    /**
     * Dates are shown and sent to the server as yyyy-MM-dd but stored as yyyyMMdd.
     */
    private SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat queryFormat = new SimpleDateFormat("yyyyMMdd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trade_turuover_his);

        setupTitleBar();

        // Registers this activity on the shared activity stack kept by ActivityNavigator.
        ActivityNavigator.activityStack.add(this);

        dataLayout = findViewById(R.id.layout1);
        netErrorView = findViewById(R.id.net_error_view);
        // The retry button re-sends the current query with its paging state unchanged, and does
        // nothing while no network is reported.
        netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    queryTurnover();
                }
            }
        });

        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refreshscrollview);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new MatchTurnoverAdapter(getContext(), R.layout.td_turnover_query_list_item, turnoverList, 1);
        listView.setAdapter(adapter);

        startText = (TextView) findViewById(R.id.start_text);
        startText.setOnClickListener(this);
        endText = (TextView) findViewById(R.id.end_text);
        endText.setOnClickListener(this);

        findViewById(R.id.submit_btn).setOnClickListener(this);

        moreText = (TextView) findViewById(R.id.more_tv);
        moreText.setOnClickListener(this);

        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A header pull restarts from the first page; a footer pull keeps the current
                // cursor and flags, so it behaves like the last request.
                if (refreshScrollView.isHeaderShown()) {
                    firstPage = true;
                    lastOrderNo = "0";
                    pageIndex = 0;
                    lastMatchDate = "";
                    lastMatchNo = "";
                }
                queryTurnover();
            }
        });

        Calendar c = Calendar.getInstance();
        // Default range is seven days back through today; daysBetween for this is well under the
        // 30 limit.
        c.add(Calendar.DATE, -7);
        startDate = DateUtils.formatDate(c);
        endDate = DateUtils.formatDate(Calendar.getInstance());

        today = endDate;

        showStartDate(startDate);
        showEndDate(endDate);


        // Only this first load and the submit button show the progress dialog; refreshes rely on
        // the pull-to-refresh indicator.
        showProgress("正在查询...");
        queryTurnover();
    }


    /**
     * Turns a stored yyyyMMdd date into the yyyy-MM-dd label; on a parse failure the label keeps
     * its old text.
     */
    private void showStartDate(String date) {
        try {
            startText.setText(displayFormat.format(queryFormat.parse(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void showEndDate(String date) {
        try {
            endText.setText(displayFormat.format(queryFormat.parse(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private ApiResponseHandler quotationCallback = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] response) {
            // Any reply, even an error code, switches the screen back from the network-error view
            // to the data layout.
            dataLayout.setVisibility(View.VISIBLE);
            netErrorView.setVisibility(View.GONE);
            hideProgress();
            refreshScrollView.onRefreshComplete();
            // If parsing yields null, the list is left as it was and only the empty-state check
            // below runs.
            TDTradeTurnoverInfoList turnoverInfoList = JsonParser.getInstance().parse(response, TDTradeTurnoverInfoList.class);
            if (turnoverInfoList != null) {
                if (turnoverInfoList.getError_no().equals("0")) {
                    // On a first page, old rows are cleared only once the server has replied with
                    // success, so a failed query keeps what was shown.
                    if (firstPage) {
                        turnoverList.clear();
                    }
                    turnoverList.addAll(turnoverInfoList.getResult_list());
                    // The cursor advances only when rows came back; an empty page leaves it on the
                    // previous last row.
                    if (turnoverInfoList.getResult_list().size() > 0) {
                        lastOrderNo = turnoverInfoList.getResult_list().get(turnoverInfoList.getResult_list().size() - 1).getOrder_no();
                        lastMatchDate = turnoverInfoList.getResult_list().get(turnoverInfoList.getResult_list().size() - 1).getMatch_date();
                        lastMatchNo = turnoverInfoList.getResult_list().get(turnoverInfoList.getResult_list().size() - 1).getMatch_no();
                    }
                    adapter.notifyDataSetChanged();
                    // Have_next_page of 0 hides the "more" link; any other value shows it.
                    if (turnoverInfoList.getHave_next_page() == 0) {
                        moreText.setVisibility(View.GONE);
                    } else {
                        moreText.setVisibility(View.VISIBLE);
                    }
                } else {
                    ActivityNavigator.showToast(getContext(), turnoverInfoList.getError_info());
                }
            }

            // Visibility is recomputed from the whole list, so an error reply on a later page
            // still shows the earlier rows.
            if (turnoverList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                moreText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
            // Failure hides the list and shows the retry view; the cursor and flags stay as they
            // were.
            dataLayout.setVisibility(View.GONE);
            netErrorView.setVisibility(View.VISIBLE);
            refreshScrollView.onRefreshComplete();
            hideProgress();
            ActivityNavigator.showToast(getContext(), "历史成交请求超时");
        }
    };

    private void queryTurnover() {
        try {
            // Both dates are parsed each time, so a bad stored value lands in the catch block
            // before any request is made.
            Date start = queryFormat.parse(startDate);
            Date end = queryFormat.parse(endDate);

            if (DateUtils.isNotBefore(end, start)) {
                // A span that daysBetween reports as more than 30 is refused with a toast and no
                // request; 30 itself is allowed.
                if (DateUtils.daysBetween(start, end) > 30) {
                    hideProgress();
                    refreshScrollView.onRefreshComplete();
                    ActivityNavigator.showToast(getContext(), "查询时间不能超过31天");
                } else {
                    // When the limiter blocks this request code, nothing is sent and the method
                    // returns early.
                    if (TradeLimiter.isTradeLimited("210011")) {
                        hideProgress();
                        // Request not sent; end the pull-to-refresh animation shortly.
                        refreshScrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshScrollView.onRefreshComplete();
                            }
                        }, 1000);
                        return;
                    }
                    // The request carries the page index and size, the range in yyyy-MM-dd form
                    // and the last-row cursor; the reply arrives in quotationCallback.
                    GoldTradingQuotationApi.queryFuturesPaging(pageIndex, pageSize, displayFormat.format(start), displayFormat.format(end), lastOrderNo, lastMatchDate, lastMatchNo, quotationCallback);
                }
            } else {
                // An end date before the start date is refused with a toast.
                hideProgress();
                refreshScrollView.onRefreshComplete();
                ActivityNavigator.showToast(getContext(), "起始时间不能大于终止时间");
            }

        } catch (ParseException e) {
            e.printStackTrace();
            hideProgress();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_text:
                PickerDialogs.showDatePicker(getContext(), startDate, "", today,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Only year, month and day are set on a fresh calendar, so the
                                // time of day stays the current one before formatting.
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
                PickerDialogs.showDatePicker(getContext(), endDate, "", today,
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
            // Submit resets the paging state so the new date range starts from its first page.
            case R.id.submit_btn:
                firstPage = true;
                lastOrderNo = "0";
                pageIndex = 0;
                lastMatchDate = "";
                lastMatchNo = "";
                showProgress("正在查询...");
                queryTurnover();
                break;
            case R.id.more_tv:
                // Appends the next page; pageIndex stays 1 for every later "more" request, and the
                // position is carried by the last* cursor fields.
                firstPage = false;
                pageIndex = 1;
                queryTurnover();
                break;
        }
    }
}
