/*
 * Queries conditional-order history between a start and an end date and shows the rows in a
 * pull-to-refresh list. Dates are kept as compact yyyyMMdd strings, default to seven days ago
 * through today, and are changed only through date pickers. A query runs on creation, on the
 * submit button and on pull. loadData checks that the end date is not before the start date and
 * that the span is at most 30 days. queryHistory then applies the trade limiter and fills the
 * shared items list.
 */
package com.lorlelin.metaltrading.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SingleEntrustAdapter;
import com.lorlelin.metaltrading.bean.SingleItemBean;
import com.lorlelin.metaltrading.bean.SingleResultBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.DateUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.PickerDialogs;
import com.lorlelin.metaltrading.utils.TradeLimiter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * 历史条件单查询
 */
public class SingleQueryHisActivity extends BaseActivity implements View.OnClickListener {

  private PullToRefreshListView refreshListView;

  private ListView listView;

  private SingleEntrustAdapter adapter;

  private List<SingleItemBean> items = new ArrayList<SingleItemBean>();

  private TextView startText, endText;

  /**
   * Held as compact strings that setStartDate, setEndDate and loadData parse with
   * compactDateFormat; DateUtils.formatDate output must match that pattern. todayDate is fixed at
   * creation and is passed to both pickers.
   */
  private String startDate, endDate, todayDate;

  /**
   * Used only for the labels shown to the user; compactDateFormat is used for stored values and
   * the request.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

  private SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

  private LinearLayout emptyView;

  private TextView emptyText;

  private ImageView emptyImage;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_single_query_his);
    ActivityNavigator.activityStack.add(this);

    setTitle("历史条件单");

    findViewById(R.id.submit_btn).setOnClickListener(this);
    emptyView = (LinearLayout) findViewById(R.id.empty_view);
    emptyText = (TextView) findViewById(R.id.empty_data_text);
    emptyImage = (ImageView) findViewById(R.id.empty_data_iv);
    emptyText.setText("暂无数据");
    emptyImage.setImageResource(R.mipmap.icon_empyt_attention);

    refreshListView = (PullToRefreshListView) findViewById(R.id.listview);
    listView = refreshListView.getRefreshableView();

    adapter = new SingleEntrustAdapter(getActivityContext(), R.layout.item_single_query, items, 1);
    listView.setAdapter(adapter);

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // As on the open-orders screen, the position is reduced by one before indexing items, so
        // position 1 maps to items[0].
        SingleItemBean item = items.get(position - 1);
        if (item != null) {
          ActivityNavigator.openSingleDetail(getActivityContext(), item);
        }
      }
    });

    refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
      @Override
      public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData();
      }
    });

    startText = (TextView) findViewById(R.id.start_text);
    endText = (TextView) findViewById(R.id.end_text);
    startText.setOnClickListener(this);
    endText.setOnClickListener(this);

    // Default range: start is the current time minus 7 days, end is now, e.g. with today 20240315
    // the start becomes 20240308.
    Calendar startCal = Calendar.getInstance();
    startCal.add(Calendar.DATE, -7);
    startDate = DateUtils.formatDate(startCal);
    Calendar endCal = Calendar.getInstance();
    endDate = DateUtils.formatDate(endCal);
    todayDate = endDate;

    setStartDate(startDate);
    setEndDate(endDate);

    // Unlike the open-orders screen there is no onResume reload; this is the only automatic query.
    showLoading("");
    loadData();
  }

  /**
   * 设置开始日期
   */
  private void setStartDate(String cal) {
    // Converts a compact date such as 20240308 into 2024-03-08 for the label; on a parse error the
    // label keeps its old text and the exception is only printed.
    try {
      Date date = compactDateFormat.parse(cal);
      startText.setText(dateFormat.format(date));
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  private void setEndDate(String cal) {
    try {
      Date date = compactDateFormat.parse(cal);
      endText.setText(dateFormat.format(date));
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.start_text:
      // The picker opens on the current startDate and is also given todayDate. The picked day is
      // written into a Calendar taken from now. DatePicker's month is zero-based like
      // Calendar.MONTH, so it is set without adjustment. Choosing a date only updates the field
      // and label; no query runs until submit or pull.
      PickerDialogs.showDatePicker(getActivityContext(), startDate, "", todayDate, new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
          Calendar selectedDate = Calendar.getInstance();
          selectedDate.set(Calendar.YEAR, year);
          selectedDate.set(Calendar.MONTH, month);
          selectedDate.set(Calendar.DAY_OF_MONTH, day);
          startDate = DateUtils.formatDate(selectedDate);
          setStartDate(startDate);
        }
      });
      break;

    case R.id.end_text:
      // Same flow as the start picker but for endDate; an end before the start is accepted here
      // and rejected later by loadData.
      PickerDialogs.showDatePicker(getActivityContext(), endDate, "", todayDate, new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
          Calendar selectedDate = Calendar.getInstance();
          selectedDate.set(Calendar.YEAR, year);
          selectedDate.set(Calendar.MONTH, month);
          selectedDate.set(Calendar.DAY_OF_MONTH, day);
          endDate = DateUtils.formatDate(selectedDate);
          setEndDate(endDate);
        }
      });
      break;

