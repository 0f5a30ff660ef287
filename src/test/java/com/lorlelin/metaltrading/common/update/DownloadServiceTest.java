/*
 * Tests the update download from server offer to saved file. The class setup copies the StandIn
 * seed files to a temp directory, raises the offered terminal version, sets the status to 0, and
 * starts the server on that copy. The first test clicks 确认升级 and picks the DownloadService start
 * out of the queued service starts. It then runs the service by hand and polls its static
 * isDownload flag until the file is saved, and checks the file size and that no view activity or
 * notification 0 follows. The second test passes onStartCommand a null intent and expects the
 * service to stop itself.
 */
package com.lorlelin.metaltrading.common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.common.Constants;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import standin.StandIn;

/**
 * When the server offers a newer version, 确认升级 starts DownloadService, which downloads
 * the APK from the stand-in; a package not signed like the app is not installed.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /** The stand-in's seed data with a newer client version (optional update) on offer. */
    @BeforeClass
    public static void server() throws Exception {
        // The working directory must contain this seed directory; only plain files are copied and
        // subdirectories are skipped.
        File seed = new File("stubs/server/java/standin/data");
        // Editing a temp copy leaves the seed files untouched, so every run starts from the same
        // data.
        Path dir = Files.createTempDirectory("standin-update");
        for (File f : seed.listFiles()) {
            if (f.isFile()) {
                Files.copy(f.toPath(), dir.resolve(f.getName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Path props = dir.resolve("server.properties");
        // The literal replace acts only if the seed holds exactly 10040080; otherwise the text is
        // written back unchanged and the version check in the test fails. The regex sets any
        // single-digit status to 0.
        String text = new String(Files.readAllBytes(props), StandardCharsets.UTF_8)
                .replace("version.terminal_version=10040080", "version.terminal_version=10040090")
                .replaceAll("version.status=\\d", "version.status=0");
        Files.write(props, text.getBytes(StandardCharsets.UTF_8));
        // Points standin.data at the edited copy before ensureStarted is called.
        System.setProperty("standin.data", dir.toString());
        StandIn.ensureStarted();
    }

    @Test
    public void confirmingTheUpdateDownloadsTheApkFromTheServer() throws Exception {
        AppRun app = new AppRun();
        Screens.mainScreen(app);
        Screens.clickInLatestDialog("确认升级");
        // the app also runs its MQTT service; the download is the service started with the APK
        Intent started;
        // getNextStartedService returns one queued start per call, so the loop steps past other
        // services until DownloadService's; a null means the queue ran out and fails the
        // assertion.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("DownloadService started", started);
        } while (!DownloadService.class.getName().equals(started.getComponent().getClassName()));
        // The url extra is built from the server base, and the version extra is the one raised in
        // setup.
        assertEquals(StandIn.httpBase() + "/files/app-release.apk", started.getStringExtra("url"));
        assertEquals("10040090", started.getStringExtra("version"));

        // create() alone must already set isDownload; the start command has not been delivered
        // yet.
        DownloadService service = Robolectric.buildService(DownloadService.class, started).create().get();
        assertTrue(DownloadService.isDownload);
        // The captured intent is delivered by hand with startId 1.
        service.onStartCommand(started, 0, 1);
        // The expected file name is the save path prefix, GoldTrading_, the version extra and
        // .apk.
        File apk = new File(Constants.UPDATE_APK_SAVE_PATH + "GoldTrading_10040090.apk");
        // Waits up to 15000 ms for isDownload to clear, idling the main looper on each 50 ms pass
        // so work posted to it runs; on timeout the loop falls through to the assertions.
        long end = System.currentTimeMillis() + 15000;
        while (DownloadService.isDownload && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One more idle runs work posted after the flag cleared.
        ShadowLooper.idleMainLooper();
        assertFalse("download finished", DownloadService.isDownload);
        // File.length is 0 for a missing file, so this also checks that the file exists.
        assertEquals(65536, apk.length());
        // the placeholder is not signed like the app: no installer is opened
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Passes when nothing was started or the started activity is not a view intent; the
        // message shows whatever was started.
        assertTrue(String.valueOf(next), next == null || !Intent.ACTION_VIEW.equals(next.getAction()));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(null, shadowOf(nm).getNotification(0));
    }

    @Test
    public void restartedWithoutItsIntentTheServiceStopsInsteadOfCrashing() throws Exception {
        // the system restarts a sticky service killed mid-download with a null intent
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // startId 2 with a null intent; the test requires stopSelf, not an exception.
        service.onStartCommand(null, 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
