package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** Job 37: the quote tab's flash news, calendar and deferred direction; gold reference and college pages. */
@RunWith(RobolectricTestRunner.class)
public class YsSingleDataTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void eachShortcutShowsTheServersEntries() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        app.settle(2000);
        app.current().findViewById(R.id.tv_go).performClick();
        Activity main = app.settle(2000);

        app.onTab(main, 1, R.id.layout_new).performClick();
        Activity flash = app.settle(2000);
        assertTrue(flash instanceof YsSingleDataActivity);
        AppRun.shows(flash, "快讯", "【快讯】现货黄金短线拉升5美元", "【快讯】美元指数回落至103下方", "【快讯】上金所Au(T+D)夜盘成交放量");

        app.onTab(main, 1, R.id.layout_calendar).performClick();
        Activity calendar = app.settle(2000);
        AppRun.shows(calendar, "日历", "美国非农就业人数", "17.5万", "18.0万", "欧元区CPI年率");
        // the day strip keeps to one row, so the events list gets the screen
        com.lorlelin.metaltrading.Screens.layout(calendar);
        assertTrue(calendar.findViewById(R.id.rv_list).getHeight() > 2 * calendar.findViewById(R.id.rv_calendar).getHeight());
        assertTrue(calendar.findViewById(R.id.btn_to_today).hasOnClickListeners());
        // a tapped event opens its detail
        ((View) AppRun.findText(calendar.getWindow().getDecorView(), "美国非农就业人数").getParent()).performClick();
        assertTrue(app.settle(1500) instanceof FinanceCalendarDetailActivity);

        app.onTab(main, 1, R.id.layout_special).performClick();
        Activity deferred = app.settle(2000);
        AppRun.shows(deferred, "递延方向", "多付空", "空付多");

        ActivityNavigator.openYsSingleData(main, 1, "黄金内参");
        Activity reference = app.settle(2000);
        AppRun.shows(reference, "黄金早参：关注美国就业数据", "黄金晚参：金价守稳450");

        ActivityNavigator.openYsSingleData(main, 8, "投资学院");
        Activity college = app.settle(2000);
        AppRun.shows(college, "黄金三分钟", "如何看K线", "名师大讲堂", "认识黄金T+D");
        // a lesson's date, not its publish time as a number
        assertTrue(AppRun.rowText(college.getWindow().getDecorView(), "如何看K线", R.id.tv_time).matches("\\d{4}-\\d{2}-\\d{2}"));
    }
}
