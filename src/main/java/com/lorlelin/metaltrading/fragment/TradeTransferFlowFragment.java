/*
 * Shows a paged list of capital transfer records for a chosen date range. The records are fetched
 * with GoldTradingQuotationApi.queryCapitalRecords and rendered through TransferFlowAdapter.
 * initContentViews wires the views, sets a default range of the last seven days and starts the
 * first load. Later loads come from the submit button, pull-to-refresh or the retry button on the
 * error view, and each goes through loadData, which checks the range and the trade limit before
 * calling the API with pageIndex and pageSize. The shared responseHandler parses the reply into
 * dataList, replacing or appending according to refreshing, then advances pageIndex and turns
 * load-more on or off.
 */
package com.lorlelin.metaltrading.fragment;

import android.app.DatePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.adapter.TransferFlowAdapter;
import com.lorlelin.metaltrading.bean.TradeTransferFlowInfo;
import com.lorlelin.metaltrading.bean.TradeTransferFlowInfoList;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.DateUtils;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.utils.PickerDialogs;
import com.lorlelin.metaltrading.utils.TradeLimiter;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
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
import org.json.JSONException;
import org.json.JSONObject;

public class TradeTransferFlowFragment extends BaseFragment implements OnClickListener {

    private ListView listView;

    /**
     * Backing list handed to the adapter; the handler changes it in place and then calls
     * notifyDataSetChanged, so assigning a new list here would detach it from the list view.
     */
    private List<TradeTransferFlowInfo> dataList = new ArrayList<>();

    private TransferFlowAdapter adapter;

    /**
     * One-based number of the next page to request; reset to 1 for a fresh query and incremented
     * only after a reply whose error_no is "0".
     */
    private int pageIndex = 1;

    /**
     * Rows requested per page, and also the threshold that decides whether load-more stays
     * enabled.
     */
    private int pageSize = 30;

    private boolean refreshing = true; // 是否重新加载

    private PullToRefreshListView refreshListView;

    private LinearLayout emptyView;

    private TextView startDateText;

    private TextView endDateText;

    private String startDate;

    private String endDate;

    /**
     * Today's date, captured once in initContentViews and passed to both pickers unchanged for the
     * life of the view.
     */
    private String endDatePickerDefault;

    /**
     * Swapped by the handler: a success shows contentLayout and hides errorView, and a failure
     * does the opposite.
     */
    private View contentLayout,errorView;

    /**
     * 显示时间的格式
     */
    private SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 请求使用的时间格式
     */
    private SimpleDateFormat requestFormat = new SimpleDateFormat("yyyyMMdd");

