package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.CalendarBean;
import com.lorlelin.metaltrading.bean.FinanceCalendarBean;

import java.util.List;

public interface FinanceCalendarListView extends ListView2<FinanceCalendarBean>{
    void showCalendar(List<CalendarBean> calendarList);
}
