/*
 * Sends JPush-style broadcasts to the app's manifest receiver under Robolectric and checks their
 * effects. deliver adds the package category, broadcasts, then idles the main looper, so the
 * receiver and anything it posts finish before the asserts run. One test expects
 * NOTIFICATION_OPENED to finish the screen above MainActivity, or to start a new MainActivity once
 * the old one is finished. The other registers Listener on the default EventBus and expects
 * exactly one EventWrapper for a CONNECTION broadcast.
 */
package com.lorlelin.metaltrading.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.activity.AboutUsActivity;
import com.lorlelin.metaltrading.activity.MainActivity;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandIn;

/** JPush broadcasts: an opened notification brings the main screen forward; connection changes go to EventBus. */
@RunWith(RobolectricTestRunner.class)
public class JPushTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /** An EventBus subscriber as the app's screens have. */
    public static class Listener {
        final List<EventWrapper> got = new ArrayList<>();

        @Subscribe
        public void on(EventWrapper e) {
            got.add(e);
        }
    }

    /** The JPush SDK sends its broadcasts with the app's package as category; the manifest's receiver gets them. */
    private static void deliver(Intent intent) {
        // Delivery runs on the main looper, so idle makes the receiver run before the caller
        // asserts.
        RuntimeEnvironment.getApplication().sendBroadcast(intent.addCategory(RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOpenedNotificationBringsTheMainScreenForwardOrStartsIt() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.mainScreen(app);
        // The MY tab's share_us item opens AboutUsActivity, putting a screen above MainActivity.
        Screens.tab(app, main, MainTabEnum.MY).findViewById(R.id.share_us).performClick();
        Activity about = app.settle(1000);
        assertTrue(about instanceof AboutUsActivity);

        // The EXTRA is an empty JSON object, so the receiver gets a parsable payload with no
        // fields.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "{}");
        deliver(opened);
        // The screen above is finished while MainActivity stays, which brings the main screen
        // forward.
        assertTrue(about.isFinishing());
        assertFalse(main.isFinishing());

        // With MainActivity finished, the same broadcast must start a fresh one, checked as a
        // different instance.
        main.finish();
        deliver(opened);
        Activity shown = app.settle(2000);
        assertTrue(shown.getClass().getName(), shown instanceof MainActivity && shown != main);
    }

    @Test
    public void connectionChangesArePostedToEventBus() throws Exception {
        AppRun app = new AppRun();
        Screens.mainScreen(app);
        Listener listener = new Listener();
        // Unregistered in finally, so a failed assert does not leave this listener on the default
        // bus for later tests.
        EventBus.getDefault().register(listener);
        try {
            // CONNECTION_CHANGE false must become one event tagged TAG_CONNECTION_CHANGE carrying
            // CONNECT_NONE.
            deliver(new Intent("cn.jpush.android.intent.CONNECTION").putExtra("cn.jpush.android.CONNECTION_CHANGE", false));
            assertEquals(1, listener.got.size());
            assertEquals(JPushReceiver.TAG_CONNECTION_CHANGE, listener.got.get(0).tag);
            assertEquals(JPushReceiver.CONNECT_NONE, listener.got.get(0).data);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
