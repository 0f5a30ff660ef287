/*
 * Walks the logged-in sim ranking and the pages it leads to, with Robolectric. The first test
 * reads the 牛人 list from the first SimTradeSortFragment and checks that ranks run from 1 with
 * rates never rising. It then switches to the win-rate tab and finally opens the page of client
 * 700002 to check its contests. Further tests redraw that page after a second login and count its
 * chart's limit lines, check the subscriber count, coins and list a trader sees after being
 * subscribed to, and recompute an open trade's result on the shared-trades page.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.TradeRun;
import com.lorlelin.metaltrading.bean.SimTradeRankItem;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import com.lorlelin.metaltrading.fragment.SimTradeHomeFragment;
import com.lorlelin.metaltrading.fragment.SimTradeSortFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/**
 * The sim page's 牛人 ranking lists the server's sim traders best first, and a tap on
 * another trader opens his master page.
 */
@RunWith(RobolectricTestRunner.class)
public class SimRankTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    private static ListView rows(Activity rank) {
        SimTradeSortFragment first = TradeRun.fragment(rank, SimTradeSortFragment.class);
        return ((PullToRefreshListView) first.getView().findViewById(R.id.listview)).getRefreshableView();
    }

    @Test
    public void theRankingListsTradersBestFirstAndOpensAMastersPage() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        TradeRun.tab(app, main, MainTabEnum.TRADE, 2000);
        TradeRun.fragment(main, SimTradeHomeFragment.class).getView().findViewById(R.id.rank_layout).performClick();
        Activity rank = app.settle(2500);
        assertTrue(rank instanceof SimTradeRankActivity);

        ListView list = rows(rank);
        ListAdapter adapter = list.getAdapter();
        int header = list.getHeaderViewsCount();
        // Counts data rows only: the adapter's count includes header and footer views, so both are
        // taken off before the six traders are counted.
        int count = adapter.getCount() - header - list.getFooterViewsCount();
        assertEquals(6, count); // every user of the stand-in has a sim account
        // Stays -1 unless the loop finds a row for client 700002.
        int other = -1;
        for (int i = 0; i < count; i++) {
            SimTradeRankItem item = (SimTradeRankItem) adapter.getItem(header + i);
            // Ranks are 1-based and follow list order, so row i carries rank i + 1.
            assertEquals(i + 1, item.getRank());
            if (i > 0) {
                // Each rate is no higher than the one above it, so equal rates are allowed.
                assertTrue(((SimTradeRankItem) adapter.getItem(header + i - 1)).getRate() >= item.getRate());
            }
            // 林老师: the subscribers' case subscribes the user to 陈老师, whose page then hides his contests
            if ("700002".equals(item.getClientId())) {
                other = i;
            }
        }
        // 成功率榜 rates by the closed trades' win rate: no seeded close wins (陈老师 closed at his open price, paying the fee)
        AppRun.findText(rank.getWindow().getDecorView(), "成功率榜").performClick();
        app.settle(2500);
        // The second SimTradeSortFragment belongs to the win-rate tab; get(1) relies on
        // app.fragments returning the fragments in that order.
        ListView wins = ((PullToRefreshListView) app.fragments(SimTradeSortFragment.class).get(1).getView()
                .findViewById(R.id.listview)).getRefreshableView();
        for (int i = 0; i < count; i++) {
            // A delta of 0 demands exactly 0.0 on each of the count rows, the same count taken
            // from the first tab.
            assertEquals(0.0, ((SimTradeRankItem) wins.getAdapter().getItem(wins.getHeaderViewsCount() + i)).getRate(), 0);
        }
        // Read from the first tab's adapter before the click, so the lecturer_no extra of the
        // intent can be checked against it.
        SimTradeRankItem master = (SimTradeRankItem) adapter.getItem(header + other);
        list.performItemClick(null, header + other, 0);
        Activity page = app.settle(2500);
        assertTrue(page instanceof SuperManHomeAcitvity);
        assertEquals(master.getClientId(), page.getIntent().getStringExtra("lecturer_no"));
        // his contests, with their start as a date
        String shown = AppRun.describe(page.getWindow().getDecorView());
        // (?s) lets the dot cross line breaks in the described tree. A 12-digit run followed by
        // .00 would be a contest start printed as an amount, so no such run may appear.
        assertTrue(shown, shown.contains("模拟交易大赛") && !shown.matches("(?s).*\\d{12}\\.00.*"));
    }

    @Test
    public void aMastersPageDrawnAgainKeepsItsChartNoteOnce() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        TradeRun.tab(app, main, MainTabEnum.TRADE, 2000);
        TradeRun.fragment(main, SimTradeHomeFragment.class).getView().findViewById(R.id.rank_layout).performClick();
        ListView list = rows(app.settle(2500));
        int header = list.getHeaderViewsCount();
        // Scans forward from the first data row until it reaches the row for client 700002.
        int other = header;
        while (!"700002".equals(((SimTradeRankItem) list.getAdapter().getItem(other)).getClientId())) {
            other++;
        }
        list.performItemClick(null, other, 0);
        Activity page = app.settle(2500);
        // logging in again reloads the page, which draws its trend chart a second time
        app.login("13800000001", "abc12345");
        app.settle(1500);
        com.github.mikephil.charting.charts.LineChart chart = page.findViewById(R.id.line_chart);
        // Exactly one limit line on the left axis after the second draw; a redraw that added its
        // note again would leave two.
        assertEquals(1, chart.getAxisLeft().getLimitLines().size());
        // The first data set of the chart must still hold entries after the reload.
        assertTrue(chart.getData().getDataSetByIndex(0).getEntryCount() > 0);
    }

    @Test
    public void theSubscribersPageListsWhoSubscribesToTheTrader() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        // 金先生 subscribes to 陈老师's sim trades for a month (SubscriptionServiceActivity's call); 陈老师 logs in
        assertTrue(Screens.api("100649", "apply_type=0&apply_id=700001&config_id=SP1").contains("\"error_no\":\"0\""));
        app.login("13700000001", "abc12345");
        TradeRun.tab(app, main, MainTabEnum.TRADE, 3000);
        android.view.View home = TradeRun.fragment(main, SimTradeHomeFragment.class).getView();
        // The home page shows one subscriber, along with 300 coins, which is the amount the
        // subscriber row below says the subscription earned.
        assertEquals("1", TradeRun.text(home, R.id.num_tv));
        assertEquals("300", TradeRun.text(home, R.id.gold_tv));
        home.findViewById(R.id.sub_layout).performClick();
        Activity subs = app.settle(2500);
        assertTrue(subs instanceof SimTradeBySubActivity);
        Screens.layout(subs);
        AppRun.shows(subs, "金先生", "订阅了30天服务，您获取金币300个");
    }

    @Test
    public void sharedTradesShowTheResultOfEachFill() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.mainScreen(app);
        // Not logged in here: the shared-trades list opens from the more link of SupermanFragment
        // on the main screen.
        TradeRun.fragment(main, com.lorlelin.metaltrading.fragment.SupermanFragment.class).getView()
                .findViewById(R.id.tv_more_bask).performClick();
        Activity bask = app.settle(2500);
        assertTrue(bask instanceof TradeBaskActivity);
        Screens.layout(bask);
        // 陈老师's short of 5 kg of silver: an open's result is its fee, not the margin it tied up
        android.view.View root = bask.getWindow().getDecorView();
        double price = Double.parseDouble(AppRun.rowText(root, "开空单5手", R.id.tv_price));
        // The expected value is price × 5 hands × 0.0003, negated. At a price of 5000 that is 5 ×
        // 5000 × 0.0003 = 7.5, so tv_profit must read −7.5 within 0.01.
        assertEquals(-price * 5 * 0.0003, Double.parseDouble(AppRun.rowText(root, "开空单5手", R.id.tv_profit)), 0.01);
    }
}
