/*
 * Financial calendar screen: a horizontal strip of dates above the inherited vertical list of
 * finance events for the chosen date. The presenter first delivers the strip through
 * setCalendarList, which loads events for the day at CalendarPresenter.todayIndex and scrolls the
 * strip to that day. Tapping a date, or the back-to-today button, loads that date's events and
 * marks it selected. Events arrive through the inherited ListDataView callbacks, and onItemClick
 * opens an event's detail dialog.
 */
package com.zensavan.goldtrading.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a.a.b.b_2;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.CalendarAdapter;
import com.zensavan.goldtrading.adapter.FinanceCalendarAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.CalendarPresenter;
import com.zensavan.goldtrading.bean.CalendarBean;
import com.zensavan.goldtrading.bean.FinanceCalendarBean;
import com.zensavan.goldtrading.view.CalendarView;
import com.zensavan.goldtrading.utils.ViewUtils;
import com.zensavan.goldtrading.widget.CustomRecycleView;

import java.util.ArrayList;
import java.util.List;

public class CalendarFragment extends BaseListMvpFragment implements View.OnClickListener, CalendarView {

    /**
     * Horizontal manager for the date strip, kept apart from layoutManager, which serves the
     * inherited event list.
     */
    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager layoutManager;
    private CustomRecycleView recyclerView2;

    private CalendarAdapter adapter11;
    private FinanceCalendarAdapter adapter;

    /**
     * Both lists are shared by reference with their adapters, and calendarList also with
     * selectDate. They are changed in place and never reassigned.
     */
    List<CalendarBean> calendarList = new ArrayList<>();
    List<FinanceCalendarBean> financeList = new ArrayList<>();

    @Override
    public BasePresenter2 createPresenter() {
        return createCalendarPresenter();
    }

    @Override
    protected void initToolbar(View rootView) {
        hideToolbar();
        // Runs after the base initView, so recyclerView and the empty panel already exist. The
        // date strip is set up here too.
        recyclerView2 = (CustomRecycleView) ViewUtils.findView(rootView, R.id.rv_calendar);
        showEmptyView(R.string.finance_calendar_no_data, R.mipmap.finance_empty_data);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView2.setLayoutManager(linearLayoutManager);
        // The strip adapter gets the application context and the live calendarList.
        adapter11 = new CalendarAdapter(getContext().getApplicationContext(), R.layout.calendar_item, calendarList);
        recyclerView2.setAdapter(adapter11);
        // 日历不需要上拉加载
        recyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    protected b_2<FinanceCalendarBean> createAdapter() {
        // Cached, so both createAdapter calls in the base initView, and any rebuilt view, share
        // one adapter, which onDestroy releases.
        if (adapter == null) {
            adapter = new FinanceCalendarAdapter(getContext(), R.layout.finance_calendar_item, financeList);
        }
        return adapter;
    }

    @Override
    protected List<FinanceCalendarBean> getDataList() {
        return financeList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
        }
        return layoutManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_finance_calendar;
    }

    public CalendarPresenter createCalendarPresenter() {
        return new CalendarPresenter();
    }

    /**
     * Only the date strip is requested at start. Events follow from setCalendarList.
     */
    @Override
    protected void initData() {
        ((CalendarPresenter) presenter).loadCalendar();
    }

    /**
     * Replaces the base initListeners entirely, so only the date strip's click listener is
     * attached here.
     */
    @Override
    protected void initListeners() {
        adapter11.a(new b_2.a() {
            @Override
            public void a(View v, RecyclerView.ViewHolder viewHolder, int position) {
                // 改变选中状态，并刷新日历UI
                String date = calendarList.get(position).getDate();
                ((CalendarPresenter) presenter).loadFinanceCalendar(date);
                ((CalendarPresenter) presenter).selectDate(calendarList, position);
                // selectDate receives the live list and the tapped position. The notify then
                // redraws the strip with the new selection.
                adapter11.notifyDataSetChanged();
            }

            @Override
            public boolean b(View v, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Requires calendarList to hold an entry at CalendarPresenter.todayIndex, so this
            // works only after setCalendarList has filled the strip.
            case R.id.btn_to_today:
                // 回到当天
                String date = calendarList.get(CalendarPresenter.todayIndex).getDate();
                ((CalendarPresenter) presenter).loadFinanceCalendar(date);
                ((CalendarPresenter) presenter).selectDate(calendarList, CalendarPresenter.todayIndex);
                adapter11.notifyDataSetChanged();
                recyclerView2.smoothToCenter(CalendarPresenter.todayIndex);
                break;
        }
    }

    @Override
    protected void onItemClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(v, viewHolder, position);
        Bundle bundle = new Bundle();
        // The tapped event is passed whole as a Serializable under KEY_FINANCE_CALENDAR_OBJECT,
        // indexed by position in financeList.
        bundle.putSerializable("KEY_FINANCE_CALENDAR_OBJECT", financeList.get(position));
        DialogUtils.showFinanceCalendarDetail(getContext(), bundle);
    }

    @Override
    public void setCalendarList(List<CalendarBean> date) {
        // A null or empty list leaves the strip unchanged and loads no events.
        if (date != null && date.size() > 0) {
            // 加载当天的财经数据，刷新日历并滚动到当天
            String day = date.get(CalendarPresenter.todayIndex).getDate();
            ((CalendarPresenter) presenter).loadFinanceCalendar(day);
            calendarList.clear();
            calendarList.addAll(date);
            adapter11.notifyDataSetChanged();
            // Posted so the scroll runs after the strip has laid out the newly added items.
            recyclerView2.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView2.smoothToCenter(CalendarPresenter.todayIndex);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // The cached manager belongs to the old RecyclerView; the next view needs a new one.
        layoutManager = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Released only when the fragment itself is destroyed, because the cached adapter outlives
        // individual views.
        if (adapter != null){
            adapter.release();
            adapter = null;
        }
        super.onDestroy();
    }
}
