/*
 * Checks the three routes into OpenHtmlActivity. On the trade tab, info_text opens the
 * simulated-trade help page. When the pager shows page 0 and there is no trade session, the same
 * click opens a dialog whose 拨打 button starts a dial intent. The quote chart's more menu opens the
 * 品种介绍 page. The loaded helper reads the URL an opened page sent to its WebView, and each expected
 * URL starts with StandIn.httpBase.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import com.lorlelin.metaltrading.fragment.AgentWebFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIn;

/**
 * The trade tab's intro link opens the help page; without a trade session it offers the hotline;
 * the chart's 品种介绍 opens the instrument's intro page.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenHtmlTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void theSimIntroOpensTheHelpPageAndTheRealIntroLoggedOutOffersTheHotline() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.mainScreen(app);
        View trade = Screens.tab(app, main, MainTabEnum.TRADE);
        trade.findViewById(R.id.info_text).performClick();
        Activity help = app.settle(1500);
        assertTrue(help.getClass().getName(), help instanceof OpenHtmlActivity);
        assertEquals("模拟盘介绍", help.getIntent().getStringExtra("title"));
        String loaded = loaded(help);
        // The URL must start at the server base and end with the simulateList fragment, which
        // marks it as the simulated-trade description.
        assertTrue(loaded, loaded.startsWith(StandIn.httpBase()) && loaded.endsWith("#/description?list=simulateList"));

        ((ViewPager) trade.findViewById(R.id.trade_query_tab_viewpager)).setCurrentItem(0);
        app.settle(1000);
        trade.findViewById(R.id.info_text).performClick();
        Screens.clickInLatestDialog("拨打");
        // getNextStartedActivity takes the dial intent from the application's queue of started
        // activities; ACTION_DIAL opens the dialer with the number without placing a call.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString(), dial.getDataString().startsWith("tel:"));

        // the chart's more → 品种介绍 opens the instrument's intro page
        ActivityNavigator.openFeverChart(main, QuoteManager.getTDQuoteBean("Au(T+D)"), "", "");
        app.settle(2000).findViewById(R.id.quote_info).performClick();
        View info = ShadowDialog.getLatestDialog().findViewById(R.id.q_info_layout);
        assertTrue(AppRun.findText(info, "品种介绍") != null);
        info.performClick();
        Activity intro = app.settle(1500);
        assertEquals("品种介绍", intro.getIntent().getStringExtra("title"));
        // The instrument code AUTD is carried in the page's fragment query.
        assertEquals(StandIn.httpBase() + "/oss/html/autd/000000/index.html#/varietyIntro?code=AUTD", loaded(intro));
    }

    /**
     * Finds the AgentWebFragment by its class-name tag, reaches its WebView through agentWeb's web
     * creator, and returns the last URL recorded by Robolectric's shadow. If the page is not a
     * FragmentActivity or has no such fragment, this throws instead of returning.
     */
    private static String loaded(Activity page) {
        Fragment web = ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag(AgentWebFragment.class.getName());
        WebView view = ((AgentWebFragment) web).agentWeb.getWebCreator().get();
        return shadowOf(view).getLastLoadedUrl();
    }
}
