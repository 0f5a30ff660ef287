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
 * Job 20: the sim page's 牛人 ranking lists the server's sim traders best first, and a tap on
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
        int count = adapter.getCount() - header - list.getFooterViewsCount();
        assertEquals(6, count); // every user of the stand-in has a sim account
        int other = -1;
        for (int i = 0; i < count; i++) {
            SimTradeRankItem item = (SimTradeRankItem) adapter.getItem(header + i);
            assertEquals(i + 1, item.getRank());
            if (i > 0) {
                assertTrue(((SimTradeRankItem) adapter.getItem(header + i - 1)).getRate() >= item.getRate());
            }
            if (other < 0 && item.getClientId().startsWith("7000")) {
                other = i;
            }
        }
        SimTradeRankItem master = (SimTradeRankItem) adapter.getItem(header + other);
        list.performItemClick(null, header + other, 0);
        Activity page = app.settle(2500);
        assertTrue(page instanceof SuperManHomeAcitvity);
        assertEquals(master.getClientId(), page.getIntent().getStringExtra("lecturer_no"));
        // his contests, with their start as a date
        String shown = AppRun.describe(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("模拟交易大赛") && !shown.matches("(?s).*\\d{12}\\.00.*"));
    }
}
