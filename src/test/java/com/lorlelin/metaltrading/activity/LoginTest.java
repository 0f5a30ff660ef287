/*
 * Logs in with AppRun.login against the StandIn server and checks GoldApplication's login state
 * after each try. A wrong password or an unregistered mobile leaves the app logged out, the latter
 * with its toast, while the right password logs in and loads the profile.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.GoldApplication;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/** Password login on the login screen: a wrong password is refused, the right one logs in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLogsInWithTheProfile() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        app.settle(2000);
        // The app starts logged out, so the later false checks show that a failed login changed
        // nothing.
        assertFalse(GoldApplication.getInstance().isLoggedIn());

        app.login("13800000001", "wrong-password");
        assertFalse(GoldApplication.getInstance().isLoggedIn());

        app.login("13800000001", "abc12345");
        assertTrue(GoldApplication.getInstance().isLoggedIn());
        // The nickname is read from the profile stored by the successful login.
        assertEquals("金先生", GoldApplication.getInstance().loadUserProfile().getNickName());
    }

    @Test
    public void anUnregisteredMobileIsToldSoAndStaysLoggedOut() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        app.settle(2000);

        app.login("13900000077", "abc12345");
        assertFalse(GoldApplication.getInstance().isLoggedIn());
        assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());
    }
}
