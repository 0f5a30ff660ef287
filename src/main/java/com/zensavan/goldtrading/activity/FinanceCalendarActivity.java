/*
 * Shows a horizontal strip of calendar days above a list of finance events for the chosen day.
 * loadData asks CalendarPresenter for the days. showCalendar receives them, jumps to
 * CalendarPresenter.todayIndex, requests that day's events and centers the strip there. Tapping a
 * day or the today button does the same for that position, with selectDate marking it in
 * calendarDays before the strip redraws. Events reach the base list through setData, and tapping
 * an event opens its detail screen.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.recycler.base.BaseRecyclerAdapter;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.CalendarAdapter;
import com.zensavan.goldtrading.adapter.FinanceCalendarAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.CalendarPresenter;
import com.zensavan.goldtrading.bean.CalendarBean;
import com.zensavan.goldtrading.bean.FinanceCalendarBean;
import com.zensavan.goldtrading.view.CalendarView;
import com.zensavan.goldtrading.common.AppManager;
import com.zensavan.goldtrading.utils.DateUtils;
import com.zensavan.goldtrading.utils.ViewUtils;
import com.zensavan.goldtrading.widget.CustomRecycleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FinanceCalendarActivity extends BaseListMvpActivity implements View.OnClickListener, CalendarView {

  private TextView backButton;
  private TextView monthText;
  private TextView yearText;
  private ImageView todayButton;
  /**
   * The day strip has its own adapter and layout manager; the event list uses the base class
   * RecyclerView, set up by the overrides below.
   */
  private CustomRecycleView calendarView;
  private CalendarAdapter calendarAdapter;
  private LinearLayoutManager calendarLayoutManager;

  private FinanceCalendarAdapter financeAdapter;
  /**
   * Shared with the presenter: selectDate receives this list along with the picked position.
   */
  List<CalendarBean> calendarDays = new ArrayList<>();
  List<FinanceCalendarBean> financeList = new ArrayList<>();
  private LinearLayoutManager financeLayoutManager;

  @Override
  public BasePresenter2 getPresenter() {
    return createPresenter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
    setListeners();
    loadData();
  }

  public CalendarPresenter createPresenter() {
    return new CalendarPresenter();
  }

  private void showDate(String date) {
    // Calendar.MONTH counts from 0, hence the +1: a date in March gives 2 and is shown as 3月.
    Calendar calendar = DateUtils.toCalendar(date);
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    monthText.setText((month + 1) + "月");
    yearText.setText(String.valueOf(year));
  }

  private void initViews() {
    getBaseContextTitle();
    backButton = (TextView) ViewUtils.findView(this, R.id.btn_back);
    monthText = (TextView) ViewUtils.findView(this, R.id.tv_month);
    yearText = (TextView) ViewUtils.findView(this, R.id.tv_year);
    todayButton = (ImageView) ViewUtils.findView(this, R.id.btn_to_today);
    calendarView = (CustomRecycleView) ViewUtils.findView(this, R.id.rv_calendar);
    showEmptyData(R.string.finance_calendar_no_data, R.mipmap.finance_empty_data);
    calendarLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    calendarView.setLayoutManager(calendarLayoutManager);
    calendarAdapter = new CalendarAdapter(getApplicationContext(), R.layout.calendar_item, calendarDays);
    calendarView.setAdapter(calendarAdapter);
    // Load-more is turned off on the event list, so each day's events come from a single
    // loadFinanceCalendar call.
    recyclerView.setLoadingMoreEnabled(false);
  }

  private void setListeners() {
    backButton.setOnClickListener(this);
    todayButton.setOnClickListener(this);
    calendarAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        // The header, the event request and the selection all use this row's date; then the strip
        // redraws to show the new selection.
        String date = calendarDays.get(position).getDate();
        showDate(date);
        ((CalendarPresenter) presenter).loadFinanceCalendar(date);
        ((CalendarPresenter) presenter).selectDate(calendarDays, position);
        calendarAdapter.notifyDataSetChanged();
      }

      @Override
      public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
        return false;
      }
    });
  }

  @Override
  protected BaseRecyclerAdapter<FinanceCalendarBean> createAdapter() {
    if (financeAdapter == null)
      financeAdapter = new FinanceCalendarAdapter(this, R.layout.finance_calendar_item, financeList);
    return financeAdapter;
  }

  @Override
  protected List<FinanceCalendarBean> createDataList() {
    return financeList;
  }

  @Override
  protected RecyclerView.LayoutManager createLayoutManager() {
    if (financeLayoutManager == null) this.financeLayoutManager = new LinearLayoutManager(this);
    return financeLayoutManager;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_finance_calendar;
  }

  private void loadData() {
    showLoading(getApplicationContext().getString(R.string.loading));
    ((CalendarPresenter) presenter).loadCalendar();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_back:
        AppManager.INSTANCE.finishActivity();
        break;
      case R.id.btn_to_today:  // 当日按钮
        // Does nothing until calendarDays is filled. todayIndex is a static position in that
        // list, set by CalendarPresenter.
        if (calendarDays.isEmpty()) break;
        // Same steps as a day tap, plus scrolling the strip so that today sits in the center.
        String date = calendarDays.get(CalendarPresenter.todayIndex).getDate();
        showDate(date);
        ((CalendarPresenter) presenter).loadFinanceCalendar(date);
        ((CalendarPresenter) presenter).selectDate(calendarDays, CalendarPresenter.todayIndex);
        calendarAdapter.notifyDataSetChanged();
        calendarView.smoothToCenter(CalendarPresenter.todayIndex);
        break;
    }
  }

  @Override
  protected void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
    super.onItemClick(itemView, holder, position);
    Bundle bundle = new Bundle();
    // The selected event is passed whole, as a Serializable, under KEY_FINANCE_CALENDAR_OBJECT.
    bundle.putSerializable("KEY_FINANCE_CALENDAR_OBJECT", financeList.get(position));
    DialogUtils.startFinanceCalendarDetail(this,bundle);
  }

  @Override
  public void showCalendar(List<CalendarBean> calendarData) {
    // A null or empty list changes nothing. Otherwise todayIndex must be a valid position in it,
    // since it is read before the list is copied.
    if (calendarData != null && calendarData.size() > 0) {
      String date = calendarData.get(CalendarPresenter.todayIndex).getDate();
      showDate(date);
      ((CalendarPresenter) presenter).loadFinanceCalendar(date);
      // Cleared and refilled rather than replaced, because calendarAdapter holds this same list
      // object.
      calendarDays.clear();
      calendarDays.addAll(calendarData);
      calendarAdapter.notifyDataSetChanged();

      // Queued with post so the scroll runs on a later turn of the UI thread, after the adapter
      // change above has been handled.
      calendarView.post(new Runnable() {
        @Override
        public void run() {
          // 滚动到中间
          calendarView.smoothToCenter(CalendarPresenter.todayIndex);
        }
      });
    }
  }

  @Override
  public void setData(List data) {
    super.setData(data);
    // Each new set of events starts at the top, so switching days does not keep the old scroll
    // position.
    recyclerView.scrollToPosition(0);
  }

  @Override
  protected void onDestroy() {
    // The adapter is released and dropped before the base teardown; createAdapter would build a
    // new one if asked again.
    if (financeAdapter != null) {
      financeAdapter.release();
      financeAdapter = null;
    }
    super.onDestroy();
  }
}
