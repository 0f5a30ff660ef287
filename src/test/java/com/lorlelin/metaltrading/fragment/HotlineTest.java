/*
 * Launches the app, passes the first screen with tv_go, then clicks call_service on main tab 4
 * twice. The first dialog is cancelled and no activity may start. The second must show the hotline
 * number with its hours, and its 拨打 button must start an ACTION_DIAL intent with a tel: URI for
 * that number, so the dialer opens without placing the call.
 */
package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIn;

/** The My tab's hotline row asks first, then opens the dialer with the number filled in. */
@RunWith(RobolectricTestRunner.class)
public class HotlineTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void cancelDialsNothingAndDialOpensTheDialerWithTheHotline() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        app.settle(2000);
        app.current().findViewById(R.id.tv_go).performClick();
        Activity main = app.settle(2000);

        app.onTab(main, 4, R.id.call_service).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        AppRun.findText(ask.getWindow().getDecorView(), "取消").performClick();
        // Null means no activity was queued after the cancel.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        app.onTab(main, 4, R.id.call_service).performClick();
        ask = ShadowDialog.getLatestDialog();
        // The text is matched whole, newline and full-width colon included.
        assertNotNull(AppRun.findText(ask.getWindow().getDecorView(), "400-000-0000\n(工作日9：00-21：00)"));
        AppRun.findText(ask.getWindow().getDecorView(), "拨打").performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
