/*
 * Walks the quote tab's shortcuts from the main screen and checks that each opens a screen filled
 * from the server. These are the flash news with its key-news filter, the calendar with events per
 * day and an event detail, and deferred direction with paging. The gold reference and college
 * lists are opened through ActivityNavigator.openYsSingleData. Several checks lay the screen out
 * first and call RecyclerView's scroll-state callback directly, so that rows exist and end-of-list
 * handling runs.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.FinanceCalendarBean;
import com.lorlelin.metaltrading.fragment.DeferredDirectionFragment;
import com.lorlelin.metaltrading.presenter.CalendarPresenter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** The quote tab's flash news (filtered), calendar (by day, with details) and deferred direction (paged); gold reference and college pages. */
@RunWith(RobolectricTestRunner.class)
public class YsSingleDataTest {

    /**
     * Runs once before the test so the server is up.
     */
    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void eachShortcutShowsTheServersEntries() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        app.settle(2000);
        // The launch screen's tv_go button leads to the main activity.
        app.current().findViewById(R.id.tv_go).performClick();
        Activity main = app.settle(2000);

        // onTab(main, 1, id) gives the view with that id on tab 1; tapping it opens the shortcut.
        app.onTab(main, 1, R.id.layout_new).performClick();
        Activity flash = app.settle(2000);
        assertTrue(flash instanceof YsSingleDataActivity);
        AppRun.shows(flash, "快讯", "【快讯】现货黄金短线拉升5美元", "【快讯】美元指数回落至103下方", "【快讯】上金所Au(T+D)夜盘成交放量");
        // the end of the news keeps the list on screen
        RecyclerView news = app.fragments(com.lorlelin.metaltrading.fragment.RealTimeFragment.class).get(0).getView().findViewById(R.id.rv_list);
        com.lorlelin.metaltrading.Screens.layout(flash);
        // An idle scroll state reported at the end of the news runs the list's end handling, and
        // the list must still be shown afterwards.
        news.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        app.settle(1500);
        assertTrue(news.isShown());
        // 看重点 keeps the key news only
        flash.findViewById(R.id.tv_import_realtime).performClick();
        // After "看重点" is picked in the filter dialog, only the key item remains and the first news
        // item is gone.
        com.lorlelin.metaltrading.Screens.clickInLatestDialog("看重点");
        app.settle(1500);
        AppRun.shows(flash, "【快讯】上金所Au(T+D)夜盘成交放量");
        assertNull(AppRun.findText(flash.getWindow().getDecorView(), "【快讯】现货黄金短线拉升5美元"));

        app.onTab(main, 1, R.id.layout_calendar).performClick();
        Activity calendar = app.settle(2000);
        AppRun.shows(calendar, "日历", "美国非农就业人数", "17.5万", "18.0万", "欧元区CPI年率");
        // the day strip keeps to one row, so the events list gets the screen
        com.lorlelin.metaltrading.Screens.layout(calendar);
        // The event list must be more than twice the height of the day strip.
        assertTrue(calendar.findViewById(R.id.rv_list).getHeight() > 2 * calendar.findViewById(R.id.rv_calendar).getHeight());
        assertTrue(calendar.findViewById(R.id.btn_to_today).hasOnClickListeners());
        // a tapped event opens its detail
        ((View) AppRun.findText(calendar.getWindow().getDecorView(), "美国非农就业人数").getParent()).performClick();
        Activity detail = app.settle(1500);
        assertTrue(detail instanceof FinanceCalendarDetailActivity);
        // The detail receives the event as a serialized extra. Its occur_time, formatted in
        // Asia/Shanghai time with the same pattern, must appear on the page, so the check does not
        // depend on the machine's time zone.
        FinanceCalendarBean event = (FinanceCalendarBean) detail.getIntent().getSerializableExtra("KEY_FINANCE_CALENDAR_OBJECT");
        SimpleDateFormat beijing = new SimpleDateFormat("北京时间 HH:mm(M月d日)");
        beijing.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        AppRun.shows(detail, beijing.format(new Date(event.getOccur_time())), "美国劳工部", "每月一次", "非农业部门新增就业人数");
        // another day shows its own events
        RecyclerView days = calendar.findViewById(R.id.rv_calendar);
        // Tapping the day at position dayRange - 1 replaces the first day's events with that day's
        // own.
        days.findViewHolderForAdapterPosition(CalendarPresenter.dayRange - 1).itemView.performClick();
        app.settle(1500);
        assertNull(AppRun.findText(calendar.getWindow().getDecorView(), "美国非农就业人数"));
        AppRun.shows(calendar, "美国初请失业金人数", "21.8万");

        app.onTab(main, 1, R.id.layout_special).performClick();
        Activity deferred = app.settle(2000);
        AppRun.shows(deferred, "递延方向", "多付空", "空付多");
        // the next page goes on before the last day shown
        RecyclerView rows = app.fragments(DeferredDirectionFragment.class).get(0).getView().findViewById(R.id.rv_list);
        com.lorlelin.metaltrading.Screens.layout(deferred);
        // Scrolling to row 9 and reporting idle asks for the next page. Row 10 then comes from
        // that page, and its day text must sort before row 9's when compared as strings.
        rows.scrollToPosition(9);
        com.lorlelin.metaltrading.Screens.layout(deferred);
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        app.settle(1500);
        rows.scrollToPosition(10);
        com.lorlelin.metaltrading.Screens.layout(deferred);
        assertTrue(day(rows, 10).compareTo(day(rows, 9)) < 0);

        // Type 1 opens the gold reference list and type 8 the college, each with its title passed
        // along.
        ActivityNavigator.openYsSingleData(main, 1, "黄金内参");
        Activity reference = app.settle(2000);
        AppRun.shows(reference, "黄金早参：关注美国就业数据", "黄金晚参：金价守稳450");

        ActivityNavigator.openYsSingleData(main, 8, "投资学院");
        Activity college = app.settle(2000);
        AppRun.shows(college, "黄金三分钟", "如何看K线", "名师大讲堂", "认识黄金T+D");
        // a lesson's date, not its publish time as a number
        assertTrue(AppRun.rowText(college.getWindow().getDecorView(), "如何看K线", R.id.tv_time).matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    /**
     * Reads tv_time from the bound row at the given position; the row must be laid out, or
     * findViewHolderForAdapterPosition returns null and this throws.
     */
    private static String day(RecyclerView rows, int position) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_time)).getText().toString();
    }
}
