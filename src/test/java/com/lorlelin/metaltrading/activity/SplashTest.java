/*
 * Drives SplashActivity around a launch ad and a usage report, both kept in SerializableFileCache.
 * A first run to main caches the ad, and a later launch shows it with a skip countdown before
 * going on to main. Usage stored for past days is sent at start, read back from the server and
 * then gone from the local report. Two further tests check where the splash leads after an ad link
 * is rewritten, and how often it leads on when the device is turned.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.BannerBean;
import com.lorlelin.metaltrading.bean.UserAppTime;
import com.lorlelin.metaltrading.bean.UserAppTimeItem;
import com.lorlelin.metaltrading.utils.AppUsageTracker;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.SerializableFileCache;
import java.util.ArrayList;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import standin.StandIn;

/**
 * Splash: the launch ad the main screen caches shows on the next start and counts down to main;
 * the usage of past days is reported at start and then dropped; "skip" opens main at once.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void theLaunchAdCachedByTheMainScreenShowsOnTheNextStartAndCountsDownToMain() throws Exception {
        AppRun app = new AppRun();
        assertTrue(app.toMain() instanceof MainActivity);
        app.settle(2000);
        // The cache key is used verbatim, trailing space included, and the ad-tap test reads and
        // writes the same literal.
        BannerBean cached = (BannerBean) SerializableFileCache.getInstance().loadObject("launchadbean ");
        assertNotNull("MainActivity caches the stand-in's launch ad (position 4)", cached);
        assertEquals("启动页", cached.getTitle());
        // The cached bean must carry the ad's image as non-empty bytes.
        assertTrue(cached.getImageByte() != null && cached.getImageByte().length > 0);

        Activity splash = app.launch();
        assertTrue(splash instanceof SplashActivity);
        // After 1800 ms the ad layout shows and time_tv counts down with its 跳过 prefix.
        app.settle(1800);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.launch_layout).getVisibility());
        assertTrue(((TextView) splash.findViewById(R.id.time_tv)).getText().toString().startsWith("跳过 "));

        // A further 5000 ms lets the countdown run out into MainActivity.
        assertTrue(app.settle(5000) instanceof MainActivity);
    }

    @Test
    public void pastDaysUsageIsReportedAtStartAndSkipOpensMainAtOnce() throws Exception {
        UserAppTime usage = new UserAppTime();
        usage.setDates(new ArrayList<UserAppTimeItem>());
        String[] days = new String[2];
        for (int d = 0; d < 2; d++) {
            UserAppTimeItem past = new UserAppTimeItem();
            days[d] = new java.text.SimpleDateFormat("yyyyMMdd")
                    .format(new java.util.Date(System.currentTimeMillis() - (d + 1) * 86400000L));
            past.setOccur_date(days[d]);
            // The durations are 125000 and 250000. Read as milliseconds they are about 2.1 and 4.2
            // minutes, which rounded up give the 3 and 5 expected below.
            past.setDuration(125000 * (d + 1));
            usage.getDates().add(past);
        }
        // The usage is saved before AppRun starts, so the start-up report can find it.
        SerializableFileCache.getInstance().saveObject(usage, "USER_APP_TIME");

        AppRun app = new AppRun();
        assertTrue(app.toMain() instanceof MainActivity);
        app.settle(1500);
        assertNull("the stand-in took the report, so the past days are dropped", AppUsageTracker.buildUsageReport());
        assertEquals("both past days arrive, in minutes", "{\"" + days[0] + "\":3,\"" + days[1] + "\":5}",
                StandIn.get(StandIn.httpBase() + "/standin/usage?who=" + AppUtil.getTerminalUid()).trim());

        Activity splash = app.launch();
        app.settle(1800);
        splash.findViewById(R.id.time_tv).performClick();
        // A tap on the countdown finishes the splash at once, without waiting for the timer.
        assertTrue(splash.isFinishing());
        assertTrue(app.settle(400) instanceof MainActivity);
    }

    @Test
    public void tappingAnAdWhoseLinkIsNeitherAPageNorDataGoesOnToMain() throws Exception {
        AppRun app = new AppRun();
        assertTrue(app.toMain() instanceof MainActivity);
        app.settle(2000);
        BannerBean cached = (BannerBean) SerializableFileCache.getInstance().loadObject("launchadbean ");
        assertNotNull(cached);
        cached.setmLinkAddress("/oss/html/versiontwo/index.html#/activity");
        // Saving under the same key replaces the cached ad, so the next launch shows it with this
        // link.
        SerializableFileCache.getInstance().saveObject(cached, "launchadbean ");

        Activity splash = app.launch();
        app.settle(1800);
        // The tap must still lead to main within a second.
        splash.findViewById(R.id.launch_layout).performClick();
        assertTrue(app.settle(1000) instanceof MainActivity);
    }

    @Test
    public void turningTheDeviceOnTheSplashOpensTheNextScreenOnlyOnce() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        // One second of looper time passes on the splash before the device is turned.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        // a turn of the device destroys the splash and starts a new one in its place
        ((ActivityController<?>) AppRun.field(app, "current")).recreate();
        int started = 0;
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            // Drains every start AppRun recorded during this step, counting each one.
            while (AppRun.nextStarted() != null) {
                started++;
            }
            // A short real sleep between steps gives work running off the main looper time to post
            // back.
            Thread.sleep(50);
        }
        // The 25 steps of 200 ms cover 5 s of looper time, and over all of it exactly one next
        // screen may start.
        assertEquals(1, started);
    }
}