    @Override
    protected void initContentViews(View contentView) {
        hideToolbar();

        contentLayout = contentView.findViewById(R.id.layout1);
        errorView = contentView.findViewById(R.id.net_error_view);
        // Retry loads only when NetworkUtils reports a connection; it keeps the current refreshing
        // flag and pageIndex, so a failed load-more is retried as a load-more.
        errorView.findViewById(R.id.iv_resetnet).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    showLoadingDialog("正在加载...");
                    loadData();
                }
            }
        });
        refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.listview);
        listView = refreshListView.getRefreshableView();

        adapter = new TransferFlowAdapter(getContext(), R.layout.transfer_flow_query_list_item, dataList, 1);
        listView.setAdapter(adapter);

        // 无数据提示文本
        emptyView = (LinearLayout) contentView.findViewById(R.id.empty_view);

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> arg0) {

                // If neither header nor footer is shown, both flags keep their previous values and
                // the load repeats the last mode.
                if (refreshListView.isHeaderShown()) { // 下拉刷新
                    refreshing = true;
                    pageIndex = 1;
                } else if (refreshListView.isFooterShown()) { // 加载更多
                    refreshing = false;
                }

                loadData();
            }
        });

        startDateText = (TextView) contentView.findViewById(R.id.start_text);
        endDateText = (TextView) contentView.findViewById(R.id.end_text);

        startDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);

        contentView.findViewById(R.id.submit_btn).setOnClickListener(this);

        // The default range runs from seven days ago to today; both ends are DateUtils.formatDate
        // strings that loadData and the label methods later parse with requestFormat.
        Calendar calendar = Calendar.getInstance();
        // 默认加载一周的流水信息
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        startDate = DateUtils.formatDate(calendar);
        endDate = DateUtils.formatDate(Calendar.getInstance());
        endDatePickerDefault = endDate;

        showStartDate(startDate);
        showEndDate(endDate);

        // refreshing starts true and pageIndex starts at 1, so the first reply fills the empty
        // list with page 1.
        showLoadingDialog("正在查询...");
        loadData();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_trade_transfer_flow, null);
    }

    /**
     * One handler instance serves every request, so all replies write to the same dataList and
     * pageIndex no matter which action started them.
     */
    private AsyncHttpResponseHandler responseHandler = new ApiResponseHandler() {

        @Override
        public void onSuccess(byte[] response) {
            // The view state, pull indicator and dialog are reset before parsing, so they are
            // already cleared if parsing fails below.
            contentLayout.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            refreshListView.onRefreshComplete();
            dismissLoadingDialog();
            // Decodes the body with the platform default charset.
            String json = new String(response);
            TradeTransferFlowInfoList bean = new TradeTransferFlowInfoList();

            try {
                JSONObject data = new JSONObject(json);
                bean.setError_info(data.optString("error_info"));
                bean.setError_no(data.optString("error_no"));

                List<TradeTransferFlowInfo> list = new ArrayList<TradeTransferFlowInfo>();

                // Only error_no "0" is success; a missing error_no reads as an empty string and
                // takes the error branch. A missing result_list throws JSONException, which ends
                // the handler.
                if (bean.getError_no().equals("0")) {
                    JSONArray array = data.getJSONArray("result_list");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject row = array.getJSONObject(i);
                        TradeTransferFlowInfo info = new TradeTransferFlowInfo();
                        info.setCustomer_CN(row.optString("Customer_CN"));
                        info.setLeaveBalance(row.optString("LeaveBalance"));
                        info.setNaturalDte(row.optString("NaturalDte"));
                        info.setTransAmount(row.optString("TransAmount"));
                        info.setTransDate(row.optString("TransDate"));
                        info.setTransJnlNo(row.optString("TransJnlNo"));
                        info.setTransTime(row.optString("TransTime"));
                        info.setTransType(row.optString("TransType"));
                        info.setTransVariety(row.optString("TransVariety"));
                        list.add(info);
                    }
                }
                bean.setResult_list(list);

            } catch (JSONException e) {
                // Returning here leaves dataList, pageIndex and the pull mode untouched; only the
                // UI resets above have taken effect.
                e.printStackTrace();
                return;
            }

            // The clear runs before error_no is checked, so a refresh answered with an error still
            // empties the list and then shows the empty view.
            if (refreshing) {
                dataList.clear();
            }

            // With pageSize 30, a page of 30 rows sets BOTH so the footer can request page 2,
            // while a page of 12 rows leaves only pull-down; either way pageIndex goes from 1 to
            // 2.
            if (bean.getError_no().equals("0")) {
                // 当返回的列表项小于 Page Size 的时候，不允许上拉加载
                if (bean.getResult_list().size() < pageSize) {
                    refreshListView.setMode(Mode.PULL_FROM_START);
                } else {
                    refreshListView.setMode(Mode.BOTH);
                }
                pageIndex++;

                dataList.addAll(bean.getResult_list());
                adapter.notifyDataSetChanged();
            } else {
                // An error reply turns load-more off and shows the server's error_info text;
                // pageIndex is not advanced.
                refreshListView.setMode(Mode.PULL_FROM_START);
                ActivityNavigator.showToast(getContext(), bean.getError_info());
            }

            // The empty view follows the whole accumulated list, not just the last page.
            if (dataList.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            // A failed request hides the list behind errorView and turns load-more off; dataList
            // and pageIndex keep their values for the retry.
            contentLayout.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            refreshListView.onRefreshComplete();
            refreshListView.setMode(Mode.PULL_FROM_START);
            dismissLoadingDialog();
            ActivityNavigator.showToast(getContext(), "流水请求超时");
        }

    };

    /**
     * Converts a yyyyMMdd string into the yyyy-MM-dd label; if parsing fails, the label keeps its
     * previous text.
     */
    private void showStartDate(String dateYYYYMMDD) {
        try {
            startDateText.setText(displayFormat.format(requestFormat.parse(dateYYYYMMDD)));

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void showEndDate(String dateYYYYMMDD) {
        try {
            endDateText.setText(displayFormat.format(requestFormat.parse(dateYYYYMMDD)));

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs three checks in order: the end must pass DateUtils.isNotBefore against the start,
     * daysBetween must not exceed 30, and TradeLimiter must allow the query. Each refusal closes
     * the dialog and the pull indicator itself, because no reply will arrive to do it.
     */
    private void loadData() {
        try {
            Date start = requestFormat.parse(startDate);
            Date end = requestFormat.parse(endDate);

            if (DateUtils.isNotBefore(end, start)) {

                // A daysBetween result of 30 passes; 31 is refused.
                if (DateUtils.daysBetween(start, end) > 30) {
                    // 查询时间不能超过31天
                    dismissLoadingDialog();
                    refreshListView.onRefreshComplete();
                    ActivityNavigator.showToast(getContext(), "查询时间不能超过31天");

                } else {
                    // 请求流水

                    if (TradeLimiter.isTradeLimited("101586")) { // 检查交易限制
                        dismissLoadingDialog();
                        // The pull indicator is closed after a one-second delay; no request is
                        // sent, so dataList and pageIndex stay unchanged.
                        refreshListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshListView.onRefreshComplete();
                            }
                        }, 1000L);
                        return;
                    }
                    // The dates are formatted again from the parsed values, so the request always
                    // carries requestFormat strings.
                    GoldTradingQuotationApi.queryCapitalRecords(pageIndex, pageSize, requestFormat.format(start), requestFormat.format(end), responseHandler);
                }
            } else {
                dismissLoadingDialog();
                refreshListView.onRefreshComplete();
                ActivityNavigator.showToast(getContext(), "起始时间不能大于终止时间");
            }
        } catch (ParseException e) {
            // A date string that requestFormat cannot parse closes the dialog and logs the error;
            // no request is sent.
            dismissLoadingDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                // 查询流水
                showLoadingDialog("正在查询...");
                // refreshing true makes the reply replace dataList, and pageIndex 1 requests the
                // first page of the range now shown in the labels.
                refreshing = true;
                pageIndex = 1;
                loadData();
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.tradeTransferFlow);
                break;
            case R.id.start_text:
                // 选择时间

                PickerDialogs.showDatePicker(getContext(), startDate, "", endDatePickerDefault, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // Starts from the current moment and replaces only year, month and day, so
                        // the time of day is kept; DatePickerDialog supplies a zero-based month,
                        // which is what Calendar.MONTH expects.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Picking a date updates only startDate and its label; nothing is queried
                        // until submit or a refresh.
                        startDate = DateUtils.formatDate(calendar);
                        showStartDate(startDate);
                    }

                });

                break;
            case R.id.end_text:
                // Works like the start picker but writes endDate; the order of the two dates is
                // checked only when loadData runs.
                PickerDialogs.showDatePicker(getContext(), endDate, "", endDatePickerDefault, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        endDate = DateUtils.formatDate(calendar);
                        showEndDate(endDate);
                    }

                });
                break;
        }
    }

}
