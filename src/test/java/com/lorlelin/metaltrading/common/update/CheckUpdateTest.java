/*
 * Sets the StandIn server's version properties over HTTP, starts the app to the main screen and
 * looks for a shown dialog with the new-version text. The @After reset (status 2, version
 * 10040080) is the state the second test's last check treats as no update, so each test starts
 * from it whatever the previous one set. The optional case walks through confirm to the download
 * service, reopening main to be asked again, "later" to the stored flag, and reopening to silence.
 * The forced case presets "later" and a recent check time and still expects the prompt.
 */
package com.lorlelin.metaltrading.common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.activity.MainActivity;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIn;

/**
 * App update on the main screen (CheckUpdateManager, client version config 100469): an optional
 * update can be confirmed (download service) or put off, which holds it back on the next check;
 * a forced one has no "later" and cannot be cancelled; a client on the latest version is asked nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @After
    public void noUpdate() {
        prop("version.status", "2");
        prop("version.terminal_version", "10040080");
    }

    private static void prop(String key, String value) {
        // Posts an empty body; key and value travel in the query string, so the values used here
        // are kept to plain digits and letters.
        StandIn.post(StandIn.httpBase() + "/standin/prop?key=" + key + "&value=" + value, "");
    }

    /** The update dialog now showing, or null. */
    private static Dialog updateDialog() {
        // getShownDialogs also returns earlier dialogs, so isShowing keeps only live ones; the
        // first match wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && AppRun.findText(d.getWindow().getDecorView(), "发现新版本") != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void anOptionalUpdateIsDownloadedOnConfirmAndHeldBackAfterLater() throws Exception {
        // A higher terminal_version than the 10040080 that the other test's last step shows to
        // count as current.
        prop("version.terminal_version", "10040090");
        // Status 0 is the optional case, as the cancelable dialog with a "later" button below
        // shows; the forced test uses 1.
        prop("version.status", "0");
        prop("version.content", "NEW-FEATURES");
        AppRun app = new AppRun();
        Activity main = app.toMain();
        assertTrue(main instanceof MainActivity);
        Dialog dialog = updateDialog();
        assertNotNull(dialog);
        assertNotNull(AppRun.findText(dialog.getWindow().getDecorView(), "NEW-FEATURES"));
        assertTrue(shadowOf(dialog).isCancelable());

        // Drains the services the start already queued, so the next getNextStartedService returns
        // the one the confirm click starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // services the start already asked for (MQTT)
        }
        AppRun.findText(dialog.getWindow().getDecorView(), "确认升级").performClick();
        assertFalse(dialog.isShowing());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(service);
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());

        // Reopening main and settling runs the update check again.
        ActivityNavigator.openMain(main);
        main = app.settle(2000);
        dialog = updateDialog();
        assertNotNull("no 'later' was chosen, so the next check asks again", dialog);
        AppRun.findText(dialog.getWindow().getDecorView(), "暂不升级").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("true", GoldApplication.getInstance().getConfig("temporarily_no_update"));

        ActivityNavigator.openMain(main);
        app.settle(2000);
        assertNull("put off: no prompt within three days", updateDialog());
    }

    @Test
    public void aForcedUpdateCannotBePutOffAndNoUpdateAsksNothing() throws Exception {
        // Presets the app as if "later" had just been chosen and checked, which a forced update
        // must override.
        GoldApplication.getInstance().putConfig("temporarily_no_update", "true");
        GoldApplication.getInstance().putConfig("check_app_update_time", String.valueOf(System.currentTimeMillis()));
        prop("version.terminal_version", "10040090");
        prop("version.status", "1");
        AppRun app = new AppRun();
        Activity main = app.toMain();
        Dialog dialog = updateDialog();
        assertNotNull("a forced update asks even after 'later'", dialog);
        assertFalse(shadowOf(dialog).isCancelable());
        assertNotNull(AppRun.findText(dialog.getWindow().getDecorView(), "确认升级"));
        assertNull(AppRun.findText(dialog.getWindow().getDecorView(), "暂不升级"));
        // The forced prompt clears the held-back flag.
        assertTrue(TextUtils.isEmpty(GoldApplication.getInstance().getConfig("temporarily_no_update")));
        // The dialog is not cancelable, so it is dismissed in code before the next check.
        dialog.dismiss();

        // Back to the version the reset uses, so the reopened main screen should find nothing to
        // offer.
        prop("version.terminal_version", "10040080");
        ActivityNavigator.openMain(main);
        app.settle(2000);
        assertNull(updateDialog());
    }
}
