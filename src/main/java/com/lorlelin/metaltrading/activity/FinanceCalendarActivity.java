/*
 * Shows a horizontal strip of days from CalendarPresenter above a list of finance calendar entries
 * for the selected day. loadCalendar starts the flow. showCalendar fills the strip and asks the
 * presenter for the entries of the day at CalendarPresenter.dayRange, which reach the list through
 * showList. Tapping a day or the today button repeats that load for the chosen day and moves the
 * selection, and tapping an entry opens its detail screen.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CalendarAdapter;
import com.lorlelin.metaltrading.adapter.FinanceCalendarAdapter;
import com.lorlelin.metaltrading.bean.CalendarBean;
import com.lorlelin.metaltrading.bean.FinanceCalendarBean;
import com.lorlelin.metaltrading.common.AppManager;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.CalendarPresenter;
import com.lorlelin.metaltrading.utils.DateUtils;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.views.FinanceCalendarListView;
import com.lorlelin.metaltrading.widget.CustomRecycleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FinanceCalendarActivity extends BaseListMvpActivity implements View.OnClickListener,FinanceCalendarListView {

    /**
     * Filled in place by showCalendar and never reassigned, since it is the list given to
     * CalendarAdapter.
     */
    List<CalendarBean> calendarBeans = new ArrayList<>();
    /**
     * createAdapter and createDataList both use this one list.
     */
    List<FinanceCalendarBean> financeBeans = new ArrayList<>();

    private FinanceCalendarAdapter financeAdapter;
    private CalendarAdapter calendarAdapter;

    private TextView monthView;
    private TextView yearView;
    private CustomRecycleView calendarRecycleView;
    private TextView backButton;
    private ImageView todayButton;
    private LinearLayoutManager layoutManager;

    private LinearLayoutManager listLayoutManager;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setListeners();
        loadCalendar();
    }

    public CalendarPresenter newPresenter() {
        return new CalendarPresenter();
    }

    /**
     * Calendar.MONTH counts from 0, hence the +1: a MONTH of 2 is shown as "3月".
     */
    private void showDate(String today) {
        Calendar calendar = DateUtils.parseDate(today);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        monthView.setText(month + "月");
        yearView.setText(String.valueOf(year));
    }

    private void initViews() {
        initWindow();
        backButton = (TextView) ViewUtils2.findView(this, R.id.btn_back);
        monthView = (TextView) ViewUtils2.findView(this, R.id.tv_month);
        yearView = (TextView) ViewUtils2.findView(this, R.id.tv_year);
        todayButton = (ImageView) ViewUtils2.findView(this, R.id.btn_to_today);
        calendarRecycleView = (CustomRecycleView) ViewUtils2.findView(this, R.id.rv_calendar);
        showEmptyData(R.string.finance_calendar_no_data,R.mipmap.finance_empty_data);


        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        calendarRecycleView.setLayoutManager(layoutManager);
        calendarAdapter = new CalendarAdapter(getApplicationContext(), R.layout.calendar_item, calendarBeans);
        calendarRecycleView.setAdapter(calendarAdapter);

        // recyclerView belongs to BaseListMvpActivity; paging is turned off for it here.
        recyclerView.setLoadingMoreEnabled(false);
    }

    private void setListeners() {
        backButton.setOnClickListener(FinanceCalendarActivity.this);
        todayButton.setOnClickListener(FinanceCalendarActivity.this);
        calendarAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // Updates the header and requests the entries for the tapped date, then marks that
                // day selected and redraws the strip.
                String date = calendarBeans.get(i).getDate();
                showDate(date);
                ((CalendarPresenter) presenter).loadFinanceCalendar(date);
                ((CalendarPresenter) presenter).selectDay(calendarBeans, i);
                calendarAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });
    }

    @Override
    protected MultiItemTypeAdapter<FinanceCalendarBean> createAdapter() {
        // Built on the first call; later calls return the same adapter.
        if(financeAdapter==null){
            financeAdapter = new FinanceCalendarAdapter(this, R.layout.finance_calendar_item, this.financeBeans);
        }
        return financeAdapter;
    }

    @Override
    protected List<FinanceCalendarBean> createDataList() {
        return this.financeBeans;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if(listLayoutManager==null){
            listLayoutManager = new LinearLayoutManager(this);
        }
        return  listLayoutManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finance_calendar;
    }

    private void loadCalendar() {
        showLoading(getApplicationContext().getString(R.string.loading));
        ((CalendarPresenter)presenter).loadCalendar();
    }
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btn_back:
                AppManager.INSTANCE.finishActivity();
                break;
            case R.id.btn_to_today:
                // Today is the entry at CalendarPresenter.dayRange, so the strip must already hold
                // more than dayRange days before this button works.
                String today = calendarBeans.get(CalendarPresenter.dayRange).getDate();
                showDate(today);
                ((CalendarPresenter) presenter).loadFinanceCalendar(today);
                ((CalendarPresenter) presenter).selectDay(calendarBeans, CalendarPresenter.dayRange);
                calendarAdapter.notifyDataSetChanged();
                calendarRecycleView.smoothToCenter(CalendarPresenter.dayRange);
                break;
        }
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        // Position i indexes financeBeans directly, and the entry goes into the bundle as a
        // Serializable under "KEY_FINANCE_CALENDAR_OBJECT".
        super.onItemClick(view, viewHolder, i);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_FINANCE_CALENDAR_OBJECT", financeBeans.get(i));
        ActivityNavigator.openFinanceCalendarDetail(FinanceCalendarActivity.this,bundle);
    }

    @Override
    public void showCalendar(List<CalendarBean> calendarList) {
        if (calendarList != null && calendarList.size() > 0) {
            // dayRange is the index of today in the presenter's list; it is read from calendarList
            // before calendarBeans is refilled.
            String today = calendarList.get(CalendarPresenter.dayRange).getDate();
            showDate(today);
            ((CalendarPresenter) presenter).loadFinanceCalendar(today);
            calendarBeans.clear();
            calendarBeans.addAll(calendarList);
            calendarAdapter.notifyDataSetChanged();
            // Posted so that the centering runs after the strip has laid out the newly added days.
            calendarRecycleView.post(new Runnable() {
                @Override
                public void run() {
                    calendarRecycleView.smoothToCenter(CalendarPresenter.dayRange);
                }
            });
        }
    }

    @Override
    public void showList(List dataList) {
        super.showList(dataList);
        // Each newly loaded day starts at the top of the list.
        recyclerView.scrollToPosition(0);
    }

    @Override
    protected void onDestroy() {
        // recycleFlag is called and the adapter dropped before the base class tears down.
        if(this.financeAdapter!=null){
            financeAdapter.recycleFlag();
            this.financeAdapter = null;
        }
        super.onDestroy();
    }
}
