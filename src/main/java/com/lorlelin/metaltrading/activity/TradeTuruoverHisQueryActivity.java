/*
 * Shows trade history for a chosen date range, paged from the server, for either the regular
 * account (type 0) or the account named by the "acctId" extra (any other type). onCreate sets the
 * range to the last seven days and starts the first query, and later queries come from the submit
 * button, the "more" text or a pull on the scroll view. loadData checks the range and sends one
 * request, and the matching handler fills turnoverList in place and refreshes the adapter. pageNo
 * and isRefresh are fields shared by the triggers and the handlers, so each trigger sets them
 * before calling loadData and each successful page moves pageNo on by one.
 */
package com.lorlelin.metaltrading.activity;

import android.app.DatePickerDialog.OnDateSetListener;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.TradeTurnoverAdapter;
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

/**
 * 成交历史查询
 */
public class TradeTuruoverHisQueryActivity extends BaseActivity implements OnClickListener{

    /**
     * Wraps the list so a pull from the top or bottom fires the OnRefreshListener set in onCreate;
     * the handlers must call onRefreshComplete to end each pull.
     */
    private PullToRefreshScrollView refreshScrollView;
    private ListView listView;
    private TradeTurnoverAdapter adapter;
    /**
     * Backing list of the adapter; handlers clear or extend it in place and then call
     * notifyDataSetChanged.
     */
    private List<TDTradeTurnoverInfo> turnoverList = new ArrayList<TDTradeTurnoverInfo>();
    
    /**
     * Next page to ask for, starting at 1; it rises by one after each successful page and goes
     * back to 1 on submit or a pull from the top.
     */
    private int  pageNo = 1;
    private int pageSize = 30;
    /**
     * True means the next successful response replaces the list, and false means it is appended.
     */
    private boolean isRefresh = true; 
    /**
     * Read from the "type" extra and 0 by default; 0 picks queryEntrustsByQuery and queryHandler,
     * and any other value picks queryAccountTrades with acctId and simQueryHandler.
     */
    private int queryType = 0;
    private int simType = 0;
    
    private LinearLayout emptyView;
    
    private TextView startText;
    private TextView endText;
    private TextView moreText;
    
    /**
     * Both dates are held in the compact form that apiSdf parses, and that form comes from
     * DateUtils.formatDate; sdf is used only to show them.
     */
    private String startDate;
    private String endDate;
    
    /**
     * Today's date, set once in onCreate and passed as the fourth argument to both date pickers.
     */
    private String pickerDefaultEnd;
    private String acctId;
    
    private View contentLayout;
    private View netErrorView;
    
