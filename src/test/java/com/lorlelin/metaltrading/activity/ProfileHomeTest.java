/*
 * Checks the profile screen reached by tapping the My tab header. It must show the logged-in
 * user's nickname and a masked phone number, logout must end the session, and a confirmed account
 * switch must log out and open RegistActivity. Each test logs in fresh through
 * Screens.loggedInMain and reaches the profile through openProfile. Confirmations go through
 * Screens.clickInLatestDialog, so each click on logout or switch must come right before it.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** The profile home from the My tab header shows the user; logout and account switch. */
@RunWith(RobolectricTestRunner.class)
public class ProfileHomeTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * Switches main to the My tab, taps layout_my_homeinfo and asserts that the screen shown after
     * settling is MyInfoHomeActivity, so callers get a ready profile.
     */
    private Activity openProfile(AppRun app, MainActivity main) throws Exception {
        Screens.tab(app, main, MainTabEnum.MY).findViewById(R.id.layout_my_homeinfo).performClick();
        Activity shown = app.settle(1500);
        assertTrue(shown instanceof MyInfoHomeActivity);
        return shown;
    }

    @Test
    public void profileShowsTheUserAndLogoutEndsTheSession() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        Activity profile = openProfile(app, main);
        assertEquals("金先生", ((TextView) profile.findViewById(R.id.nickname)).getText().toString());
        String shownPhone = ((TextView) profile.findViewById(R.id.introduce)).getText().toString();
        // The number must be masked. For 13800000001 it keeps 138 and 0001 and hides the middle
        // with at least one asterisk. The length of the mask is not checked.
        assertTrue(shownPhone, shownPhone.startsWith("138") && shownPhone.endsWith("0001") && shownPhone.contains("*"));

        profile.findViewById(R.id.logout).performClick();
        Screens.clickInLatestDialog("确定");
        app.settle(1000);
        assertFalse(GoldApplication.getInstance().isLoggedIn());
        assertTrue(profile.isFinishing());
        // Logout must also clear the private_token config entry, not just the login flag.
        assertTrue(android.text.TextUtils.isEmpty(GoldApplication.getInstance().getConfig("private_token")));
    }

    @Test
    public void switchingAccountLogsOutAndOpensTheRegisterScreenAndCancelKeepsTheSession() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        Activity profile = openProfile(app, main);

        profile.findViewById(R.id.btn_change_account).performClick();
        // Cancel comes first: the session and the profile screen must both survive it, so the
        // second click below can open the same dialog again.
        Screens.clickInLatestDialog("取消");
        app.settle(500);
        assertTrue(GoldApplication.getInstance().isLoggedIn());
        assertFalse(profile.isFinishing());

        profile.findViewById(R.id.btn_change_account).performClick();
        Screens.clickInLatestDialog("确定");
        Activity shown = app.settle(1500);
        assertFalse(GoldApplication.getInstance().isLoggedIn());
        assertTrue(profile.isFinishing());
        // The class name is the failure message if a different screen appears.
        assertTrue(shown.getClass().getName(), shown instanceof RegistActivity);
    }
}
