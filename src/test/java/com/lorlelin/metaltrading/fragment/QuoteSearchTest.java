/*
 * Opens the search screen from the quote tab's search button and checks what typed queries find,
 * using WatchListTest.texts to read the name column of a list. Results are asserted right after
 * each setText with no settle in between, so the filtering must finish inside the text change.
 * Picking a result must open FeverChartActivity for it and close the search screen. A second visit
 * must then list the pick in the history list.
 */
package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.FeverChartActivity;
import com.lorlelin.metaltrading.activity.QuoteSearchActivith;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** Quote search from the quote tab: by name or pinyin initials; a pick opens its chart and is kept in history. */
@RunWith(RobolectricTestRunner.class)
public class QuoteSearchTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void contractsAreFoundByNameOrInitialsAndAPickOpensItsChartAndStaysInHistory() throws Exception {
        AppRun app = new AppRun();
        app.toMain();
        app.mainTab(1);
        app.fragments(QuoteMainFragnet.class).get(0).getView().findViewById(R.id.search_btn).performClick();
        // settle returns the activity now in front, here the search screen started by the click.
        Activity search = app.settle(2000);
        assertTrue(search instanceof QuoteSearchActivith);
        // With no history shown yet, the empty layout is visible. Later, once a pick is kept, it
        // becomes GONE.
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty_layout).getVisibility());

        EditText input = (EditText) search.findViewById(R.id.search_et);
        ListView results = (ListView) search.findViewById(R.id.listview);
        input.setText("白银");
        // Compared as sets, because only the matches matter here, not their order.
        assertEquals(new HashSet<>(Arrays.asList("白银延期", "现货白银", "纽约白银")),
                new HashSet<>(WatchListTest.texts(results, R.id.text_name)));
        input.setText("xhby");
        // Lowercase initials narrow the results to exactly one row.
        assertEquals(Arrays.asList("现货白银"), WatchListTest.texts(results, R.id.text_name));
        input.setText("zzz");
        // A query that matches nothing leaves the adapter empty.
        assertEquals(0, results.getAdapter().getCount());

        // The same initials in capitals must still put 现货白银 at row 0, since that row is picked
        // next.
        input.setText("XHBY");
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        Activity chart = app.settle(2500);
        assertTrue(chart instanceof FeverChartActivity);
        assertEquals("现货白银", ((TextView) chart.findViewById(R.id.quote_name)).getText().toString());
        // Checked on the old search activity, which must be finishing once the chart has started.
        assertTrue("the search screen closes after a pick", search.isFinishing());

        // Returns to the main screen so that a fresh search activity is opened, one that loads the
        // stored history.
        app.back();
        app.fragments(QuoteMainFragnet.class).get(0).getView().findViewById(R.id.search_btn).performClick();
        search = app.settle(2000);
        ListView history = (ListView) search.findViewById(R.id.his_listview);
        assertEquals(Arrays.asList("现货白银"), WatchListTest.texts(history, R.id.text_name));
        assertEquals(View.GONE, search.findViewById(R.id.empty_layout).getVisibility());
        ((EditText) search.findViewById(R.id.search_et)).setText("白银");
        // Typing hides the history list, so isShown turns false.
        assertFalse("the history gives way to the results while typing", history.isShown());
    }
}
