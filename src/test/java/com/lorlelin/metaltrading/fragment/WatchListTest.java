/*
 * Exercises the quote tab's 自选 page for a signed-in user and for a guest, reading rows straight
 * from each ListView's adapter through texts. The signed-in test starts from an empty list and
 * adds three contracts by searching and tapping the first result each time. It then removes one
 * and moves one in the editor, and expects the saved order back from the server. The guest sees
 * seven default quotes and no edit link, and is sent to registration when adding. StandIn.reset
 * runs once for the whole class, not before each test.
 */
package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.OptionalEditActivity;
import com.lorlelin.metaltrading.activity.QuoteSearchActivith;
import com.lorlelin.metaltrading.activity.RegistActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** Quote tab › 自选: contracts added from the search screen, then removed and reordered on 编辑. */
@RunWith(RobolectricTestRunner.class)
public class WatchListTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
        StandIn.reset();
    }

    @Test
    public void addedContractsAreListedAndTheEditedOrderIsSavedOnTheServer() throws Exception {
        AppRun app = new AppRun();
        app.toMain();
        app.login("13800000001", "abc12345");
        app.back();
        // Tab index 1 is the quote tab hosting OptionalFragment; the page is its first instance.
        app.mainTab(1);
        View page = app.fragments(OptionalFragment.class).get(0).getView();
        // With no saved contracts, the add area shows and the list is empty.
        assertEquals(View.VISIBLE, page.findViewById(R.id.add_l).getVisibility());
        assertEquals(0, ((ListView) page.findViewById(R.id.quote_listview)).getAdapter().getCount());
        // 黄金内参 under the list: the server's morning and evening references
        AppRun.shows(app.current(), "早参", "黄金早参：关注美国就业数据", "晚参", "黄金晚参：金价守稳450", "1.25%", "-0.40%");

        page.findViewById(R.id.add_btn).performClick();
        Activity search = app.settle(2000);
        assertTrue(search instanceof QuoteSearchActivith);
        // Each key is searched in turn, and tapping click_remove on the first result adds that
        // contract, as the list checked below shows. 1500 ms of settling let each add finish.
        for (String key : new String[]{"HJYQ", "白银延期", "现货黄金"}) {
            ((EditText) search.findViewById(R.id.search_et)).setText(key);
            ListView results = (ListView) search.findViewById(R.id.listview);
            results.getAdapter().getView(0, null, results).findViewById(R.id.click_remove).performClick();
            app.settle(1500);
        }
        app.back();
        // The page is looked up again after returning, so the assertions read the view shown now.
        page = app.fragments(OptionalFragment.class).get(0).getView();
        ListView list = (ListView) page.findViewById(R.id.quote_listview);
        // Rows keep the order they were added in, one per search key.
        assertEquals(Arrays.asList("黄金延期", "白银延期", "现货黄金"), texts(list, R.id.quote_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.edit_text).getVisibility());

        // 编辑: remove 黄金延期, move 现货黄金 up one place, save.
        page.findViewById(R.id.edit_text).performClick();
        Activity edit = app.settle(2000);
        assertTrue(edit instanceof OptionalEditActivity);
        ListView rows = (ListView) edit.findViewById(R.id.listview);
        assertEquals(Arrays.asList("黄金延期", "白银延期", "现货黄金"), texts(rows, R.id.text_name));
        // Removing row 0 shifts the rows to 白银延期, 现货黄金. Row 1 is therefore 现货黄金, and its drag
        // handle moves it up one place, giving 现货黄金, 白银延期.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.click_remove).performClick();
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.drag_handle).performClick();
        assertEquals(Arrays.asList("现货黄金", "白银延期"), texts(rows, R.id.text_name));
        edit.findViewById(R.id.save_btn).performClick();
        app.settle(2000);
        // isFinishing shows the editor closed itself once the save finished.
        assertTrue("the editor closes once saved", edit.isFinishing());

        // Back on 自选 the list is read from the server again.
        app.back();
        list = (ListView) app.fragments(OptionalFragment.class).get(0).getView().findViewById(R.id.quote_listview);
        assertEquals(Arrays.asList("现货黄金", "白银延期"), texts(list, R.id.quote_name));
    }

    @Test
    public void aGuestSeesTheDefaultQuotesWithoutEditingAndAddingAsksToRegister() throws Exception {
        AppRun app = new AppRun();
        app.toMain();
        app.mainTab(1);
        View page = app.fragments(OptionalFragment.class).get(0).getView();
        ListView list = (ListView) page.findViewById(R.id.quote_listview);
        // A guest's list is exactly these seven quotes in this order, and the edit link is GONE,
        // not just invisible.
        assertEquals(Arrays.asList("黄金延期", "Mini黄金延期", "白银延期", "黄金9999", "黄金9995", "黄金100克", "铂金9995"),
                texts(list, R.id.quote_name));
        assertEquals(View.GONE, page.findViewById(R.id.edit_text).getVisibility());

        // For a guest the add control is add_tv, not add_btn.
        page.findViewById(R.id.add_tv).performClick();
        Activity search = app.settle(2000);
        ((EditText) search.findViewById(R.id.search_et)).setText("白银");
        ListView results = (ListView) search.findViewById(R.id.listview);
        // Adding a result while signed out opens RegistActivity instead of adding it.
        results.getAdapter().getView(0, null, results).findViewById(R.id.click_remove).performClick();
        assertTrue(app.settle(2000) instanceof RegistActivity);
    }

    /**
     * Builds every adapter position with no convertView and reads the TextView with the given id,
     * so the rows need not be on screen. A row lacking that id makes the call throw.
     */
    static List<String> texts(ListView list, int id) {
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }
}
