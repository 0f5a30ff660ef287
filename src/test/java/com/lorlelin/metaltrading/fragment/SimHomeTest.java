/*
 * Checks the 模拟 page of the trade tab in two states. Logged in as 13800000001, the
 * SimTradeHomeFragment must show the seeded account figures and the nickname, and the
 * SimTradeNLoginFragment must be absent. Logged out, only the SimTradeNLoginFragment is present,
 * and its login button opens RegistActivity. TradeRun.fragment returns null for a fragment that is
 * not there, which the assertNull checks rely on.
 */
package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.TradeRun;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** The 模拟 page of the trade tab shows the sim account from the server, or a login invitation. */
@RunWith(RobolectricTestRunner.class)
public class SimHomeTest {

    @BeforeClass
    public static void server() {
        // Runs once before both tests of this class.
        StandIn.ensureStarted();
    }

    @Test
    public void loggedInTheSimPageShowsTheAccountOverview() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        // Switches the main screen to the trade tab and allows 4000 ms for the account data to
        // arrive.
        TradeRun.tab(app, main, MainTabEnum.TRADE, 4000);

        SimTradeHomeFragment home = TradeRun.fragment(main, SimTradeHomeFragment.class);
        assertNotNull("sim home shown", home);
        // Exactly one of the two sim pages may be present at a time.
        assertNull(TradeRun.fragment(main, SimTradeNLoginFragment.class));
        android.view.View page = home.getView();
        // The seeded sim account: 1,000,000 of cash, nothing traded yet.
        assertEquals("1000000.00", TradeRun.text(page, R.id.money_enable_tv));
        // Equity equals the cash when nothing is held, so both read 1000000.00.
        assertEquals("1000000.00", TradeRun.text(page, R.id.equity_tv));
        assertEquals("0.00", TradeRun.text(page, R.id.profit_text));
        // The rate is formatted with two decimals and a percent sign.
        assertEquals("0.00%", TradeRun.text(page, R.id.profit_r_text));
        assertEquals("金先生", TradeRun.text(page, R.id.nick_text));
        assertEquals("查询", TradeRun.text(page, R.id.turuover_btn));
        // The rank is either 第N名 with digits or 未上榜. The text is passed as the failure message so
        // it shows when neither pattern fits.
        assertTrue(TradeRun.text(page, R.id.rank_tv), TradeRun.text(page, R.id.rank_tv).matches("第\\d+名|未上榜"));
        // the labels over the rate and the margin
        AppRun.shows(main, "收益率：", "保证金：");
    }

    @Test
    public void loggedOutTheSimPageInvitesToLogIn() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.mainScreen(app);
        // Without a login, less time is allowed; the invitation needs no account data.
        TradeRun.tab(app, main, MainTabEnum.TRADE, 2000);

        SimTradeNLoginFragment invite = TradeRun.fragment(main, SimTradeNLoginFragment.class);
        assertNotNull(invite);
        assertNull(TradeRun.fragment(main, SimTradeHomeFragment.class));
        invite.getView().findViewById(R.id.btn_login).performClick();
        // The button opens the register screen, checked by the simple class name of the activity
        // in front.
        assertEquals("RegistActivity", app.settle(1500).getClass().getSimpleName());
    }
}
