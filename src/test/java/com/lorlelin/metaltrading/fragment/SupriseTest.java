/*
 * Checks the main screen's service tab under Robolectric. It covers the team card and its
 * subscription state filled from the StandIn backend, the title and URL a team tap hands to the H5
 * container, and the sign-in gate on the live card. openService switches the TabHost to the
 * SERVICE tab, settles, and returns the view of the fragment tagged with that tab's name; both
 * tests search that view for ids.
 */
package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.H5ContainerActivity;
import com.lorlelin.metaltrading.activity.RegistActivity;
import com.lorlelin.metaltrading.activity.TeacherLivePlayerActivity;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/**
 * Service tab: the service teams with their subscription state and the live room come from the
 * stand-in; a team opens its page; the live room needs an account, then opens the player.
 */
@RunWith(RobolectricTestRunner.class)
public class SupriseTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /** The service tab's view, once the tab shows. */
    private static View openService(AppRun app) throws Exception {
        // setCurrentTab takes the enum's ordinal, so MainTabEnum's order must match the TabHost's
        // tab order. The fragment is then found by the enum's tab name; a missing tag yields null
        // and getView fails.
        Activity main = app.toMain();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(MainTabEnum.SERVICE.ordinal());
        app.settle(2500);
        return ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(MainTabEnum.SERVICE.getTabName()).getView();
    }

    @Test
    public void theTeamsShowWithTheirStateAndATeamOpensItsPage() throws Exception {
        AppRun app = new AppRun();
        View tab = openService(app);
        // If the team row is absent, the failure message carries AppRun.describe of the tab
        // instead of a bare null.
        assertNotNull(AppRun.describe(tab), tab.findViewById(R.id.tv_team_name));
        assertEquals("金牛战队", ((TextView) tab.findViewById(R.id.tv_team_name)).getText().toString());
        // A signed-out user sees the team as not subscribed.
        assertEquals("未订阅", ((TextView) tab.findViewById(R.id.tv_state)).getText().toString());

        AppRun.nextStarted();
        app.settle(1100);
        tab.findViewById(R.id.team_cover).performClick();
        Intent page = AppRun.nextStarted();
        assertEquals(H5ContainerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("金牛战队", page.getStringExtra("title"));
        // The expected URL is StandIn.httpBase plus the team-detail route, with the team's id G1
        // and its name as query values. The same name also arrives as the title extra.
        assertEquals(StandIn.httpBase() + "/oss/html/versiontwo/index.html#/teamDetail?war_group_id=G1&war_group_name=金牛战队",
                page.getStringExtra("url"));
    }

    @Test
    public void theLiveRoomNeedsAnAccountThenOpensThePlayer() throws Exception {
        AppRun app = new AppRun();
        View tab = openService(app);
        AppRun.nextStarted();
        // Tapping the live card while signed out must open registration.
        tab.findViewById(R.id.vcardview).performClick();
        assertEquals(RegistActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

        app.login("13800000001", "abc12345");
        // Login changes state asynchronously, so 1500 ms are settled before the second tap.
        app.settle(1500);
        AppRun.nextStarted();
        tab.findViewById(R.id.vcardview).performClick();
        Intent player = AppRun.nextStarted();
        // Fails plainly if the tap started nothing, before getComponent could throw on null.
        assertNotNull(player);
        assertEquals(TeacherLivePlayerActivity.class.getName(), player.getComponent().getClassName());
    }
}
