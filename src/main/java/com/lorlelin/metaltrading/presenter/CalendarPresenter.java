/*
 * Builds a strip of calendar entries centred on today and loads finance-calendar events for a date
 * string, passing both to a FinanceCalendarListView. loadCalendar creates the strip and flags
 * today's entry as both today and selected. selectDay then moves that single selected flag.
 * loadFinanceCalendar checks the network, fetches events and sends the parsed result to the list,
 * empty or error states. Every view call is guarded against a detached (null) view.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.bean.CalendarBean;
import com.lorlelin.metaltrading.bean.FinanceCalendarBean;
import com.lorlelin.metaltrading.bean.FinanceCalendarListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.DateUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.views.FinanceCalendarListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

public class CalendarPresenter extends BasePresenter<FinanceCalendarListView> {
    /**
     * Days on each side of today: the loop makes 2 * dayRange + 1 entries, so 15 gives 31. Because
     * the field is public, static and mutable, changing it affects every later loadCalendar call.
     */
    public static int dayRange = 15;

    public void loadCalendar() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        List<CalendarBean> daysList = new ArrayList<>();

        // currentDate and currentTime are read before the calendar steps back, so all comparisons
        // use the moment of the call; the calendar keeps that time of day as it moves.
        Calendar calendar = Calendar.getInstance();
        int currentDate = calendar.get(Calendar.DAY_OF_MONTH);
        long currentTime = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, -dayRange);
        for (int i = -dayRange; i < dayRange + 1; i++) {
            CalendarBean calendarBean = new CalendarBean();
            calendarBean.setWeek(DateUtils.chineseWeekday(calendar.get(Calendar.DAY_OF_WEEK)));
            calendarBean.setDay(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            calendarBean.setDate(sdf.format(calendar.getTime()));
            calendarBean.setMonth(String.valueOf(calendar.get(Calendar.MONTH) + 1));
            // Today is matched by day of month alone; with a dayRange of 15 no other entry can
            // share that number, since every month is longer than 15 days.
            if (currentDate == calendar.get(Calendar.DAY_OF_MONTH)) {
                calendarBean.setToday(true);
                calendarBean.setSeleted(true);
            }
            // Each step adds whole days at the same time of day, so earlier entries fall below
            // currentTime while today's equals it and is not marked old; with 15 that means
            // indices 0–14 are old, 15 is today and 16–30 are future.
            long calendarTime = calendar.getTimeInMillis();
            if (calendarTime < currentTime) {
                calendarBean.setOldDay(true);
            }
            daysList.add(calendarBean);
            // The day advances only after the entry is filled, so the first entry is today minus
            // dayRange.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (view != null) {
            view.showCalendar(daysList);
        }
    }

    /**
     * update the select day
     */
    public List<CalendarBean> selectDay(List<CalendarBean> daysList, int selectPosition) {
        // Every flag is cleared first so exactly one entry ends selected; the same list is changed
        // in place and returned, and a position outside 0..size-1 throws from List.get.
        for (CalendarBean day : daysList) {
            day.setSeleted(false);
        }
        daysList.get(selectPosition).setSeleted(true);
        return daysList;
    }

    public void loadFinanceCalendar(String date) {
        // With no network the request is never sent and the view goes straight to the error state.
        if (!NetworkUtils.isNetworkAvailable(GoldApplication.getInstance())) {
            if (view != null) {
                view.showError();
            }
            return;
        }
        GoldTradingApi.getMarketCalendar(date, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                // A null bean shows an error; an ok bean with a non-empty list shows it, an ok
                // bean with a null or empty list shows empty, and a not-ok bean shows empty plus a
                // toast of the server's error message.
                FinanceCalendarListBean bean = JsonParser.getInstance().parseBytes(response, FinanceCalendarListBean.class);
                if (bean != null) {
                    if (bean.isOk()) {
                        List<FinanceCalendarBean> list = bean.getResultList();
                        if (list != null && list.size() > 0) {
                            if (view != null) {
                                view.showList(list);
                            }
                        } else {
                            if (view != null) {
                                view.showEmpty();
                            }
                        }
                    }else{
                        if (view != null) {
                            view.showEmpty();
                        }
                        ActivityNavigator.showToast(bean.getErrorMsg());
                    }
                } else {
                    if (view != null) {
                        view.showError();
                    }
                }
                // hideLoading runs after whichever of the success branches above was taken.
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // The base handler's failure handling runs before the view is switched to its
                // error state.
                super.onFailure(statusCode, headers, errorResponse, e);
                if (view != null) {
                    view.showError();
                }
            }
        });
    }
}
