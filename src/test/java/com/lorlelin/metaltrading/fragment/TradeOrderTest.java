/*
 * Places buy orders through RealTrade from the trade home and checks the result on the order
 * screen. An affordable order appears as one position in TradeHoldTdFragment's list and is closed
 * through a confirmation dialog; one beyond the funds is refused with a toast. buyUp resets the
 * StandIn backend and stores the helper and the order activity in the fields that holdList and the
 * tests read, so each test must call it first.
 */
package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.TradeRun;
import com.lorlelin.metaltrading.activity.TradeOrderActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/** Real trading: an order from the order screen becomes a position, which is then closed. */
@RunWith(RobolectricTestRunner.class)
public class TradeOrderTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    private RealTrade rt;
    private FragmentActivity order;

    private void buyUp(String price, String amount) throws Exception {
        StandIn.reset();
        rt = new RealTrade();
        // buyUp returns the activity showing after the order. The assert prints that activity if
        // it is not TradeOrderActivity.
        order = rt.buyUp(rt.tradeHome(), price, amount);
        assertTrue(String.valueOf(order), order instanceof TradeOrderActivity);
    }

    private ListView holdList() {
        // Looks the hold fragment up in the order activity on each call, so it reads the
        // fragment's current view.
        return (ListView) TradeRun.fragment(order, TradeHoldTdFragment.class).getView().findViewById(R.id.listview);
    }

    @Test
    public void aBuyOrderBecomesAPositionThatCanBeClosed() throws Exception {
        buyUp("6000", "2");
        ListView list = holdList();
        // The position arrives asynchronously; waitFor polls up to 15000 ms for exactly one row.
        assertTrue(rt.waitFor(() -> list.getAdapter().getCount() == 1, 15000));
        // Builds row 0 from the adapter with no convertView, so it works without the row being
        // laid out on screen.
        View row = list.getAdapter().getView(0, null, list);
        String shown = AppRun.describe(row);
        // Either the Chinese name or the code Ag(T+D) is accepted in the row.
        assertTrue(shown, shown.contains("白银延期") || shown.contains("Ag(T+D)"));
        // with a position the 无持仓 label stays hidden, and the five-level book has room for its rows
        assertTrue(!TradeRun.fragment(order, TradeHoldTdFragment.class).getView().findViewById(R.id.noposition_tv).isShown());
        ListView sell = (ListView) order.findViewById(R.id.lst_sell);
        // The book's sell side must reach five child rows with a nonzero height for the fifth,
        // which shows that all of its rows were laid out.
        assertTrue(rt.waitFor(() -> sell.getChildCount() == 5 && sell.getChildAt(4).getHeight() > 0, 15000));

        row.findViewById(R.id.pingcanghold_btn).performClick();
        rt.app.settle(1500);
        // the close is labelled by the long position it closes
        String ask = AppRun.describe(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(ask, ask.contains("延期平多"));
        Screens.clickInLatestDialog("确定");
        // Confirming closes the position, and the list must empty within 15000 ms.
        assertTrue(rt.waitFor(() -> list.getAdapter().getCount() == 0, 15000));
    }

    @Test
    public void anOrderBeyondTheAvailableFundsIsRefused() throws Exception {
        // 1000 lots at price 6000 must exceed the available funds, so the refusal toast shows and
        // no position is listed.
        buyUp("6000", "1000");
        assertEquals("可用资金不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, holdList().getAdapter().getCount());
    }
}
