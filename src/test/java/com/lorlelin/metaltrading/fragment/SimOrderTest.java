/*
 * Places a sim order from the order screen as user 13800000001 and follows its effects. The
 * default contract is 白银延期, and an order of 2 at the screen's price must give the 委托成功 toast. A
 * single Ag(T+D) holding with bs "1" and amount 2 must then appear. After going back, the sim home
 * must show a positive margin and available funds reduced by at least that margin.
 */
package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.TradeRun;
import com.lorlelin.metaltrading.bean.SimContractHoldInfo;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/**
 * From the sim page's 交易 button, an order at the current quote fills and shows as a
 * position while the available funds drop (refusal and cancel: SimOrderRefusalTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SimOrderTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    private static ListAdapter list(Fragment fragment) {
        return ((ListView) fragment.getView().findViewById(R.id.listview)).getAdapter();
    }

    @Test
    public void anOrderFillsAtTheQuoteAndChangesPositionsAndFunds() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        Activity order = TradeRun.openSimOrder(app, main);
        // The order screen opens on 白银延期 as its contract.
        assertEquals("白银延期", TradeRun.text(order, R.id.trade_kind_name_tv));

        // No price is given, only an amount of 2.
        TradeRun.placeSimOrder(app, order, null, "2");
        assertEquals("委托成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        SimTradeHoldTdNoRefFragment holds = TradeRun.fragment(order, SimTradeHoldTdNoRefFragment.class);
        // Exactly one holding must exist after the fill, read from the adapter rather than from
        // row views.
        assertEquals(1, list(holds).getCount());
        SimContractHoldInfo held = (SimContractHoldInfo) list(holds).getItem(0);
        assertEquals("Ag(T+D)", held.getProdCode());
        // The holding's bs field must read "1" for this order.
        assertEquals("1", held.getBs());
        assertEquals("2", held.getAmount());

        order.findViewById(R.id.iv_back).performClick();
        // Gives the sim home 6000 ms to reload the account figures after leaving the order screen.
        app.settle(6000);
        SimTradeHomeFragment home = TradeRun.fragment(main, SimTradeHomeFragment.class);
        double available = Double.parseDouble(TradeRun.text(home.getView(), R.id.money_enable_tv));
        double margin = Double.parseDouble(TradeRun.text(home.getView(), R.id.deposit_text));
        assertTrue("margin " + margin, margin > 0);
        // The available funds must be below the starting 1,000,000 minus the margin. A 0.01
        // allowance covers two-decimal rounding, e.g. a margin of 12000 requires less than
        // 988000.01.
        assertTrue("available " + available, available < 1000000 - margin + 0.01);
    }
}
