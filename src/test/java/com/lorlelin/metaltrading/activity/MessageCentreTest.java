/*
 * Opens both message centres from the My tab of a logged-in main screen. MyMessageCenterActivity
 * must show the newest AI message in its row with ai_rot visible, list that message when the row
 * is opened and hide ai_rot once the centre is opened again. MessageCenterActivity must list the
 * official notices. Text is searched under the root that window returns.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** The message centres from the My tab list the server's messages; opening a kind reads it. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * Runs Screens.layout on the activity before returning its decor view, which is the root that
     * the text search walks.
     */
    private static View window(Activity a) {
        Screens.layout(a);
        return a.getWindow().getDecorView();
    }

    @Test
    public void myMessagesShowTheNewestPerKindAndOpeningAKindClearsItsDot() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        View my = Screens.tab(app, main, MainTabEnum.MY);
        my.findViewById(R.id.message_center).performClick();
        Activity centre = app.settle(1500);
        assertTrue(centre instanceof MyMessageCenterActivity);
        assertEquals("黄金T+D日线出现看多信号，请关注。", ((TextView) centre.findViewById(R.id.tv_desc_ai)).getText().toString());
        // ai_rot is visible at first, and the end of the test expects it GONE once this kind has
        // been opened.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ai_rot).getVisibility());
        // Finding tv_desc_ai inside layout_special_action ties that text to the row clicked next.
        assertNotNull("the newest AI message shows in its kind's row",
                centre.findViewById(R.id.layout_special_action).findViewById(R.id.tv_desc_ai));

        centre.findViewById(R.id.layout_special_action).performClick();
        Activity list = app.settle(1500);
        assertTrue(list instanceof TaskAndSubMsgListActivity);
        // window(list) is called twice, once for the failure message and once for the search, and
        // it lays the screen out each time.
        assertNotNull(AppRun.describe(window(list)), AppRun.findText(window(list), "黄金T+D日线出现看多信号，请关注。"));

        // The same My tab view is clicked again, starting a fresh centre that reads the message
        // state anew.
        my.findViewById(R.id.message_center).performClick();
        Activity again = app.settle(1500);
        assertTrue(again instanceof MyMessageCenterActivity);
        assertEquals(View.GONE, again.findViewById(R.id.ai_rot).getVisibility());
    }

    @Test
    public void systemMessagesListTheOfficialNotices() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        Screens.tab(app, main, MainTabEnum.MY).findViewById(R.id.msg_center).performClick();
        Activity centre = app.settle(1500);
        assertTrue(centre instanceof MessageCenterActivity);
        // officall_noti opens OfficialAnnouncementActivity, whose list must hold the notice title.
        centre.findViewById(R.id.officall_noti).performClick();
        Activity notices = app.settle(1500);
        assertTrue(notices instanceof OfficialAnnouncementActivity);
        assertNotNull(AppRun.describe(window(notices)), AppRun.findText(window(notices), "系统维护公告"));
    }
}
