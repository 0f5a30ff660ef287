/*
 * Checks the trade-password login of the real-trade screen for one account on each of two
 * channels, each opened through RealTrade.open by phone number. A login counts as successful when
 * tradeLogin returns TradeHomeFragment and GoldApplication holds a trade session. A refusal leaves
 * TradeLoginFragment showing and a toast. The last test builds a TradeLoginActivity, asks its
 * container for the account, then destroys the screen before the answer is processed; it expects
 * no exception and the login page still showing.
 */
package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.activity.TradeLoginActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/** Trade login on 交易 › 实盘: the hashed trade password of each channel opens the trade home. */
@RunWith(RobolectricTestRunner.class)
public class TradeLoginTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void theRightTradePasswordOpensTheTradeHome() throws Exception {
        RealTrade rt = new RealTrade();
        rt.open("13800000001");
        // String.valueOf(rt.page()) is the message, so a failure names the fragment actually
        // showing.
        assertTrue(String.valueOf(rt.page()), rt.page() instanceof TradeLoginFragment);
        Fragment home = rt.tradeLogin("123456");
        assertTrue(String.valueOf(home), home instanceof TradeHomeFragment);
        // A successful login must leave a trade session on the application.
        assertTrue(GoldApplication.getInstance().hasTradeSession());
    }

    @Test
    public void theIcbcAccountLogsInWithTheSaltedHash() throws Exception {
        RealTrade rt = new RealTrade();
        rt.open("13800000002");
        assertTrue(String.valueOf(rt.page()), rt.page() instanceof TradeLoginFragment);
        // This channel's account uses an eight-digit password, where the first account uses six
        // digits.
        Fragment home = rt.tradeLogin("12345678");
        assertTrue(String.valueOf(home), home instanceof TradeHomeFragment);
    }

    @Test
    public void aWrongTradePasswordIsRefusedOnBothChannels() throws Exception {
        RealTrade rt = new RealTrade();
        rt.open("13800000001");
        Fragment page = rt.tradeLogin("654321");
        assertTrue(String.valueOf(page), page instanceof TradeLoginFragment);
        assertFalse(GoldApplication.getInstance().hasTradeSession());
        // A refusal must also show a nonempty toast, and the message prints it. If no toast was
        // shown at all, length() throws instead of failing the assert.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast().length() > 0);

        // A fresh RealTrade for the second account, so nothing from the first helper is reused.
        RealTrade icbc = new RealTrade();
        icbc.open("13800000002");
        page = icbc.tradeLogin("87654321");
        assertTrue(String.valueOf(page), page instanceof TradeLoginFragment);
        assertFalse(GoldApplication.getInstance().hasTradeSession());
    }

    /** The user leaves 实盘交易 before the account answer of its container arrives: the answer is taken quietly. */
    @Test
    public void anAccountAnswerAfterTheTradeScreenIsClosed() throws Exception {
        RealTrade rt = new RealTrade();
        rt.open("13800000001");
        // setup takes the activity through create, start and resume. Its container fragment is
        // then looked up with its simple class name as the tag.
        ActivityController<TradeLoginActivity> screen = Robolectric.buildActivity(TradeLoginActivity.class).setup();
        TradeContainerFragment container = (TradeContainerFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag(TradeContainerFragment.class.getSimpleName());
        rt.app.settle(1500);
        // queryAccount starts a request whose answer is still pending when the screen is destroyed
        // on the next line. The 2000 ms settle then delivers that answer to a container whose
        // activity is gone.
        container.queryAccount();
        screen.pause().stop().destroy();
        rt.app.settle(2000);
        // Passing means the late answer neither threw nor moved the other RealTrade screen off the
        // login page.
        assertTrue(String.valueOf(rt.page()), rt.page() instanceof TradeLoginFragment);
    }
}
