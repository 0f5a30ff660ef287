/*
 * Checks that the quote tab's market page lists the expected instruments on each of its four tabs,
 * then that the first gold row's price changes on its own. The test walks from the main screen to
 * the quote tab, then to page 1 of its pager, and reads the TabLayout of the QuoteHomeFragment
 * there. Each tab is selected in turn and its list is compared with the expected names. The three
 * helpers read rows by building them from the adapter: shownList finds the list on screen and
 * feeds both names and price.
 */
package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** Quote tab › 全部: the four market lists from the stand-in, and rows that follow the MQTT ticks. */
@RunWith(RobolectricTestRunner.class)
public class QuoteMarketTest {

    @BeforeClass
    public static void server() {
        // Runs once before this class's test, so the server the app talks to is up before any
        // screen loads.
        StandIn.ensureStarted();
    }

    @Test
    public void eachMarketTabListsItsInstrumentsAndARowFollowsThePushedTicks() throws Exception {
        AppRun app = new AppRun();
        app.toMain();
        app.startServices();
        app.settle(2000);
        app.mainTab(1);
        // get(0) throws if the quote fragment has not been added yet, so the tab switch above must
        // come first.
        QuoteMainFragnet quoteMain = app.fragments(QuoteMainFragnet.class).get(0);
        ((ViewPager) quoteMain.getView().findViewById(R.id.trade_query_tab_viewpager)).setCurrentItem(1);
        // The quote home fragment only exists after the pager has moved to page 1 and had time to
        // load.
        app.settle(2500);
        QuoteHomeFragment home = app.fragments(QuoteHomeFragment.class).get(0);
        TabLayout tabs = (TabLayout) home.getView().findViewById(R.id.trade_query_tablayout);

        // The expected lists are indexed by tab position, so expected.get(t) belongs to
        // tabs.getTabAt(t).
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("黄金延期", "Mini黄金延期", "白银延期", "黄金9999", "黄金9995", "黄金100克", "铂金9995"),
                Arrays.asList("现货黄金", "现货白银", "现货铂金"),
                Arrays.asList("美元指数", "欧元美元", "美元离岸人民币"),
                Arrays.asList("纽约黄金", "纽约白银", "纽约原油"));
        // The loop counts down so that tab 0, the Shanghai gold list, is the last one selected and
        // stays shown for the price check below.
        for (int t = 3; t >= 0; t--) {
            tabs.getTabAt(t).select();
            app.settle(2000);
            // shownList is looked up again after each selection, because a different market
            // fragment becomes visible for each tab.
            assertEquals(expected.get(t), names(shownList(app)));
            // the list sits in the page's scroll view: it is as tall as all its rows
            assertEquals(expected.get(t).size(), shownList(app).getChildCount());
        }

        // Shanghai gold is shown again: its rows are replaced by the 5001 snapshots pushed on
        // quote/brief/quotationList/SGE as the stand-in's prices move.
        ListView list = shownList(app);
        // The first row's price is read from the adapter's data as loaded, before any push has
        // changed it.
        String loaded = price(list, 0);
        String now = loaded;
        // Polls every 500 ms, at most 30 times (about 15 s), and stops as soon as the price
        // differs from the loaded one.
        for (int i = 0; i < 30 && now.equals(loaded); i++) {
            app.settle(500);
            now = price(list, 0);
        }
        assertNotEquals("no pushed quote reached the list", loaded, now);
        // The new price must be digits, a point and exactly two decimals, as in "450.12".
        assertTrue(now, now.matches("\\d+\\.\\d\\d"));
    }

    /**
     * Passing null as the reused view makes the adapter build a fresh row, so the text reflects
     * the adapter's current data.
     */
    private static String price(ListView list, int row) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.quote_price)).getText().toString();
    }

    /**
     * The pager can hold fragments for pages that are not shown, so only a visible one counts. An
     * AssertionError is thrown if none is visible.
     */
    private static ListView shownList(AppRun app) {
        for (QuoteMarketFragment f : app.fragments(QuoteMarketFragment.class)) {
            if (f.isVisible()) {
                return (ListView) f.getView().findViewById(R.id.quote_listview);
            }
        }
        throw new AssertionError("no market list shown");
    }

    /**
     * Covers every item the adapter holds, in adapter order, not only the rows laid out on screen.
     */
    private static List<String> names(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.quote_name)).getText().toString());
        }
        return out;
    }
}
