/*
 * Logs in to real trading through the RealTrade helper and waits for the trade home's funds from
 * the StandIn backend. It then checks the account number and balances, exits, and expects the
 * login page back with no trade session on GoldApplication. StandIn.reset first restores a known
 * account, so the exact sums hold.
 */
package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** Trade home: the account's funds from the stand-in, and leaving real trading. */
@RunWith(RobolectricTestRunner.class)
public class TradeHomeTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void showsTheAccountAndItsFundsAndLeavesTrading() throws Exception {
        StandIn.reset();
        RealTrade rt = new RealTrade();
        rt.open("13800000001");
        View home = rt.tradeLogin("123456").getView();
        TextView equity = (TextView) home.findViewById(R.id.equity_tv);
        // Equity is filled asynchronously, so waitFor polls up to 15000 ms. The other fields are
        // read only once equity shows its value.
        assertTrue(rt.waitFor(() -> "200000.00".equals(equity.getText().toString()), 15000));
        // contains allows other text around the account number in that label.
        assertTrue(((TextView) home.findViewById(R.id.number_text)).getText().toString().contains("1080000001"));
        assertEquals("200000.00", ((TextView) home.findViewById(R.id.money_enable_tv)).getText().toString());
        assertEquals("0.00", ((TextView) home.findViewById(R.id.deposit_text)).getText().toString());

        // Exit asks for confirmation in a dialog; 300 ms of settling let it appear before 确定 is
        // clicked in it.
        home.findViewById(R.id.exit_text).performClick();
        rt.app.settle(300);
        Screens.clickInLatestDialog("确定");
        assertTrue(rt.waitFor(() -> rt.page() instanceof TradeLoginFragment, 15000));
        // Leaving trading must also drop the session held on the application object.
        assertFalse(GoldApplication.getInstance().hasTradeSession());
    }
}
