/*
 * Uses user 13800000002's sim account in two tests. The first places an order too large for the
 * funds and expects a refusal toast and no holdings. It then places a buy at half the shown price,
 * which must rest in the 委托 tab and then be cancelled from its row. The second test toggles away
 * from the orders tab and back, then counts by reflection the messages the main looper queue holds
 * for SimTradeOrderQueryFragment's handler. Only one reload may be waiting after the toggle.
 */
package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.TradeRun;
import java.lang.reflect.Field;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/** An order the funds cannot carry is refused; a limit order away from the market rests in 委托 and is cancelled there. */
@RunWith(RobolectricTestRunner.class)
public class SimOrderRefusalTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * Returns the adapter of the fragment's listview, whose count and items give the rows without
     * reading views.
     */
    private static ListAdapter list(Fragment fragment) {
        return ((ListView) fragment.getView().findViewById(R.id.listview)).getAdapter();
    }


    @Test
    public void anOrderBeyondTheFundsIsRefusedAndARestingOrderIsCancelled() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.loggedInMain(app, "13800000002", "abc12345");
        Activity order = TradeRun.openSimOrder(app, main);

        // An amount of 100000 at the screen's own price must exceed the available funds.
        TradeRun.placeSimOrder(app, order, null, "100000");
        assertEquals("可用资金不足", ShadowToast.getTextOfLatestToast());
        // A refused order must leave the holdings list empty.
        assertEquals(0, list(TradeRun.fragment(order, SimTradeHoldTdNoRefFragment.class)).getCount());

        // Halves the price shown in the field and rounds it to a whole number, e.g. "5800.00"
        // gives 2900. A buy that far below the market does not fill and so rests.
        long low = Math.round(Double.parseDouble(((EditText) order.findViewById(R.id.price_et)).getText().toString()) / 2);
        TradeRun.placeSimOrder(app, order, String.valueOf(low), "1");
        TabLayout tabs = (TabLayout) order.findViewById(R.id.trade_query_tablayout);
        // Tab 1 of the order screen is the orders (委托) list.
        tabs.getTabAt(1).select();
        app.settle(2000);
        SimTradeOrderQueryFragment orders = TradeRun.fragment(order, SimTradeOrderQueryFragment.class);
        ListView rows = (ListView) orders.getView().findViewById(R.id.listview);
        // The refused order must not appear here, so the resting buy is the only row.
        assertEquals(1, rows.getAdapter().getCount());
        com.lorlelin.metaltrading.bean.TDTradeOrderInfo resting =
                (com.lorlelin.metaltrading.bean.TDTradeOrderInfo) rows.getAdapter().getItem(0);
        assertEquals("已报", resting.getEntrStatusDesc());
        // Before cancelling, the order's status is 已报 and its getIsCancel value is "1".
        assertEquals("1", resting.getIsCancel());

        // The row view is built from the adapter so that its pingcanghold_btn can be clicked
        // without the list being laid out.
        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.pingcanghold_btn).performClick();
        app.settle(300);
        // The cancel asks for confirmation, and the dialog's 确定 button sends it.
        Screens.clickInLatestDialog("确定");
        app.settle(2500);
        assertEquals("撤单成功", ShadowToast.getTextOfLatestToast());
        // The item at row 0 is read again after the reload; the same order now has the cancelled
        // status.
        com.lorlelin.metaltrading.bean.TDTradeOrderInfo cancelled =
                (com.lorlelin.metaltrading.bean.TDTradeOrderInfo) rows.getAdapter().getItem(0);
        assertEquals("已撤单", cancelled.getEntrStatusDesc());
        assertNotNull(cancelled.getEntrId());
    }

    /** Messages the main looper holds for this handler: a polling tab keeps one reload waiting. */
    private static int waiting(Object handler) throws Exception {
        // MessageQueue keeps queued messages as a linked list starting at the private mMessages
        // field, each linked through the private next field. Both are opened by reflection.
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        int n = 0;
        // Walks the main looper's queue from its head to the end and counts messages aimed at the
        // handler. Only messages queued at this moment are seen.
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            // The target is compared by identity, so messages for other handlers are not counted.
            if (m.getTarget() == handler) {
                n++;
            }
        }
        return n;
    }

    /**
     * Leaving the orders tab and selecting it again must not queue a second reload beside the one
     * already waiting.
     */
    @Test
    public void leavingTheOrdersTabAndComingBackKeepsOneReloadWaiting() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.loggedInMain(app, "13800000002", "abc12345");
        Activity order = TradeRun.openSimOrder(app, main);
        TabLayout tabs = (TabLayout) order.findViewById(R.id.trade_query_tablayout);
        tabs.getTabAt(1).select();
        app.settle(300);
        tabs.getTabAt(0).select();
        // Tabs 0 and 1 are selected back to back with no settle in between, so any reload
        // scheduled on re-entry is queued alongside the earlier one.
        tabs.getTabAt(1).select();
        app.settle(300);
        // Reads the fragment's private field named handler, the target whose queued messages are
        // counted.
        Object handler = AppRun.field(TradeRun.fragment(order, SimTradeOrderQueryFragment.class), "handler");
        assertEquals(1, waiting(handler));
    }
}
