/*
 * Lists the user's transfer flow records for a chosen date range, page by page, in a
 * pull-to-refresh list. initView sets a default range ending today and runs the first query. The
 * two date labels open pickers that only update startDate/endDate, and the submit button resets
 * paging and queries again. queryTransferFlows checks the range before requesting page pageNumber.
 * responseHandler parses the JSON rows into flowList, replacing or appending according to
 * refreshing, and then advances pageNumber.
 */
package com.zensavan.goldtrading.fragment;

import android.app.DatePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.TransferFlowAdapter2;
import com.zensavan.goldtrading.bean.TradeTransferFlowInfo;
import com.zensavan.goldtrading.bean.TradeTransferFlowInfoList;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.utils.DatePickerHelper;
import com.zensavan.goldtrading.utils.DateUtils;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转账流水查询
 * 1.可根据日期范围查询，且限制时间范围在30天。
 * 2.下拉刷新
 */
public class TradeTransferTickFragment extends BaseFragment implements View.OnClickListener {
    private TextView startText;
    private TextView endText;
    /**
     * Held as strings in the yyyyMMdd form that apiFormat parses; setStartDateText, setEndDateText
     * and queryTransferFlows all rely on that form.
     */
    private String startDate;
    private String endDate;
    /**
     * Captured once in initView and passed as the last argument to DatePickerHelper.show for both
     * pickers.
     */
    private String today;

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private LinearLayout emptyView;

    private TransferFlowAdapter2 adapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place with clear/addAll
     * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    private List<TradeTransferFlowInfo> flowList = new ArrayList<>();
    /**
     * One-based, and always the next page to request: reset to 1 on refresh or submit, incremented
     * after each successful page.
     */
    private int pageNumber = 1;
    /**
     * Also marks the end of data: a page with fewer than 30 rows switches the list to
     * PULL_FROM_START.
     */
    private int pageSize = 30;
    /**
     * True means the next successful response replaces flowList, false means it is appended; it
     * starts true so the first load in initView replaces.
     */
    private boolean refreshing = true;

    /**
     * Labels use displayFormat and the stored strings and request parameters use apiFormat; a
     * stored value is shown by parsing it with apiFormat and formatting it with displayFormat
     * (yyyyMMdd to yyyy-MM-dd).
     */
    private SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat apiFormat = new SimpleDateFormat("yyyyMMdd");

