/*
 * Follows a first launch from SplashActivity to PermissionsNotiActivity, and through its go button
 * to MainActivity. It then selects each tab in turn and checks the fragment shown for it against
 * MainTabEnum.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TabHost;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** First start: splash, the privacy notice, then the main screen with its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void firstStartShowsTheNoticeThenTheMainScreenWithItsTabs() throws Exception {
        AppRun app = new AppRun();
        assertTrue(app.launch() instanceof SplashActivity);
        // Within 5000 ms the splash hands over to the privacy notice.
        Activity shown = app.settle(5000);
        assertTrue(shown instanceof PermissionsNotiActivity);

        shown.findViewById(R.id.tv_go).performClick();
        shown = app.settle(3000);
        assertTrue(shown instanceof MainActivity);

        TabHost tabs = (TabHost) shown.findViewById(android.R.id.tabhost);
        MainTabEnum[] expected = MainTabEnum.values();
        assertEquals(5, tabs.getTabWidget().getTabCount());
        // Tab i is expected to be the enum's i-th value. The loop walks the enum, while the count
        // check above pins the tabs at five.
        for (int i = 0; i < expected.length; i++) {
            tabs.setCurrentTab(i);
            app.settle(300);
            // Each fragment is looked up with its tab name as tag, and must be of the enum's class
            // and visible once its tab is current.
            Fragment fragment = ((FragmentActivity) shown).getSupportFragmentManager()
                    .findFragmentByTag(expected[i].getTabName());
            assertNotNull(expected[i].getTabName(), fragment);
            assertEquals(expected[i].getFragmentClass(), fragment.getClass());
            assertTrue(expected[i].getTabName(), fragment.isVisible());
        }
    }
}
