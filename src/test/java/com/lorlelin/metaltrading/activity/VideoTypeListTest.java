/*
 * Checks the learn-to-invest screen opened through ActivityNavigator.openVideoTypeList. The call
 * with (1, 0, 0) lists the server's video lessons with dated rows, and the call with (0, 1, 0)
 * lists article tabs and sections in which each tab shows only its own articles.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** "learn to invest" opens on its videos or its articles, each listing the server's items. */
@RunWith(RobolectricTestRunner.class)
public class VideoTypeListTest {

    /**
     * Runs once before the test so the server is up.
     */
    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void theVideoAndArticleEntriesListTheServersLessonsAndArticles() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        Activity notice = app.settle(2000);
        // The first screen after launch needs its tv_go button tapped to reach the main activity.
        notice.findViewById(R.id.tv_go).performClick();
        Activity main = app.settle(2000);

        ActivityNavigator.openVideoTypeList(main, 1, 0, 0);
        Activity videos = app.settle(2500);
        assertTrue(videos instanceof NewVideoTypeActivity);
        AppRun.shows(videos, "黄金三分钟", "如何看K线", "止盈止损设置", "名师大讲堂", "认识黄金T+D", "仓位管理");
        // A lesson row's tv_time1 must hold a yyyy-MM-dd date.
        assertTrue(AppRun.rowText(videos.getWindow().getDecorView(), "止盈止损设置", R.id.tv_time1).matches("\\d{4}-\\d{2}-\\d{2}"));

        ActivityNavigator.openVideoTypeList(main, 0, 1, 0);
        Activity articles = app.settle(2500);
        AppRun.shows(articles, "新手必读", "投资参考", "独家视角",
                "新手课堂", "必读文章", "新手必读：三步看懂开户流程", "系列原创：美元走弱支撑金价", "行业新闻：上金所调整保证金比例",
                "图解：白银补涨机会", "专题：美联储议息会议前瞻");
        // each tab lists only its own sections' articles
        assertNull(AppRun.findText(articles.getWindow().getDecorView(), "美联储按兵不动，金价高位震荡"));
        // An article row's date must not be a bare number such as a raw publish time.
        assertFalse(AppRun.rowText(articles.getWindow().getDecorView(), "图解：白银补涨机会", R.id.tv_date).matches("[0-9.]+"));
    }
}
