/*
 * Tests the team subscription path, which runs from a team page's subscribe button to
 * SubscriptionServiceActivity. That screen shows the wallet balance and the selected price. Paying
 * needs the agreement checkbox ticked and a balance that covers the price; otherwise the page
 * stays open, and a short balance brings up a refusal dialog. A paid subscription finishes the
 * page, and reopening the subscription screen reads the reduced balance back from the server. A
 * further test reaches subscribing from a trader page that failed to load.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIn;

/** A team page's subscribe button leads to paying with coins; coins go down on the server. */
@RunWith(RobolectricTestRunner.class)
public class TeamSubscribeTest {

    /**
     * Runs once before the tests so the server is up for all of them.
     */
    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * Launches, logs the given mobile in, opens team "T01" and taps its subscribe button. It fails
     * unless the team name and the subscription screen appear, and it returns that screen.
     */
    private static Activity subscribePage(AppRun app, String mobile) throws Exception {
        app.launch();
        app.settle(2000);
        app.login(mobile, "abc12345");
        ActivityNavigator.openTeamDetail(app.current(), "T01", "金牛战队");
        Activity team = app.settle(2000);
        assertTrue(team instanceof TeamDetialActivity);
        assertEquals("金牛战队", ((TextView) team.findViewById(R.id.tv_team_name)).getText().toString());
        team.findViewById(R.id.tv_sub_team).performClick();
        Activity page = app.settle(2000);
        assertTrue(page instanceof SubscriptionServiceActivity);
        return page;
    }

    @Test
    public void withoutAgreementOrEnoughCoinsNothingIsPaidThenTheFirstPriceIsPaidInCoins() throws Exception {
        AppRun app = new AppRun();
        Activity page = subscribePage(app, "13800000001");
        // The account starts with 500 coins, and the first price, 300, is selected.
        assertEquals("500", ((TextView) page.findViewById(R.id.tv_my_wallet)).getText().toString());
        assertEquals("300", ((TextView) page.findViewById(R.id.tv_amount)).getText().toString());

        // The agreement box is not ticked yet, so tapping pay must leave the page open.
        page.findViewById(R.id.tv_sub).performClick();
        app.settle(1000);
        assertFalse(page.isFinishing());

        ((CheckBox) page.findViewById(R.id.checkbox)).setChecked(true);
        ((View) AppRun.findText(page.getWindow().getDecorView(), "800金币").getParent()).performClick();
        // The price rows are found through their label text, and the click goes to the label's
        // parent, which is the row itself.
        assertEquals("800", ((TextView) page.findViewById(R.id.tv_amount)).getText().toString());
        // 800 is more than the 500 balance, so the pay tap shows a refusal dialog instead of
        // paying.
        page.findViewById(R.id.tv_sub).performClick();
        app.settle(1500);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertNotNull(AppRun.findText(refused.getWindow().getDecorView(), "您的金币不足，请去做任务赚金币吧!"));
        // Cancelling the refusal must keep the subscription page open.
        AppRun.findText(refused.getWindow().getDecorView(), "取消").performClick();
        assertFalse(page.isFinishing());

        ((View) AppRun.findText(page.getWindow().getDecorView(), "300金币").getParent()).performClick();
        // 300 fits within the 500 balance, so paying succeeds and the page finishes.
        page.findViewById(R.id.tv_sub).performClick();
        app.settle(1500);
        assertTrue(page.isFinishing());

        // Reopening the screen reads the balance again from the server: 500 - 300 = 200.
        ActivityNavigator.openSubscriptionService(page, 1, "T01", "续订");
        Activity again = app.settle(2000);
        assertEquals("200", ((TextView) again.findViewById(R.id.tv_my_wallet)).getText().toString());
    }

    @Test
    public void aTradersSubscribeButtonOpensSubscribingThoughHisPageDidNotLoad() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        app.settle(2000);
        app.login("13800000001", "abc12345");
        // a trader the server no longer knows: his page answers an error, the button still reads 我要订阅
        ActivityNavigator.openSuperManHome(app.current(), "799999", "牛人");
        Activity trader = app.settle(2000);
        // The trader's page failed to load, yet its button must keep its label and still open
        // subscribing.
        assertTrue(trader instanceof SuperManHomeAcitvity);
        assertEquals("我要订阅", ((TextView) trader.findViewById(R.id.tv_sub_team)).getText().toString());
        trader.findViewById(R.id.tv_sub_team).performClick();
        assertTrue(app.settle(2000) instanceof SubscriptionServiceActivity);
    }

    @Test
    public void aSecondQuickTapOnAPriceBeforeTheListIsLaidOutAgainKeepsThePage() throws Exception {
        AppRun app = new AppRun();
        Activity page = subscribePage(app, "13800000002");
        // Both taps land before the list is laid out again; the page must survive the second tap
        // and keep 800 as the amount.
        View price = (View) AppRun.findText(page.getWindow().getDecorView(), "800金币").getParent();
        price.performClick();
        price.performClick();
        app.settle(500);
        assertFalse(page.isFinishing());
        assertEquals("800", ((TextView) page.findViewById(R.id.tv_amount)).getText().toString());
    }
}
