/*
 * Drives the home screen's 牛人 page under Robolectric against the StandIn backend and checks what
 * it shows and where its taps lead. Each test builds a fresh AppRun, opens the page through
 * openSuperman and then reads views from MainActivity itself. onPage narrows a lookup to the page,
 * because another view in MainActivity shares the id. Before each checked click,
 * AppRun.nextStarted is called with its result unused; after the click it is called again to read
 * the started Intent.
 */
package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.RegistActivity;
import com.lorlelin.metaltrading.activity.SearchTradeManActivity;
import com.lorlelin.metaltrading.activity.SimTradeConditionActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/**
 * Home 牛人: the top sim traders and their latest trades come from the stand-in's sim accounts;
 * "more" opens the trade signals; searching traders needs an account.
 */
@RunWith(RobolectricTestRunner.class)
public class SupermanTest {

    /**
     * Runs once before any test in the class, so every test talks to a running backend.
     */
    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * Opens the main screen, taps its 牛人 entry and settles the app for 3000 ms so the page's data
     * can arrive. It returns MainActivity, which hosts the page, rather than a page view.
     */
    private static Activity openSuperman(AppRun app) throws Exception {
        Activity main = app.toMain();
        main.findViewById(R.id.tv_superman).performClick();
        app.settle(3000);
        return main;
    }

    /** The 牛人 page's own text view with this id (MainActivity's notice bar has one too). */
    private static TextView onPage(Activity main, int id) {
        // Starts from the page's search button and climbs parents until it reaches the
        // pull-to-refresh container ptr_refresh. If no such ancestor exists, the loop ends in an
        // exception.
        View page = main.findViewById(R.id.search_trademan);
        while (page.getId() != R.id.ptr_refresh) {
            page = (View) page.getParent();
        }
        // Searching below that container finds the page's tv_content rather than the notice bar's
        // copy.
        return (TextView) page.findViewById(id);
    }

    @Test
    public void theTopTradersAndTheirTradesShowAndMoreOpensTheTradeSignals() throws Exception {
        AppRun app = new AppRun();
        Activity main = openSuperman(app);

        // The ranking grid must show a first-place label and both teacher sim accounts, checked by
        // name.
        View top = main.findViewById(R.id.grid_recoment_man);
        assertNotNull(AppRun.findText(top, "第1名"));
        assertNotNull("the teachers' sim accounts rank", AppRun.findText(top, "林老师"));
        assertNotNull(AppRun.findText(top, "陈老师"));

        View trades = main.findViewById(R.id.recycle_dynamic);
        assertNotNull("林老师's seeded sim trade", AppRun.findText(trades, "林老师"));
        assertNotNull(AppRun.findText(trades, "黄金延期"));
        // A guest sees the not-logged-in text on the page's own content line.
        assertEquals("您还未登录", onPage(main, R.id.tv_content).getText().toString());

        // Result unused, so the call after the 'more' tap reads the launch that tap made.
        AppRun.nextStarted();
        main.findViewById(R.id.tv_more_dt).performClick();
        Intent next = AppRun.nextStarted();
        assertEquals(SimTradeConditionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void searchingTradersNeedsAnAccount() throws Exception {
        AppRun app = new AppRun();
        Activity main = openSuperman(app);
        // Before login, the search tap must route to registration instead of the search screen.
        AppRun.nextStarted();
        main.findViewById(R.id.search_trademan).performClick();
        assertEquals(RegistActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

        // The page reloads asynchronously after login. The loop polls up to 30 times at 500 ms,
        // about 15 s of app time, until the content line reads 无. The assert below then prints the
        // actual text if that never happened.
        app.login("13800000001", "abc12345");
        for (int i = 0; i < 30 && !"无".contentEquals(onPage(main, R.id.tv_content).getText()); i++) {
            app.settle(500);
        }
        assertEquals("logged in with no subscriptions", "无",
                onPage(main, R.id.tv_content).getText().toString());
        // Once logged in, the same tap opens the trader search.
        AppRun.nextStarted();
        main.findViewById(R.id.search_trademan).performClick();
        assertEquals(SearchTradeManActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }
}