    /**
     * Display form of a date; apiSdf reads and writes the form sent to the server.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat apiSdf = new SimpleDateFormat("yyyyMMdd");
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_turuover_his);
        initStatusBar();
        queryType = getIntent().getIntExtra("type", 0);
        simType = getIntent().getIntExtra("sim_type", 0);
        // Type 0 registers on activityStack and any other type on backgroundActivityStack.
        if (queryType == 0) {
            ActivityNavigator.activityStack.add(this);
        } else {
            ActivityNavigator.backgroundActivityStack.add(this);
        }
        
        acctId = getIntent().getStringExtra("acctId");
        
        contentLayout = findViewById(R.id.layout1);
        netErrorView = findViewById(R.id.net_error_view);
        // The retry button reuses the current pageNo and isRefresh and sends nothing while no
        // network is available.
        netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    loadData();
                }
            }
        });
        
        emptyView =  (LinearLayout) findViewById(R.id.empty_view);
        findViewById(R.id.layout_notimsg).setVisibility(View.GONE);
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refreshscrollview);
        listView = (ListView) findViewById(R.id.listview);
        // The adapter is handed turnoverList itself, so every change a handler makes to that list
        // shows up after notifyDataSetChanged.
        adapter = new TradeTurnoverAdapter(getContext(), R.layout.td_turnover_query_list_item, turnoverList, 1);
        listView.setAdapter(adapter);
        
        startText = (TextView) findViewById(R.id.start_text);
        endText = (TextView) findViewById(R.id.end_text);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);
        
        moreText = (TextView) findViewById(R.id.more_tv);
        moreText.setOnClickListener(this);
        
        findViewById(R.id.back_arrow).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull from the top reloads from page 1 and replaces the list, and a pull from
                // the bottom appends the page that pageNo points to.
                if (refreshScrollView.isHeaderShown()) {
                    isRefresh = true;
                    pageNo = 1;
                } else if (refreshScrollView.isFooterShown()) {
                    isRefresh = false;
                }
                loadData();
            }
        });
        // The string arguments are passed through unchanged.
        if (simType == 1) {
            GoldTradingQuotationApi.reportClickEvent("30000002", "", "30000002", "10000007 ");
        }
        // The default range runs from seven days ago to today, so the first query is well inside
        // the 30-day limit that loadData checks.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -7);
        startDate = DateUtils.formatDate(calendar);
        endDate = DateUtils.formatDate(Calendar.getInstance());
        pickerDefaultEnd = endDate;
        
        showStartDate(startDate);
        showEndDate(endDate);
        
        // The loading dialog is shown only for the first load and for submit; pulls and "more"
        // rely on the refresh indicator or on no indicator at all.
        showLoading("正在查询...");
        loadData();
    }
    
    /**
     * Converts the stored date into display form; if the text cannot be parsed the label keeps its
     * old text.
     */
    private void showStartDate(String startDate) {
        try {
            startText.setText(sdf.format(apiSdf.parse(startDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    
    private void showEndDate(String endDate) {
        try {
            endText.setText(sdf.format(apiSdf.parse(endDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Checks the range and then sends at most one request, and every path that sends nothing ends
     * the loading state itself. A failed parse of either date leaves the pull indicator running.
     */
    private void loadData() {
        try {
            Date startD = apiSdf.parse(startDate);
            Date endD = apiSdf.parse(endDate);
            // When DateUtils says the end date comes before the start date, the else branch only
            // shows a toast and sends nothing.
            if (DateUtils.isNotBefore(endD, startD)) {
                long days = DateUtils.daysBetween(startD, endD);
                // For example, a range from the 1st to the 31st of a month should give 30 days and
                // be accepted, while a range to the 1st of the next month gives more than 30 and
                // is turned away.
                if (days > 30) {
                    dismissLoading();
                    refreshScrollView.onRefreshComplete();
                    ActivityNavigator.showToast(getContext(), "查询时间不能超过31天");
                } else {
                    // The range is sent as apiSdf strings, with "1" where the current-day query
                    // sends "0".
                    if (queryType == 0) {
                        if (TradeLimiter.isTradeLimited("101582")) {
                            dismissLoading();
                            // No request goes out here, so no handler will end the pull; this
                            // delayed call, one second later, is what stops the refresh indicator.
                            refreshScrollView.postDelayed(new Runnable() {
                                
                                @Override
                                public void run() {
                                    refreshScrollView.onRefreshComplete();
                                }
                            }, 1000);
                            
                            
                        } else {
                            GoldTradingQuotationApi.queryEntrustsByQuery(pageNo, pageSize, "1", apiSdf.format(startD), apiSdf.format(endD), queryHandler);
                        }
                    } else {
                        GoldTradingQuotationApi.queryAccountTrades(acctId, pageNo, pageSize, "1", apiSdf.format(startD), apiSdf.format(endD), simQueryHandler);
                    }
                }
            } else {
                dismissLoading();
                refreshScrollView.onRefreshComplete();
				ActivityNavigator.showToast(getContext(), "起始时间不能大于终止时间");
            }
        } catch (ParseException e) {
            e.printStackTrace();
            dismissLoading();
        }
        
    }
    
    /**
     * Handles replies to queryEntrustsByQuery by parsing the bytes straight into
     * TDTradeTurnoverInfoList through JsonParser.
     */
    AsyncHttpResponseHandler queryHandler = new ApiResponseHandler() {

        @Override
        public void onSuccess(byte[] response) {
            contentLayout.setVisibility(View.VISIBLE);
            netErrorView.setVisibility(View.GONE);
            dismissLoading();
            refreshScrollView.onRefreshComplete();
            // When parsing gives null, the list is left as it was and only the empty-view check
            // below runs.
            TDTradeTurnoverInfoList list = JsonParser.getInstance().fromJson(response, TDTradeTurnoverInfoList.class);
            if (list != null) {
                // The list is cleared before error_no is checked, so a refresh that returns an
                // error leaves the list empty and shows the empty view.
                if (isRefresh) {
                    turnoverList.clear();
                }
                
                if (list.getError_no().equals("0")) {
                    // A full page (30 rows when pageSize is 30) keeps "more" visible, and 12 rows
                    // hides it because no further page is expected.
                    if (list.getResult_list().size() < pageSize) {
                        moreText.setVisibility(View.GONE);
                    } else {
                        moreText.setVisibility(View.VISIBLE);
                    }
                    // pageNo moves on only after a reply with error_no "0", so an error reply
                    // leaves the same page to be asked for again.
                    pageNo++;
                    turnoverList.addAll(list.getResult_list());
                    adapter.notifyDataSetChanged();
                } else {
                    ActivityNavigator.showToast(getContext(), list.getError_info());
                }
            } 
            
            // The empty view and "more" follow the list size, so an empty result also hides "more"
            // even after a full earlier page.
            if (turnoverList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                moreText.setVisibility(View.GONE);
            }
        }

        // Any failure swaps the whole content for the network error view, and its retry button
        // calls loadData again.
        @Override
        public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
            
            contentLayout.setVisibility(View.GONE);
            netErrorView.setVisibility(View.VISIBLE);
            
            refreshScrollView.onRefreshComplete();
            dismissLoading();
            ActivityNavigator.showToast(getContext(), "历史成交请求超时");
        }
    };
    
    /**
     * Handles replies to queryAccountTrades by reading the JSON by hand, with rows under
     * "bargainHisList".
     */
    AsyncHttpResponseHandler simQueryHandler = new ApiResponseHandler() {

        @Override
        public void onSuccess(byte[] response) {
            contentLayout.setVisibility(View.VISIBLE);
            netErrorView.setVisibility(View.GONE);
            dismissLoading();
            refreshScrollView.onRefreshComplete();
            String str = new String(response);
            TDTradeTurnoverInfoList list = new TDTradeTurnoverInfoList();
            // The whole response body is decoded with the platform default charset before it is
            // handed to JSONObject.
            String ffff = new String(response);
            try {
                JSONObject object2 = new JSONObject(ffff);
                list.setError_no(object2.optString("error_no"));
                list.setError_info(object2.optString("error_info"));
                List<TDTradeTurnoverInfo> stockInfoList = new ArrayList<TDTradeTurnoverInfo>();; 
                // result_list is set only when error_no is "0", and it is read below only on that
                // same condition.
                if(list.getError_no().equals("0")) {
                    JSONArray stockArray = object2.getJSONArray("bargainHisList");
                    for (int i = 0; i < stockArray.length(); i++) {
                        JSONObject object = stockArray.getJSONObject(i);
                        TDTradeTurnoverInfo inputRecordInfo = new TDTradeTurnoverInfo();
                            // The row's "succId" value is stored as the entry id; each field uses
                            // optString, so a missing key gives an empty string.
                            inputRecordInfo.setEntr_id(object.optString("succId"));
                            inputRecordInfo.setAmount(object.optString("amount"));
                            inputRecordInfo.setBs(object.optString("bs"));
                            inputRecordInfo.setMoney(object.optString("money"));
                            inputRecordInfo.setOffset(object.optString("offset"));
                            inputRecordInfo.setPrice(object.optString("price"));
                            inputRecordInfo.setProdCode(object.optString("prodCode"));
                            inputRecordInfo.setSuccDate(object.optString("succDate"));
                            inputRecordInfo.setSuccTime(object.optString("succTime")); 
                            stockInfoList.add(inputRecordInfo);
                    }
                  list.setResult_list(stockInfoList);  
                } 
            } catch (Exception e) {
                // On a parse error the handler returns before touching the list, so the rows on
                // screen and pageNo stay as they were.
                e.printStackTrace();
                return;
            }
            
            if (isRefresh) {
                turnoverList.clear();
            }
            
            if (list.getError_no().equals("0")) {
                if (list.getResult_list().size() < pageSize) {
                    moreText.setVisibility(View.GONE);
                } else {
                    moreText.setVisibility(View.VISIBLE);
                }
                pageNo++;
                turnoverList.addAll(list.getResult_list());
                adapter.notifyDataSetChanged();
            } else {
                ActivityNavigator.showToast(getContext(), list.getError_info());
            }
            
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
        public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
            contentLayout.setVisibility(View.GONE);
            netErrorView.setVisibility(View.VISIBLE);
            
            refreshScrollView.onRefreshComplete();
            dismissLoading();
            ActivityNavigator.showToast(getContext(), "历史成交请求超时");
        }
    };
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                // Submit runs a fresh query from page 1 with the dates picked so far; picking a
                // date does not send anything by itself.
                isRefresh = true;
                pageNo = 1;
                showLoading("正在查询...");
                loadData();
                break;
            case R.id.start_text:
                // The picker opens on the current start date, and its callback only stores and
                // shows the new date.
                PickerDialogs.showDatePicker(getContext(), startDate, "", pickerDefaultEnd, new OnDateSetListener() {
                    
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The day comes from getInstance, so the time of day is kept and only the
                        // date fields change; monthOfYear is zero-based, the same as
                        // Calendar.MONTH.
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String date = DateUtils.formatDate(cal);
                        startDate = date;
                        showStartDate(startDate);
                    }
                });
                break;
            case R.id.end_text:
                PickerDialogs.showDatePicker(getContext(), endDate, "", pickerDefaultEnd, new OnDateSetListener() {
                    
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String date = DateUtils.formatDate(cal);
                        endDate = date;
                        showEndDate(endDate);
                    }
                });
                
                break;
            // Appends the page that pageNo points to, without the loading dialog.
            case R.id.more_tv:
                isRefresh = false;
                loadData();
                break;
        }
        
    }
    
    
}
