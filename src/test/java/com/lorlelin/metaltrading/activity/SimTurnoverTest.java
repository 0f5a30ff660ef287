/*
 * Checks the sim account's fill history screen, which openTurnover reaches from the trade tab
 * through SimTradeGoldActivity in query mode. One test places two sim orders and reads back the
 * listed fills. The other tests set the date fields with pickDate and check the refusal toasts for
 * a backwards or over-long range, once submitted by button and once by pulling the page down.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.TradeRun;
import com.lorlelin.metaltrading.bean.TDTradeTurnoverInfo;
import com.lorlelin.metaltrading.fragment.SimTradeHomeFragment;
import java.util.Calendar;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/**
 * The sim page's 查询 › 成交 lists the account's fills of the last week; a date range that
 * runs backwards or over 31 days is refused before any query.
 */
@RunWith(RobolectricTestRunner.class)
public class SimTurnoverTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    private static Activity openTurnover(AppRun app, Activity main) throws Exception {
        TradeRun.tab(app, main, com.lorlelin.metaltrading.enums.MainTabEnum.TRADE, 2000);
        // The query button opens the same SimTradeGoldActivity that SimFundsTest opens for 资金管理,
        // this time with its turuover_layout row shown.
        TradeRun.fragment(main, SimTradeHomeFragment.class).getView().findViewById(R.id.turuover_btn).performClick();
        Activity query = app.settle(1000);
        assertTrue(query instanceof SimTradeGoldActivity);
        query.findViewById(R.id.turuover_layout).performClick();
        Activity turnover = app.settle(2500);
        assertTrue(turnover instanceof TradeTuruoverHisQueryActivity);
        return turnover;
    }

    /**
     * Sets the date field behind viewId to today minus daysAgo, through the picker dialog that the
     * field opens, and confirms with the positive button.
     */
    private static void pickDate(AppRun app, Activity screen, int viewId, int daysAgo) throws Exception {
        screen.findViewById(viewId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        // Calendar.MONTH is zero-based, which is also what DatePickerDialog.updateDate takes, so
        // the month is passed on exactly as read.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A short settle lets the chosen date reach the field before the next step.
        app.settle(200);
    }

    @Test
    public void theTurnoverListsTheFillOfAnOrder() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        Activity order = TradeRun.openSimOrder(app, main);
        TradeRun.placeSimOrder(app, order, null, "1");
        // Two sim orders, of 1 and 3 hands, give two fills to list.
        TradeRun.placeSimOrder(app, order, null, "3");
        // The order screen is closed before openTurnover, which starts again from the main
        // activity.
        order.finish();

        Activity turnover = openTurnover(app, main);
        ListView rows = (ListView) turnover.findViewById(R.id.listview);
        assertEquals(2, rows.getAdapter().getCount());
        Screens.layout(turnover);
        assertEquals(2, rows.getChildCount()); // both rows show in the page's scroll view
        // Row 0 is the 3-hand fill placed last, so the list puts the newest fill first.
        TDTradeTurnoverInfo fill = (TDTradeTurnoverInfo) rows.getAdapter().getItem(0);
        assertEquals("Ag(T+D)", fill.getProdCode());
        assertEquals("3", fill.getAmount());
        assertEquals("1", fill.getBs());
        // 成交额 is the fill's value (price x hands, 1 kg a hand), not the cash it moved
        assertEquals(Double.parseDouble(fill.getPrice()) * 3, Double.parseDouble(fill.getMoney()), 0.01);
    }

    @Test
    public void aBackwardOrTooLongDateRangeIsRefused() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.loggedInMain(app, "13800000003", "abc12345");
        Activity turnover = openTurnover(app, main);

        // An end of 10 days ago against the start of 7 days ago puts the start after the end.
        pickDate(app, turnover, R.id.end_text, 10); // the start stays 7 days ago
        turnover.findViewById(R.id.submit_btn).performClick();
        app.settle(500);
        assertEquals("起始时间不能大于终止时间", ShadowToast.getTextOfLatestToast());

        pickDate(app, turnover, R.id.end_text, 0);
        // With the end set to today first, the backwards check passes, and a start 40 days ago
        // gives a range over the 31-day limit.
        pickDate(app, turnover, R.id.start_text, 40);
        turnover.findViewById(R.id.submit_btn).performClick();
        app.settle(500);
        assertEquals("查询时间不能超过31天", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPullOverATooLongRangeEndsItsRefresh() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.loggedInMain(app, "13800000003", "abc12345");
        Activity turnover = openTurnover(app, main);
        pickDate(app, turnover, R.id.start_text, 40);

        // the page is pulled down instead of 查询 being tapped
        PullToRefreshScrollView pull = (PullToRefreshScrollView) turnover.findViewById(R.id.refreshscrollview);
        Screens.layout(turnover);
        long now = SystemClock.uptimeMillis();
        // A drag from y = 50 to y = 900 over 1000 ms: a down event at 50, nine moves in 100 px
        // steps, then an up event at 900.
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 50, 0));
        for (int y = 100; y <= 900; y += 100) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 300, 900, 0));
        app.settle(500);
        assertEquals("查询时间不能超过31天", ShadowToast.getTextOfLatestToast());
        // The refusal must also end the refresh, so the header is hidden again.
        assertFalse(pull.isHeaderShown()); // the loading row does not stay up
    }
}
