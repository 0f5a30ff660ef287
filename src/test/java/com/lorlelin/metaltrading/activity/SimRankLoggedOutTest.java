/*
 * Opens the trade tab while logged out and taps the rank row of the not-logged-in fragment. It
 * then taps the first trader in the ranking and checks that the app goes to registration rather
 * than to that trader's page.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.TradeRun;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import com.lorlelin.metaltrading.fragment.SimTradeNLoginFragment;
import com.lorlelin.metaltrading.fragment.SimTradeSortFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** Logged out, a tap on a trader of the ranking asks to register. */
@RunWith(RobolectricTestRunner.class)
public class SimRankLoggedOutTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * Returns the inner ListView of the first SimTradeSortFragment on the ranking screen.
     * Positions passed to that list count its header rows too.
     */
    private static ListView rows(Activity rank) {
        SimTradeSortFragment first = TradeRun.fragment(rank, SimTradeSortFragment.class);
        return ((PullToRefreshListView) first.getView().findViewById(R.id.listview)).getRefreshableView();
    }


    @Test
    public void loggedOutATapOnATraderAsksToRegister() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.mainScreen(app);
        TradeRun.tab(app, main, MainTabEnum.TRADE, 2000);
        TradeRun.fragment(main, SimTradeNLoginFragment.class).getView().findViewById(R.id.rank_layout).performClick();
        Activity rank = app.settle(2500);
        ListView list = rows(rank);
        // Position getHeaderViewsCount() is the first trader after any header rows. The view and
        // id arguments are passed as null and 0.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // The screen reached is compared by its simple class name, so the check holds for any
        // RegistActivity regardless of package.
        assertEquals("RegistActivity", app.settle(1500).getClass().getSimpleName());
    }
}
