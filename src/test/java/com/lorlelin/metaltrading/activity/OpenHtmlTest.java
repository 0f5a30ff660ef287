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
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import com.lorlelin.metaltrading.fragment.AgentWebFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandIn;

/** Job 72: the trade tab's intro link opens the help page; without a trade session it offers the hotline. */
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
        Fragment web = ((FragmentActivity) help).getSupportFragmentManager().findFragmentByTag(AgentWebFragment.class.getName());
        WebView view = ((AgentWebFragment) web).agentWeb.getWebCreator().get();
        String loaded = shadowOf(view).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(StandIn.httpBase()) && loaded.endsWith("#/description?list=simulateList"));

        ((ViewPager) trade.findViewById(R.id.trade_query_tab_viewpager)).setCurrentItem(0);
        app.settle(1000);
        trade.findViewById(R.id.info_text).performClick();
        Screens.clickInLatestDialog("拨打");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString(), dial.getDataString().startsWith("tel:"));
    }
}
