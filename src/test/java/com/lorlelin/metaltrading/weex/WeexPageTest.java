package com.lorlelin.metaltrading.weex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.activity.CustomerInvitationActivity;
import com.lorlelin.metaltrading.activity.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/**
 * The manager's customer pages open as Weex pages: from the server's agentment address, or
 * from the downloaded template when one is on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexPageTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void customerPagesRenderFromTheServerOrFromADownloadedTemplate() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.loggedInMain(app, "13900000001", "abc12345");
        // no route calls Nav.openInvitationOrLogin, so the manager's invitation screen is started by intent
        Activity invite = app.start(CustomerInvitationActivity.class, new Intent(main, CustomerInvitationActivity.class));

        invite.findViewById(R.id.my_opened_customer).performClick();
        Activity page = app.settle(1500);
        assertTrue(page.getClass().getName(), page instanceof WeexEntryActivity);
        View shown = page.getWindow().getDecorView();
        String address = StandIn.httpBase() + "/10040080/agentment/dist/webviews/client/index.js";
        assertNotNull(AppRun.describe(shown), AppRun.findText(shown, address));
        // the title the caller gives shows in the bar
        assertNotNull(AppRun.describe(shown), AppRun.findText(shown, "我的客户"));

        File local = new File(GoldApplication.getInstance().getFilesDir(),
                "weex_templates/agentment/dist/webviews/latent-guests/index.js");
        assertTrue(local.getParentFile().mkdirs() || local.getParentFile().isDirectory());
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write("// latent guests bundle".getBytes(StandardCharsets.UTF_8));
        }
        invite.findViewById(R.id.my_unopened_customer).performClick();
        page = app.settle(1500);
        assertTrue(page instanceof WeexEntryActivity);
        shown = page.getWindow().getDecorView();
        // the downloaded template is rendered instead of the server's address (its text is read
        // through a path relative to the process's working directory, "/" on a device)
        assertNotNull(AppRun.describe(shown), AppRun.findText(shown, "file://" + local.getAbsolutePath()));
    }
}