    case R.id.submit_btn:
      showLoading("");
      loadData();
      break;
    }
  }

  /**
   * 加载数据
   */
  private void loadData() {
    // Both strings are parsed and, when valid, re-formatted into the same compact form for
    // queryHistory. A span of 30 days passes and 31 or more is rejected, matching the 31-day
    // message. Each rejection clears both the loading dialog and the pull indicator. The end date
    // may equal the start date.
    Date start;
    try {
      start = compactDateFormat.parse(startDate);
      Date end = compactDateFormat.parse(endDate);
      if (DateUtils.isNotBefore(end, start)) {
        int durationDays = DateUtils.daysBetween(start, end);
        if (durationDays > 30) {
          dismissLoading();
          refreshListView.onRefreshComplete();
          ActivityNavigator.showToast(getActivityContext(), "查询时间不能超过31天");
        } else {
          queryHistory(compactDateFormat.format(start), compactDateFormat.format(end));
        }
      } else {
        dismissLoading();
        refreshListView.onRefreshComplete();
        ActivityNavigator.showToast(getActivityContext(), "起始时间不能大于终止时间");
      }
    } catch (ParseException e) {
      e.printStackTrace();
      dismissLoading();
    }
  }

  /**
   * 查询历史条件单
   */
  private void queryHistory(String start, String end) {
    // Same pageSize-based limiter choice as the open-orders screen, with history codes; the
    // loading dialog is closed at once, while the pull indicator is cleared after 1000 ms.
    if (GoldApplication.pageSize == 1) {
      if (TradeLimiter.isTradeLimited("100703")) {
        dismissLoading();
        refreshListView.postDelayed(new Runnable() {
          @Override
          public void run() {
            refreshListView.onRefreshComplete();
          }
        }, 1000);
        return;
      }
    } else if (GoldApplication.pageSize == 2) {
      if (TradeLimiter.isTradeLimited("210022")) {
        dismissLoading();
        refreshListView.postDelayed(new Runnable() {
          @Override
          public void run() {
            refreshListView.onRefreshComplete();
          }
        }, 1000);
        return;
      }
    }

    GoldTradingQuotationApi.getConditionalHistory(start, end, new ApiResponseHandler() {
      @Override
      public void onSuccess(byte[] response) {
        // Both indicators are stopped before parsing, since either one may have started this
        // query.
        refreshListView.onRefreshComplete();
        dismissLoading();
        SingleResultBean base = JsonParser.getInstance().parse(response, SingleResultBean.class);
        if (base != null) {
          // On an error code or a missing list the previous rows stay and error_info is toasted;
          // the empty view then reflects whatever rows remain.
          if (base.getError_no().equals("0") && base.getResult_list() != null) {
            items.clear();
            items.addAll(base.getResult_list());
            adapter.notifyDataSetChanged();
          } else {
            ActivityNavigator.showToast(base.getError_info());
          }
          if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
          } else {
            emptyView.setVisibility(View.GONE);
          }
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Rows from the last successful query stay visible after a failed request.
        super.onFailure(statusCode, headers, responseBody, error);
        refreshListView.onRefreshComplete();
        ActivityNavigator.showToast("请求失败");
        dismissLoading();
      }
    });
  }
}
