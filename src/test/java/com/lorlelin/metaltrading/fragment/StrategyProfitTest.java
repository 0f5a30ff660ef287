package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.TradeRun;
import com.lorlelin.metaltrading.activity.FragmentContainerActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIn;

/**
 * The subscribed-strategy list and the trade P/L statistics, which no screen opens,
 * started through Nav.openStrategyList / openProfitStatistics as the app would call them.
 */
@RunWith(RobolectricTestRunner.class)
public class StrategyProfitTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    private static ListView strategies(AppRun app) throws Exception {
        ActivityNavigator.openStrategyList(app.current());
        Activity page = app.settle(2500);
        assertTrue(page instanceof FragmentContainerActivity);
        MyStrategyListFragment list = app.fragments(MyStrategyListFragment.class).get(0);
        return list.getListView();
    }

    @Test
    public void aDeletedStrategyLeavesTheListAndTheStatisticsShowTheTradeRange() throws Exception {
        RealTrade trade = new RealTrade();
        AppRun app = trade.app;
        View home = trade.tradeHome();
        trade.buyUp(home, "6000", "2");

        ListView list = strategies(app);
        View root = app.current().getWindow().getDecorView();
        assertNotNull(AppRun.describe(root), AppRun.findText(root, "订阅策略列表"));
        assertNotNull(AppRun.describe(root), AppRun.findText(root, "金牛趋势策略"));
        assertNotNull(AppRun.findText(root, "运行中"));
        assertNotNull(AppRun.findText(root, "120天"));

        // a long press offers 删除; the row goes once the server confirms
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = ask.getListView();
        assertEquals("删除", items.getAdapter().getItem(0));
        items.performItemClick(items.getChildAt(0), 0, 0);
        app.settle(1500);
        assertEquals(0, list.getAdapter().getCount());
        // and it stays gone when the list is opened again
        app.back();
        ListView again = strategies(app);
        assertEquals(0, again.getAdapter().getCount());

        ActivityNavigator.openProfitStatistics(app.current());
        Activity stats = app.settle(2500);
        assertTrue(stats instanceof FragmentContainerActivity);
        View statsRoot = stats.getWindow().getDecorView();
        assertNotNull(AppRun.describe(statsRoot), AppRun.findText(statsRoot, "交易盈亏统计"));
        HistoryIncomeFragment income = app.fragments(HistoryIncomeFragment.class).get(0);
        assertNotNull(income.getView().findViewById(R.id.startDateTv));
        // today's row of the trade: no close profit, the buy's fee, no deferral fee; the net is minus the fee
        ListView rows = income.getListView();
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        String fee = TradeRun.text(row, R.id.trans_fare_tv);
        assertEquals(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + " 0.00 0.00",
                TradeRun.text(row, R.id.trade_date_tv) + " " + TradeRun.text(row, R.id.trade_income_tv) + " "
                        + TradeRun.text(row, R.id.defer_fare_tv));
        assertEquals("-" + fee, ((android.widget.TextView) income.getView().findViewById(R.id.total_net_income_tv)).getText().toString());
    }

    @Test
    public void withoutALoginOrTradeSessionTheOpenersGoElsewhereOrNowhere() throws Exception {
        AppRun app = new AppRun();
        com.lorlelin.metaltrading.GoldApplication.getInstance().getTradeConfig().clearCurrentSession();
        Activity main = app.toMain();
        // the app's own state lives in statics for the whole JVM: the other test may have logged in
        com.lorlelin.metaltrading.GoldApplication.getInstance().logout();
        AppRun.nextStarted();

        // logged out: the strategy list sends the user to register
        ActivityNavigator.openStrategyList(main);
        android.content.Intent next = AppRun.nextStarted();
        assertEquals(com.lorlelin.metaltrading.activity.RegistActivity.class.getName(), next.getComponent().getClassName());

        // logged in but not to the trade account: the statistics open nothing
        app.login("13800000001", "abc12345");
        AppRun.nextStarted();
        ActivityNavigator.openProfitStatistics(app.current());
        assertEquals(null, AppRun.nextStarted());
    }
}
