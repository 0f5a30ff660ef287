/*
 * Shows a paged, date-filtered list of transfer records fetched with
 * GoldTradingQuotationApi.queryFuturesHistory in a pull-to-refresh list, with paging driven by a
 * single trade-date cursor. initContentViews wires the views, sets the range to the last seven
 * days up to today and sends the first request. Date pickers only change startDate and endDate.
 * Submit, pull-down and pull-up set refreshing, loadType and lastTradeDate before calling
 * loadFlowList, which checks the range and request limit. The shared responseHandler replaces or
 * extends flowList and records the last row's trade date for the next page.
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
import com.lorlelin.metaltrading.adapter.TransferFlowAdapter;
import com.lorlelin.metaltrading.bean.TradeTransferFlowInfo;
import com.lorlelin.metaltrading.bean.TradeTransferFlowInfoList;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.DateUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.utils.PickerDialogs;
import com.lorlelin.metaltrading.utils.TradeLimiter;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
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

public class FundransferFlowIcbcFragment extends BaseFragment implements View.OnClickListener {

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private TransferFlowAdapter adapter;
    private LinearLayout emptyView;

    private TextView startText;
    private TextView endText;

    /**
     * The adapter holds this same list object, so the handler edits it in place and then calls
     * notifyDataSetChanged.
     */
    private List<TradeTransferFlowInfo> flowList = new ArrayList<>();
    /**
     * Sent with each request: 0 for a first page, 1 for the page after lastTradeDate.
     */
    private int loadType = 0;
    private int pageSize = 30;
    /**
     * True makes a successful response clear flowList before adding rows; only a pull-up sets it
     * false so rows are appended.
     */
    private boolean refreshing = true;
    /**
     * Only cursor for this query, taken from the last row of the latest non-empty page; both
     * pull-down and submit reset it to the empty string.
     */
    private String lastTradeDate = "";

    /**
     * Stored dates use the compact queryFormat form; the dashed displayFormat form is used for
     * labels and request parameters.
     */
    private SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat queryFormat = new SimpleDateFormat("yyyyMMdd");

    private String startDate;
    private String endDate;
    /**
     * Today's date when the views are created, passed to both date pickers.
     */
    private String maxDate;

    private View contentLayout;
    /**
     * Success shows contentLayout and hides this view; failure does the reverse and exposes the
     * retry button.
     */
    private View netErrorView;

    @Override
    protected void initContentViews(View view) {

        hideToolbar();

        //重新加载按钮
        contentLayout = view.findViewById(R.id.layout1);
        netErrorView = view.findViewById(R.id.net_error_view);
        // Retry reuses the current paging fields and does nothing while no network is available.
        netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getContext())){
                    loadFlowList();
                }
            }
        });

        refreshListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        listView = refreshListView.getRefreshableView();
        // Same list layout as the other transfer screen; the last argument differs and is handed
        // to TransferFlowAdapter as is.
        adapter = new TransferFlowAdapter(getContext(), R.layout.transfer_flow_query_list_item,
                flowList, 1);
        listView.setAdapter(adapter);

        emptyView = (LinearLayout) view.findViewById(R.id.empty_view);

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from the first page; pull-up keeps lastTradeDate so the next
                // page follows the rows already shown.
                if (refreshListView.isHeaderShown()) {
                    refreshing = true;
                    loadType = 0;
                    lastTradeDate = "";
                } else if (refreshListView.isFooterShown()) {
                    refreshing = false;
                    loadType = 1;
                }
                loadFlowList();
            }
        });

        startText = (TextView) view.findViewById(R.id.start_text);
        endText = (TextView) view.findViewById(R.id.end_text);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        view.findViewById(R.id.submit_btn).setOnClickListener(this);

        // Default range is seven days before today up to today, inside the 30-day limit. Both
        // strings are parsed with queryFormat later, so formatDate output is expected in that
        // form.
        Calendar currentDate = Calendar.getInstance();
        currentDate.add(Calendar.DAY_OF_MONTH, -7);
        startDate = DateUtils.formatDate(currentDate);
        currentDate = Calendar.getInstance();
        endDate = DateUtils.formatDate(currentDate);
        maxDate = endDate;

        setStartDateText(startDate);
        setEndDateText(endDate);

        // Closed by the response handler or by an early return in loadFlowList.
        showLoadingDialog("正在查询...");
        loadFlowList();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_trade_transfer_flow, null);
    }

    /**
     * On a parse failure the label keeps its old text and only a stack trace is printed.
     */
    private void setStartDateText(String startDate) {
        try {
            Date date = queryFormat.parse(startDate);
            startText.setText(displayFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void setEndDateText(String endDate) {
        try {
            Date date = queryFormat.parse(endDate);
            endText.setText(displayFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by every load from this screen; the refreshing flag set beforehand decides replace or
     * append.
     */
    private AsyncHttpResponseHandler responseHandler = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] response) {

            contentLayout.setVisibility(View.VISIBLE);
            netErrorView.setVisibility(View.GONE);

            // The pull indicator stops before parsing, so it also stops when result turns out
            // null.
            refreshListView.onRefreshComplete();
            dismissLoadingDialog();
            TradeTransferFlowInfoList result = JsonParser.getInstance().parse(response, TradeTransferFlowInfoList.class);
            // A null parse result changes nothing on screen and shows no message.
            if (null != result) {
                if (result.getError_no().equals("0")) {

                    if (refreshing) {
                        flowList.clear();
                    }
                    flowList.addAll(result.getResult_list());
                    adapter.notifyDataSetChanged();

                    // An empty page keeps the previous cursor.
                    if (result.getResult_list().size() > 0) {
                        lastTradeDate = result.getResult_list().get(result.getResult_list().size() -
                                1).getTrade_date();
                    }

                    // 0 disables pull-up so no more pages can be requested; any other value allows
                    // both directions.
                    if (result.getHave_next_page() == 0) {
                        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }

                    // Based on the whole accumulated list, so an empty follow-up page does not
                    // bring back the empty view.
                    if (flowList.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Non-zero error codes keep the current rows, disable pull-up and show the
                    // server's message.
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    ActivityNavigator.showToast(getContext(), result.getError_info());
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable
                throwable) {

            contentLayout.setVisibility(View.GONE);
            netErrorView.setVisibility(View.VISIBLE);

            refreshListView.onRefreshComplete();
            dismissLoadingDialog();
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            ActivityNavigator.showToast(getContext(), "流水请求超时");
        }
    };

    /**
     * Every early return closes the dialog and ends the pull indicator itself because neither
     * response callback will run for it.
     */
    private void loadFlowList() {
        try {

            Date start = queryFormat.parse(startDate);
            Date end = queryFormat.parse(endDate);

            // Refused when DateUtils.isNotBefore(end, start) is false.
            if (!DateUtils.isNotBefore(end, start)) {
                dismissLoadingDialog();
                refreshListView.onRefreshComplete();
                ActivityNavigator.showToast(getContext(), "起始时间不能大于终止时间");
                return;
            }

            // A daysBetween result of 30 passes; 31 or more is refused and nothing is sent.
            if (DateUtils.daysBetween(start, end) > 30) {
                dismissLoadingDialog();
                refreshListView.onRefreshComplete();
                ActivityNavigator.showToast(getContext(), "查询时间不能超过31天");
                return;
            }

            // While this request code is limited, nothing is sent. The delayed call stands in for
            // the refreshListView.onRefreshComplete() that the response callbacks would make.
            if (TradeLimiter.isTradeLimited("210007")) {
                dismissLoadingDialog();
                refreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshListView.onRefreshComplete();
                    }
                }, 1000);
                return;
            }

            // Dates go out in dashed form with page size, loadType and the single trade-date
            // cursor; no serial number is sent on this screen.
            GoldTradingQuotationApi.queryFuturesHistory(pageSize, displayFormat.format(start),
                    displayFormat.format(end), loadType, lastTradeDate, responseHandler);

        } catch (ParseException e) {
            // A parse failure closes only the loading dialog and sends nothing.
            dismissLoadingDialog();
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_text:
                // Choosing a date only updates startDate and its label; a reload waits for submit.
                PickerDialogs.showDatePicker(getContext(), startDate, "", maxDate, new DatePickerDialog
                        .OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Begins from the current time and overwrites year, month and day;
                        // monthOfYear is zero-based as Calendar.MONTH expects.
                        Calendar currentDate = Calendar.getInstance();
                        currentDate.set(Calendar.YEAR, year);
                        currentDate.set(Calendar.MONTH, monthOfYear);
                        currentDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        startDate = DateUtils.formatDate(currentDate);
                        setStartDateText(startDate);
                    }
                });
                break;
            case R.id.end_text:
                PickerDialogs.showDatePicker(getContext(), endDate, "", maxDate, new DatePickerDialog
                        .OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar currentDate = Calendar.getInstance();
                        currentDate.set(Calendar.YEAR, year);
                        currentDate.set(Calendar.MONTH, monthOfYear);
                        currentDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        endDate = DateUtils.formatDate(currentDate);
                        setEndDateText(endDate);
                    }
                });
                break;
            // Starts a fresh query: the list will be replaced and the cursor is cleared to the
            // empty string, as on pull-down.
            case R.id.submit_btn:
                showLoadingDialog("正在查询...");
                refreshing = true;
                lastTradeDate = "";
                loadType = 0;
                loadFlowList();
                // Sent on every submit, even when loadFlowList stopped early on a range check.
                AnalyticsTracker.onEventWithName(getContext(),
                        TrackingEvents.tradeTransferFlow);
                break;
        }
    }
}
