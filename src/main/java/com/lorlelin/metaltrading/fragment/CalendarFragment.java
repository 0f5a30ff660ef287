/*
 * Shows a horizontal strip of days above a vertical list of finance calendar events. The presenter
 * loads the days, and showCalendar copies them into the strip. It then loads events for the day at
 * index dayRange and scrolls that day to the centre. Tapping a day, or the today button, loads
 * that day's events and has the presenter mark it selected before the strip is redrawn. Tapping an
 * event opens its detail screen and passes the bean along.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CalendarAdapter;
import com.lorlelin.metaltrading.adapter.FinanceCalendarAdapter;
import com.lorlelin.metaltrading.bean.CalendarBean;
import com.lorlelin.metaltrading.bean.FinanceCalendarBean;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.CalendarPresenter;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.views.FinanceCalendarListView;
import com.lorlelin.metaltrading.widget.CustomRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The event list comes from BaseListMvpFragment through createAdapter, createDataList and
 * createLayoutManager. The day strip is managed here.
 */
public class CalendarFragment extends BaseListMvpFragment implements View.OnClickListener,
        FinanceCalendarListView {
    private CustomRecycleView calendarRecycler;
    private LinearLayoutManager calendarLayoutManager;
    private CalendarAdapter calendarAdapter;
    /**
     * The strip adapter holds this list, so click positions index straight into it. It must only
     * be changed in place.
     */
    List<CalendarBean> calendarList=new ArrayList<>();

    private FinanceCalendarAdapter financeAdapter;
    private LinearLayoutManager financeLayoutManager;
    /**
     * The same list instance is given to the base class by createDataList and to the event
     * adapter, so both see the same rows.
     */
    List<FinanceCalendarBean> financeCalendarList=new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public CalendarPresenter newPresenter() {
        return new CalendarPresenter();
    }

    @Override
    protected void initData() {
        // This dialog is dismissed in showCalendar.
        showLoadingDialog("");
        ((CalendarPresenter) presenter).loadCalendar();

    }

    @Override
    protected void initToolbar(View contentView) {
        hideToolbar();
        calendarRecycler = ViewUtils2.findView(contentView, R.id.rv_calendar);
        contentView.findViewById(R.id.btn_to_today).setOnClickListener(this);
        setEmptyView(R.string.finance_calendar_no_data, R.mipmap.finance_empty_data);
        calendarLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        calendarRecycler.setLayoutManager(calendarLayoutManager);
        // The strip adapter gets the application context rather than the fragment's context.
        calendarAdapter = new CalendarAdapter(getContext().getApplicationContext(), R.layout.calendar_item, calendarList);
        calendarRecycler.setAdapter(calendarAdapter);

        // Load-more is off for the event list, which only changes when another day is chosen.
        recyclerView.setLoadingMoreEnabled(false);
    }
    @Override
    public void onRetry() {
        super.onRetry();
        showLoadingDialog("");
        ((CalendarPresenter) presenter).loadCalendar();
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        calendarAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is the tapped item's index in calendarList. That day's date drives
                // the event request.
                String date = calendarList.get(position).getDate();
                //加载数据
                ((CalendarPresenter) presenter).loadFinanceCalendar(date);
                //修改日曆状态
                ((CalendarPresenter) presenter).selectDay(calendarList, position);
                //刷新日曆列表
                calendarAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId()== R.id.btn_to_today) {
            if (calendarList.size() <= CalendarPresenter.dayRange) {
                return;
            }
            // Index dayRange is treated as today; nothing happens until calendarList holds more
            // than dayRange days.
            String date = calendarList.get(CalendarPresenter.dayRange).getDate();
            //加载数据
            ((CalendarPresenter) presenter).loadFinanceCalendar(date);
            //修改日曆状态
            ((CalendarPresenter) presenter).selectDay(calendarList, CalendarPresenter.dayRange);
            //刷新日曆列表
            calendarAdapter.notifyDataSetChanged();
            //移動到中心
            calendarRecycler.smoothToCenter(CalendarPresenter.dayRange);
        }
    }

    @Override
    protected MultiItemTypeAdapter<FinanceCalendarBean> createAdapter() {
        // The adapter is built lazily, so repeated calls from the base class return the one
        // adapter bound to financeCalendarList.
        if (financeAdapter == null) {
            financeAdapter = new FinanceCalendarAdapter(getContext(), R.layout.finance_calendar_item, financeCalendarList);
        }
        return financeAdapter;
    }

    @Override
    protected List<FinanceCalendarBean> createDataList() {
        return financeCalendarList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (financeLayoutManager == null) {
            financeLayoutManager = new LinearLayoutManager(getContext());
        }
        return financeLayoutManager;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_finance_calendar;
    }
    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        Bundle extras = new Bundle();
        // The detail screen gets the tapped bean under this key, so the bean must be Serializable.
        extras.putSerializable("KEY_FINANCE_CALENDAR_OBJECT", financeCalendarList.get(position));
        ActivityNavigator.openFinanceCalendarDetail(getContext(), extras);
    }

    @Override
    public void showCalendar(List<CalendarBean> dataCalendar) {
        dismissLoadingDialog();
        if (dataCalendar != null && dataCalendar.size() > 0) {
            // The day at index dayRange is the same one the today button picks. Its events are
            // requested before the strip itself is filled.
            String date = dataCalendar.get(CalendarPresenter.dayRange).getDate();
            //加载数据
            ((CalendarPresenter) presenter).loadFinanceCalendar(date);

            //加载日曆数据
            calendarList.clear();
            // The list is cleared and refilled in place because calendarAdapter holds this list
            // instance.
            calendarList.addAll(dataCalendar);
            calendarAdapter.notifyDataSetChanged();
            // Posting waits for the layout pass that follows notifyDataSetChanged, so the item at
            // dayRange can be centred.
            calendarRecycler.post(new Runnable() {
                @Override
                public void run() {
                    //移動到中心
                    calendarRecycler.smoothToCenter(CalendarPresenter.dayRange);
                }
            });
        }

    }


    @Override
    public void onDestroy() {
        if (financeAdapter!= null) {
            // The adapter's recycleFlag runs before the base onDestroy. Nulling the field means a
            // later createAdapter builds a new adapter.
            financeAdapter.recycleFlag();
            financeAdapter= null;
        }
        super.onDestroy();
    }


}
