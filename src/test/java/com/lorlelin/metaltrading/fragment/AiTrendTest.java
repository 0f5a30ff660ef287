/*
 * Opens the Au(T+D) fever chart on its third tab and checks the AI trend fragment against the
 * global GoldApplication.klineFeatureState. The logged-in test first sees the cover and an H5
 * offer, and a request with an unknown config id must not activate anything. It then buys SP1 by
 * posting straight to the server with the app's access token, goes back, and expects the chart
 * without the cover and with an expiry text. The guest test expects no feature state at all and
 * the cover. openAiTab serves both tests and returns the first KChartFeatureFragment the app
 * holds.
 */
package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.activity.FeverChartActivity;
import com.lorlelin.metaltrading.activity.GameH5Activity;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.widget.TabPageIndicator;
import com.lorlelin.metaltrading.widget.TabView;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/**
 * The AI趋势 chart tab is an entitlement (100650 is_active): an account without it sees only the
 * cover with the 立即开通 button; once the feature is bought (100649, as the AITendency H5 page
 * does) the chart shows with its expiry date.
 */
@RunWith(RobolectricTestRunner.class)
public class AiTrendTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
        // The first test's purchase changes server data, so reset returns it to the seed before
        // this class runs.
        StandIn.reset();
    }

    @Test
    public void anInactiveAccountGetsOnlyTheCoverAndTheChartOpensOnceBought() throws Exception {
        AppRun app = new AppRun();
        // Login starts from the main screen, and back returns there before the chart is opened.
        app.toMain();
        app.login("13800000001", "abc12345");
        app.back();

        KChartFeatureFragment ai = openAiTab(app);
        // While is_active is 0, the layout_k cover is visible and the info text carries no 到期.
        assertEquals(0, GoldApplication.klineFeatureState.getIs_active());
        assertEquals(View.VISIBLE, ai.getView().findViewById(R.id.layout_k).getVisibility());
        assertFalse(((TextView) ai.getView().findViewById(R.id.aiinfo_tv)).getText().toString().contains("到期"));
        ai.getView().findViewById(R.id.open_btn).performClick();
        // settle(1500) must end on GameH5Activity, the page the open button leads to.
        Activity offer = app.settle(1500);
        assertTrue(offer instanceof GameH5Activity);

        // A price the server does not have buys nothing.
        assertFalse(Screens.api("100649", "apply_type=2&apply_id=&config_id=SP0").contains("\"is_active\":1"));
        // Bought on the H5 page (300 coins for 30 days); back on the chart the entitlement is read again.
        String bought = StandIn.post(StandIn.httpBase() + "/api/100649", "apply_type=2&apply_id=&config_id=SP1&access_token="
                + GoldTradingApi.getAccessToken(GoldApplication.getInstance()));
        assertTrue(bought, bought.contains("\"is_active\":1"));
        // Back leaves the H5 page and the fragment reads the entitlement again, so the static
        // state and the views change without reopening the tab.
        app.back();
        assertEquals(1, GoldApplication.klineFeatureState.getIs_active());
        assertEquals(View.GONE, ai.getView().findViewById(R.id.layout_k).getVisibility());
        assertFalse("the offer goes with the cover", ai.getView().findViewById(R.id.open_btn).isShown());
        assertTrue(((TextView) ai.getView().findViewById(R.id.aiinfo_tv)).getText().toString().contains("到期"));
    }

    @Test
    public void aGuestGetsOnlyTheCover() throws Exception {
        AppRun app = new AppRun();
        app.toMain();
        KChartFeatureFragment ai = openAiTab(app);
        // For a guest the static state is null rather than an inactive record, and the cover still
        // shows.
        assertEquals(null, GoldApplication.klineFeatureState);
        assertEquals(View.VISIBLE, ai.getView().findViewById(R.id.layout_k).getVisibility());
    }

    private static KChartFeatureFragment openAiTab(AppRun app) throws Exception {
        // Opens the chart for the Au(T+D) quote with two empty strings and waits up to 3000 ms for
        // FeverChartActivity.
        ActivityNavigator.openFeverChart(app.current(), new TDQuoteBean("黄金延期", "Au(T+D)", "AUTD"), "", "");
        Activity chart = app.settle(3000);
        assertTrue(chart instanceof FeverChartActivity);
        // The indicator's first child holds the tab views, and index 2 must read AI趋势 before it is
        // clicked, so a reordered tab bar fails here instead of testing the wrong tab.
        ViewGroup tabs = (ViewGroup) ((TabPageIndicator) chart.findViewById(R.id.tabpageindicator)).getChildAt(0);
        assertEquals("AI趋势", ((TabView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        app.settle(2500);
        // Takes the first match, so the test assumes only one KChartFeatureFragment is present.
        return app.fragments(KChartFeatureFragment.class).get(0);
    }
}
