/*
 * Checks the favourites list reached from the My tab. Articles are saved through direct server
 * calls, as if from another device. The test opens MyFavouritesActivity and removes rows through
 * its swipe-menu handler. It then compares the adapter, the empty view and the server's list. The
 * second test deletes a single saved article and checks that the page switches to its empty note.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.bean.FavouritesBean;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** Favourites from the My tab list the user's saved articles; delete one, then clear all. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void savedArticlesAreListedAndDeletingAndClearingReachTheServer() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        // two articles saved by the user (as from another device)
        Screens.api("101244", "face_section_article_id=a1001&collect_type=1");
        // a1002 is saved after a1001, and the assertion below expects it as row 0, so the newest
        // save is listed first.
        Screens.api("101244", "face_section_article_id=a1002&collect_type=1");

        Screens.tab(app, main, MainTabEnum.MY).findViewById(R.id.mine_favorite).performClick();
        MyFavouritesActivity favs = (MyFavouritesActivity) app.settle(1500);
        ListView list = (ListView) favs.findViewById(R.id.my_favourite_list);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is read as a FavouritesBean, so the adapter's items must be of that type.
        assertEquals("a1002", ((FavouritesBean) list.getAdapter().getItem(0)).getmFaceSectionArticleId());

        // the row's swipe-menu delete button (index 0)
        favs.onMenuItemClick(0, null, 0);
        // After the delete settles, one row is left. The server list, first page of up to 30, must
        // still hold a1001 and no longer hold a1002.
        app.settle(1500);
        assertEquals(1, list.getAdapter().getCount());
        String server = Screens.api("101246", "position_str=0&page_size=30");
        // The response text is the failure message, so a mismatch shows what the server returned.
        assertTrue(server, server.contains("a1001") && !server.contains("a1002"));

        // 清空 asks for confirmation first; only clicking 确定 in the latest dialog clears the list.
        Screens.clickText(favs, "清空");
        Screens.clickInLatestDialog("确定");
        app.settle(1500);
        // After clearing, the empty view shows and the server list no longer has a1001.
        assertEquals(View.VISIBLE, favs.findViewById(R.id.empty_view).getVisibility());
        assertFalse(Screens.api("101246", "position_str=0&page_size=30").contains("a1001"));
    }

    @Test
    public void deletingTheLastSavedArticleShowsTheEmptyNote() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.loggedInMain(app, "13800000002", "abc12345");
        // User 2 saves only a1001, so the list opens with exactly one row.
        Screens.api("101244", "face_section_article_id=a1001&collect_type=1");

        Screens.tab(app, main, MainTabEnum.MY).findViewById(R.id.mine_favorite).performClick();
        MyFavouritesActivity favs = (MyFavouritesActivity) app.settle(1500);
        assertEquals(1, ((ListView) favs.findViewById(R.id.my_favourite_list)).getAdapter().getCount());

        // Deleting the last row hides the ListView (GONE) and shows the empty view, rather than
        // leaving an empty list on screen.
        favs.onMenuItemClick(0, null, 0);
        app.settle(1500);
        assertEquals(View.VISIBLE, favs.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, favs.findViewById(R.id.my_favourite_list).getVisibility());
    }
}
