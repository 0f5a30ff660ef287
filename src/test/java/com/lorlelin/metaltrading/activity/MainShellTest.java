/*
 * Runs the main screen through AppRun.toMain and checks the popup ad dialog, found by its iv_adver
 * view, along with what its tap or close starts, as reported by AppRun.nextStarted. It also checks
 * the usage record cached under "USER_APP_TIME", a profile reloaded after a server-side nickname
 * change, and the warning shown on a first Back.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.UserAppTime;
import com.lorlelin.metaltrading.bean.UserAppTimeItem;
import com.lorlelin.metaltrading.utils.DateUtils;
import com.lorlelin.metaltrading.utils.SerializableFileCache;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/**
 * Main shell: the popup ad from the server opens its page when tapped; the usage timer records
 * today's use; the profile is read again when the main screen shows; closing the popup opens
 * nothing and a first Back only warns.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * Scans the dialogs shown so far and returns the first one still showing that holds iv_adver,
     * or null; dismissed dialogs are passed over because of the isShowing check.
     */
    private static Dialog popup() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.iv_adver) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void thePopupAdOpensItsPageAndTheUsageTimerRecordsToday() throws Exception {
        AppRun app = new AppRun();
        Activity main = app.toMain();
        assertTrue(main instanceof MainActivity);
        Dialog popup = popup();
        assertNotNull("the stand-in's popup ad (adver_pos 2) shows", popup);
        // The result is dropped so that the next call reports the start caused by the tap rather
        // than one made earlier.
        AppRun.nextStarted();
        popup.findViewById(R.id.iv_adver).performClick();
        assertFalse(popup.isShowing());
        Intent page = AppRun.nextStarted();
        assertEquals(H5ContainerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("活动公告", page.getStringExtra("title"));
        // The expected url is built from StandIn.httpBase, so it follows whatever base the server
        // runs on.
        assertEquals(StandIn.httpBase() + "/oss/html/versiontwo/index.html#/activity", page.getStringExtra("url"));

        // The test passes if any cached date equals DateUtils.today(); the |= below keeps the flag
        // true once one item matches.
        UserAppTime usage = (UserAppTime) SerializableFileCache.getInstance().loadObject("USER_APP_TIME");
        assertNotNull(usage);
        boolean today = false;
        for (UserAppTimeItem item : usage.getDates()) {
            today |= DateUtils.today().equals(item.getOccur_date());
        }
        assertTrue(today);
    }

    @Test
    public void theProfileIsReadAgainWhenTheMainScreenShows() throws Exception {
        AppRun app = new AppRun();
        Activity main = app.toMain();
        app.login("13800000001", "abc12345");
        assertEquals("金先生", GoldApplication.getInstance().loadUserProfile().getNickName());
        // the nickname changes on the server (e.g. from another device)
        StandIn.post(StandIn.httpBase() + "/api/101209?access_token="
                + GoldApplication.getInstance().getConfig("private_token") + "&nick_name="
                + java.net.URLEncoder.encode("金老板", "UTF-8"), "");

        // MainActivity is opened again from itself so that it shows once more, and the profile is
        // expected to be read again from the server then.
        ActivityNavigator.openMain(main);
        app.settle(2000);
        assertEquals("金老板", GoldApplication.getInstance().loadUserProfile().getNickName());
    }

    @Test
    public void closingThePopupOpensNothingAndAFirstBackOnlyWarns() throws Exception {
        AppRun app = new AppRun();
        Activity main = app.toMain();
        Dialog popup = popup();
        assertNotNull(popup);
        AppRun.nextStarted();
        popup.findViewById(R.id.iv_dissmiss).performClick();
        assertFalse(popup.isShowing());
        // A null here means closing the popup with iv_dissmiss started no activity.
        assertNull(AppRun.nextStarted());

        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first Back only shows the toast and leaves the main screen running.
        assertFalse(main.isFinishing());
    }
}
