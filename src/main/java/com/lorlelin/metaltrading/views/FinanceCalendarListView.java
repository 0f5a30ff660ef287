/*
 * List view contract for FinanceCalendarBean items that can also display a list of CalendarBean
 * entries.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.CalendarBean;
import com.lorlelin.metaltrading.bean.FinanceCalendarBean;

import java.util.List;

public interface FinanceCalendarListView extends ListDataView<FinanceCalendarBean>{
    void showCalendar(List<CalendarBean> calendarList);
}