    @Override
    protected void initView(View view) {
        hideToolbar();

        refreshListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        listView = refreshListView.getRefreshableView();
        adapter = new TransferFlowAdapter2(getContext(), R.layout.transfer_flow_query_list_item, flowList, 0);
        listView.setAdapter(adapter);

        emptyView = (LinearLayout) view.findViewById(R.id.empty_view);

        // pulling from the start reloads the first page, pulling from the end loads the next page
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshListView.h()) {
                    refreshing = true;
                    pageNumber = 1;
                    // Restores pulling from the end, which an earlier short page may have switched
                    // off.
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else if (refreshListView.i()) {
                    // pageNumber is left alone because it already points past the last page
                    // received.
                    refreshing = false;
                }

                queryTransferFlows();
            }
        });

        startText = (TextView) view.findViewById(R.id.start_text);
        endText = (TextView) view.findViewById(R.id.end_text);

        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        view.findViewById(R.id.submit_btn).setOnClickListener(this);

        // default date range: the last seven days
        Calendar lastWeek = Calendar.getInstance();
        // Seven days before now, so the default range is well inside the 30-day limit checked in
        // queryTransferFlows.
        lastWeek.add(Calendar.DATE, -7);

        startDate = DateUtils.formatDate(lastWeek);
        endDate = DateUtils.formatDate(Calendar.getInstance());
        today = endDate;

        setStartDateText(startDate);
        setEndDateText(endDate);

        // Dismissed later by responseHandler, by onFailure, or by the branches of
        // queryTransferFlows that send no request.
        showProgress("正在查询...");
        queryTransferFlows();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_trade_transfer_flow, null);
    }

    private void setStartDateText(String date) {
        try {
            // On a ParseException the label keeps its old text and only the stack trace is
            // printed.
            startText.setText(displayFormat.format(apiFormat.parse(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void setEndDateText(String date) {
        try {
            endText.setText(displayFormat.format(apiFormat.parse(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private AsyncHttpResponseHandler responseHandler = new ApiCallback() {
        @Override
        public void onSuccess(byte[] data) {
            refreshListView.f();
            dismissProgress();
            // Decoded with the platform default charset.
            String str = new String(data);
            TradeTransferFlowInfoList flowInfo = new TradeTransferFlowInfoList();
            //流水列表
            try {
                JSONObject object = new JSONObject(str);
                // optString yields an empty string for a missing key, so a response without
                // error_no is not "0" and takes the error branch.
                String error_info = object.optString("error_info");
                flowInfo.setError_info(error_info);
                String error_no = object.optString("error_no");
                flowInfo.setError_no(error_no);

                List<TradeTransferFlowInfo> list = new ArrayList<TradeTransferFlowInfo>();

                if (flowInfo.getError_no().equals("0")) {
                    JSONArray jsonArray = object.getJSONArray("result_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        TradeTransferFlowInfo transferFlowInfo = new TradeTransferFlowInfo();
                        // Every field uses optString, so a row with missing keys still becomes an
                        // entry with empty strings.
                        transferFlowInfo.setCustomer_CN(jsonObject.optString("Customer_CN"));
                        transferFlowInfo.setLeaveBalance(jsonObject.optString("LeaveBalance"));
                        transferFlowInfo.setNaturalDte(jsonObject.optString("NaturalDte"));
                        transferFlowInfo.setTransAmount(jsonObject.optString("TransAmount"));
                        transferFlowInfo.setTransDate(jsonObject.optString("TransDate"));
                        transferFlowInfo.setTransJnlNo(jsonObject.optString("TransJnlNo"));
                        transferFlowInfo.setTransTime(jsonObject.optString("TransTime"));
                        transferFlowInfo.setTransType(jsonObject.optString("TransType"));
                        transferFlowInfo.setTransVariety(jsonObject.optString("TransVariety"));
                        transferFlowInfo.setAmountType(jsonObject.optString("AmountType"));
                        list.add(transferFlowInfo);
                    }
                }

                flowInfo.setResult_list(list);

            } catch (JSONException e) {
                // Parsing stops at the first JSONException; rows added before it are not kept,
                // because setResult_list is skipped.
                e.printStackTrace();
            }

            // Clearing happens whatever error_no says, so a refresh that returns an error leaves
            // the list empty and shows the empty view.
            if (refreshing) {
                flowList.clear();
            }

            if (flowInfo != null) {
                if (flowInfo.getError_no().equals("0")) {
                    // With pageSize 30, a page of 12 rows switches to PULL_FROM_START so only the
                    // refresh pull remains; a full page of 30 leaves the mode unchanged.
                    if (flowInfo.getResult_list().size() < pageSize) {
                        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    pageNumber++;
                    flowList.addAll(flowInfo.getResult_list());
                    adapter.notifyDataSetChanged();
                } else {
                    DialogUtils.showMessage(getContext(), flowInfo.getError_info());
                }
            }

            // Decided on the whole accumulated list, not on the page just received.
            if (flowList.size() > 0) {
                refreshListView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] throwable, Throwable error) {
            // flowList, pageNumber and refreshing are left unchanged, so the next pull repeats the
            // same page.
            refreshListView.f();
            dismissProgress();
            DialogUtils.showMessage(getContext(), "明细请求超时");
        }
    };

    /**
     * Each path that sends no request calls dismissProgress, so the spinner shown by initView or
     * submit does not stay up.
     */
    private void queryTransferFlows() {
        try {
            Date startDate2 = apiFormat.parse(startDate);
            Date endDate2 = apiFormat.parse(endDate);
            if (DateUtils.isOnOrAfter(endDate2, startDate2)) {
                // A difference above 30 days is rejected; 30 or fewer goes through to the request.
                long days = DateUtils.daysBetween(startDate2, endDate2);
                if (days > 30) {
                    dismissProgress();
                    DialogUtils.showMessage(getContext(), "查询时间不能超过31天");
                } else {
                    // Dates are re-formatted from the parsed Date values; all pages share the
                    // single responseHandler.
                    GoldTradingQuotationApi.queryCapitalFlow(pageNumber,pageSize,apiFormat.format(startDate2), apiFormat.format(endDate2), responseHandler);
                }
            } else {
                dismissProgress();
                DialogUtils.showMessage(getContext(), "起始时间不能大于终止时间");
            }

        } catch (ParseException e) {
            dismissProgress();
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_text: {
                // Choosing a date only updates startDate and its label; no query runs until submit
                // is pressed.
                DatePickerHelper.show(getContext(), startDate, "", today, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // Starts from the current time and replaces only year, month and day;
                        // DatePicker's zero-based month matches Calendar.MONTH.
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, month);
                        c.set(Calendar.DAY_OF_MONTH, day);
                        String date = DateUtils.formatDate(c);
                        startDate = date;
                        setStartDateText(startDate);
                    }
                });
                break;
            }
            case R.id.end_text: {
                DatePickerHelper.show(getContext(), endDate, "", today, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, month);
                        c.set(Calendar.DAY_OF_MONTH, day);
                        String date = DateUtils.formatDate(c);
                        endDate = date;
                        setEndDateText(endDate);
                    }
                });
                break;
            }
            case R.id.submit_btn: {
                showProgress("正在查询...");
                // The same reset as a pull from the start: replace the list, go back to page 1 and
                // allow loading from both ends.
                refreshing = true;
                pageNumber = 1;
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                queryTransferFlows();
                break;
            }
            default:
                break;
        }
    }
}
