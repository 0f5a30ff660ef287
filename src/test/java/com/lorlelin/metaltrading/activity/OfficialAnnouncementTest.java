/*
 * Walks from the My tab to the message centre and then to official announcements, and checks that
 * the server's notice title is listed with a formatted time rather than a bare number.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** My tab, message centre, official announcements: the server's notices are listed. */
@RunWith(RobolectricTestRunner.class)
public class OfficialAnnouncementTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void theAnnouncementsListShowsTheServersNotices() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        Activity notice = app.settle(2000);
        app.login("13800000001", "abc12345");
        notice.findViewById(R.id.tv_go).performClick();
        Activity main = app.settle(2000);

        // Index 4 is the My tab here, and msg_center is its message-centre row.
        app.onTab(main, 4, R.id.msg_center).performClick();
        Activity centre = app.settle(2000);
        assertTrue(AppRun.describe(centre.getWindow().getDecorView()), centre instanceof MessageCenterActivity);
        // officall_noti is the layout id as spelled in the resources.
        centre.findViewById(R.id.officall_noti).performClick();
        Activity list = app.settle(2000);
        assertTrue(list instanceof OfficialAnnouncementActivity);
        View root = list.getWindow().getDecorView();
        assertNotNull(AppRun.describe(root), AppRun.findText(root, "系统维护公告"));
        // the notice's time, not its publish time as a number
        assertFalse(AppRun.rowText(root, "系统维护公告", R.id.tv_time).matches("[0-9.]+"));
    }
}
