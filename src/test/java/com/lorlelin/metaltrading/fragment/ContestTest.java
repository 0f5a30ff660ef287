package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.TradeRun;
import com.lorlelin.metaltrading.activity.GameAllActivith;
import com.lorlelin.metaltrading.bean.GameListItem;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/**
 * The 大赛 page of the trade tab, logged out, shows the latest contest and the list of past
 * contests (the two earlier ones, without the running one), and asks to log in (a player sees the detail instead: ContestDetailTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ContestTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void loggedOutTheContestHomeShowsTheLatestContestAndTheList() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.mainScreen(app);
        TradeRun.openContestPage(app, main);

        GameHomeFragment home = TradeRun.fragment(main, GameHomeFragment.class);
        assertNotNull(home);
        View page = home.getView();
        assertEquals("第三届模拟交易大赛", TradeRun.text(page, R.id.name_text));
        assertEquals("登录后查看您的参赛情况", TradeRun.text(page, R.id.gstate_tv));
        assertEquals("登录/注册", TradeRun.text(page, R.id.trade_login_btn));

        page.findViewById(R.id.all_tv).performClick();
        Activity all = app.settle(2500);
        assertTrue(all instanceof GameAllActivith);
        GameMainFragment list = TradeRun.fragment(all, GameMainFragment.class);
        // 往届大赛 lists the contests not running: the two earlier ones, without the running one
        ListView rows = (ListView) list.getView().findViewById(R.id.listview);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("第二届模拟交易大赛", ((GameListItem) rows.getAdapter().getItem(0)).getMatch_name());
        assertEquals("第一届模拟交易大赛", ((GameListItem) rows.getAdapter().getItem(1)).getMatch_name());
        assertTrue(rows.isShown());
        all.finish();

        page.findViewById(R.id.trade_login_btn).performClick();
        assertEquals("RegistActivity", app.settle(1500).getClass().getSimpleName());
    }
}
