/*
 * Logs in as two seeded accounts and opens the trade tab's contest page through TradeRun. A
 * contest player must get GameDetailFragemnt showing the contest name, his team, free money and
 * equity, with the closure button and the error row hidden. A user who has not joined gets
 * GameHomeFragment, whose 报名参赛 button opens GameH5Activity.
 */
package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.TradeRun;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** A player of the running contest sees, on the 大赛 page, its detail with his team and contest account. */
@RunWith(RobolectricTestRunner.class)
public class ContestDetailTest {

    @BeforeClass
    public static void server() {
        // The server is not reset because these tests only read contest data.
        StandIn.ensureStarted();
    }


    @Test
    public void aPlayerSeesTheContestDetailWithHisContestAccount() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.loggedInMain(app, "13800000002", "abc12345");
        TradeRun.openContestPage(app, main);

        GameDetailFragemnt detail = TradeRun.fragment(main, GameDetailFragemnt.class);
        assertNotNull(detail);
        // The message "home shown" appears only when a home fragment exists and is visible; an
        // absent or hidden one gives null and passes.
        assertNull(TradeRun.fragment(main, GameHomeFragment.class) != null
                && TradeRun.fragment(main, GameHomeFragment.class).isVisible() ? "home shown" : null);
        View page = detail.getView();
        assertEquals("第三届模拟交易大赛", TradeRun.text(page, R.id.match_name_tv));
        assertEquals("黄金先锋", TradeRun.text(page, R.id.my_team_name_tv)); // 银小姐 leads this team
        // Free money and equity are compared as formatted text, so both must read 1000000.00 to
        // the cent.
        assertEquals("1000000.00", TradeRun.text(page, R.id.money_enable_tv));
        assertEquals("1000000.00", TradeRun.text(page, R.id.equity_tv));
        // the contest account is open: no closure banner with its 确定, no error row
        assertTrue(!page.findViewById(R.id.sclose_btn).isShown());
        assertTrue(!page.findViewById(R.id.layout_error_view).isShown());
        assertTrue(page.findViewById(R.id.equity_tv).isShown());
    }

    @Test
    public void aUserWhoHasNotJoinedIsOfferedToSignUp() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.loggedInMain(app, "13800000003", "abc12345");
        TradeRun.openContestPage(app, main);

        // A user who has not joined gets no detail fragment at all.
        assertNull(TradeRun.fragment(main, GameDetailFragemnt.class));
        View home = TradeRun.fragment(main, GameHomeFragment.class).getView();
        assertEquals("报名参赛", TradeRun.text(home, R.id.trade_login_btn));
        home.findViewById(R.id.trade_login_btn).performClick();
        // The class is compared by simple name, so GameH5Activity need not be imported here.
        assertEquals("GameH5Activity", app.settle(1500).getClass().getSimpleName());
    }
}
