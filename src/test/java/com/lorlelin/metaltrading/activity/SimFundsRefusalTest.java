/*
 * Shows that a sim account reset depends on coins. For 13800000003, whose coin balance reads 0,
 * confirming the reset brings a refusal whose 赚取金币 button opens MyCoinActivity, and the balance
 * stays 0. openFunds reaches the funds screen through the trade tab's money button. A final direct
 * API call checks that an offer the server lacks returns an error instead of sim gold.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.TradeRun;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import com.lorlelin.metaltrading.fragment.SimTradeHomeFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** Without enough coins the sim account reset is refused and the user is sent to earn coins. */
@RunWith(RobolectricTestRunner.class)
public class SimFundsRefusalTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    private static Activity openFunds(AppRun app, Activity main) throws Exception {
        // The trade tab must show SimTradeHomeFragment, whose money_btn opens
        // SimTradeGoldActivity.
        TradeRun.tab(app, main, MainTabEnum.TRADE, 3000);
        TradeRun.fragment(main, SimTradeHomeFragment.class).getView().findViewById(R.id.money_btn).performClick();
        Activity funds = app.settle(1000);
        assertTrue(funds instanceof SimTradeGoldActivity);
        return funds;
    }



    @Test
    public void withoutEnoughCoinsTheResetIsRefused() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.loggedInMain(app, "13800000003", "abc12345");
        Activity funds = openFunds(app, main);
        funds.findViewById(R.id.reset_layout).performClick();
        Activity reset = app.settle(2500);
        // This account starts with a balance of 0, which the refusal below relies on.
        assertEquals("0", TradeRun.text(reset, R.id.gold_balance_tv));
        reset.findViewById(R.id.reset_tv).performClick();
        app.settle(300);
        // Confirms the reset prompt. The refusal dialog appears only after the server has
        // answered.
        Screens.clickInLatestDialog("确定");
        app.settle(2500);
        // the refusal asks the user to earn coins; the balance stays
        Screens.clickInLatestDialog("赚取金币");
        // The earn-coins button must land on the coin screen, compared here by simple name.
        assertEquals("MyCoinActivity", app.settle(1500).getClass().getSimpleName());
        // reset is the screen left behind, and its balance must still read 0.
        assertEquals("0", TradeRun.text(reset, R.id.gold_balance_tv));
        // an offer the server does not have adds no sim gold for nothing
        assertTrue(Screens.api("30120003", "type=1&config_id=G0").contains("\"error_no\":\"70301233\""));
    }
}
