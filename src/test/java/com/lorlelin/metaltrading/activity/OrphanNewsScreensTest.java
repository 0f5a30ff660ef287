/*
 * Opens five news screens straight from the main activity through ActivityNavigator, because
 * nothing in the app leads to them, and checks that each shows entries served by StandIn. Each
 * open is followed by app.settle, which returns the activity in front once loading has run. The
 * same main activity launches every screen in turn. Three screens are also tapped. A calendar row
 * must open FinanceCalendarDetailActivity. A college row and a must-read row must start an intent
 * carrying the tapped ArticleBean under KEY_NEWS_DETAIL_OBJECT, which the test reads back with
 * AppRun.nextStarted.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/**
 * The finance calendar, flash news, investment college, finance news and must-read screens,
 * which no screen opens, started through their Nav.openX methods, each shows the stand-in's entries.
 */
@RunWith(RobolectricTestRunner.class)
public class OrphanNewsScreensTest {

    @BeforeClass
    public static void server() {
        // Every screen below loads its entries from this server, so it must be running before the
        // test.
        StandIn.ensureStarted();
    }

    @Test
    public void eachScreenShowsTheServersEntries() throws Exception {
        AppRun app = new AppRun();
        // Each navigator call below starts from this main activity, not from the screen shown
        // last.
        Activity main = app.toMain();

        ActivityNavigator.openFinanceCalendar(main);
        // settle(2500) lets the screen load and returns the front activity, and the instanceof
        // check proves the navigator reached the calendar.
        Activity calendar = app.settle(2500);
        assertTrue(calendar instanceof FinanceCalendarActivity);
        AppRun.shows(calendar, "美国非农就业人数", "17.5万", "18.0万");
        // Layout is forced so the heights are real. The entry list must then be more than twice as
        // tall as the rv_calendar strip.
        com.lorlelin.metaltrading.Screens.layout(calendar);
        assertTrue(calendar.findViewById(com.lorlelin.metaltrading.R.id.rv_list).getHeight() > 2 * calendar.findViewById(com.lorlelin.metaltrading.R.id.rv_calendar).getHeight());
        // a tapped entry opens its detail
        ((View) AppRun.findText(calendar.getWindow().getDecorView(), "美国非农就业人数").getParent()).performClick();
        // The describe output is the failure message, so the view tree is printed if some other
        // screen came up.
        Activity detail = app.settle(1500);
        assertTrue(AppRun.describe(detail.getWindow().getDecorView()), detail instanceof FinanceCalendarDetailActivity);

        ActivityNavigator.openRealTime(main);
        Activity flash = app.settle(2500);
        assertTrue(flash instanceof RealTimeActivity);
        AppRun.shows(flash, "【快讯】现货黄金短线拉升5美元", "【快讯】美元指数回落至103下方");

        ActivityNavigator.openNewCollege(main);
        Activity college = app.settle(2500);
        assertTrue(college instanceof NewCollegeActivity);
        AppRun.shows(college, "新手必读：什么是黄金T+D");
        // a tapped article opens it
        ((android.support.v7.widget.RecyclerView) college.findViewById(com.lorlelin.metaltrading.R.id.rv_list))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap starts the article screen without settling. nextStarted reads that intent, and
        // its ArticleBean must carry the title of adapter row 0.
        assertEquals("新手必读：什么是黄金T+D",
                ((com.lorlelin.metaltrading.bean.ArticleBean) AppRun.nextStarted().getSerializableExtra("KEY_NEWS_DETAIL_OBJECT")).getTitle());

        ActivityNavigator.openFinanceNews(main);
        Activity news = app.settle(2500);
        assertTrue(news instanceof FinanceNewsActivity);
        AppRun.shows(news, "财经要闻", "行业新闻：上金所调整保证金比例");

        ActivityNavigator.openTransactionRequired(main);
        Activity required = app.settle(2500);
        assertTrue(required instanceof TransactionRequiredActivity);
        // its rows draw no text (only the date band), so the list the rows stand for is read
        java.util.List<com.lorlelin.metaltrading.bean.ArticleBean> rows = ((TransactionRequiredActivity) required).articles;
        // The rows are read off the activity's articles list, which must hold exactly the two
        // server entries in this order.
        assertEquals(2, rows.size());
        assertEquals("黄金内参：短线关注450支撑", rows.get(0).getTitle());
        assertEquals("白银延期：震荡格局延续", rows.get(1).getTitle());
        // a tapped row opens that article
        android.support.v7.widget.RecyclerView list = required.findViewById(com.lorlelin.metaltrading.R.id.rv_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = AppRun.nextStarted();
        // The row must open WebDetailActivity, and the article passed along is matched to row 0 by
        // getFaceSectionArticleId rather than by title.
        assertEquals(WebDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(rows.get(0).getFaceSectionArticleId(),
                ((com.lorlelin.metaltrading.bean.ArticleBean) open.getSerializableExtra("KEY_NEWS_DETAIL_OBJECT")).getFaceSectionArticleId());
    }
}
