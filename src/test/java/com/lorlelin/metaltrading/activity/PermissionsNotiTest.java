package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/**
 * Privacy notice: its two links open the privacy and registration pages on the server; it is
 * asked again on every start until accepted, and not after. (Declining ends the process.)
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsNotiTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void theLinksOpenThePrivacyAndRegistrationPagesAndTheNoticeIsAskedUntilAccepted() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        Activity notice = app.settle(5000);
        assertTrue(notice instanceof PermissionsNotiActivity);

        TextView desc = (TextView) notice.findViewById(R.id.tv_desc);
        Spanned text = (Spanned) desc.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String base = StandIn.httpBase();
        String[][] expected = {{"隐私权政策", "/oss/html/versiontwo/index.html#/privacy"},
                {"注册协议", "/oss/html/autd/000000/index.html#/registerProtocol"}};
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(desc);
            Intent page = AppRun.nextStarted();
            assertEquals(H5ContainerActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(expected[i][0], page.getStringExtra("title"));
            assertEquals(base + expected[i][1], page.getStringExtra("url"));
        }

        // not accepted: the next start asks again
        app.launch();
        notice = app.settle(5000);
        assertTrue(notice instanceof PermissionsNotiActivity);
        notice.findViewById(R.id.tv_go).performClick();
        assertTrue(app.settle(2000) instanceof MainActivity);

        // accepted: the next start goes straight to the main screen
        app.launch();
        assertTrue(app.settle(5000) instanceof MainActivity);
    }
}
