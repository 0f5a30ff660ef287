/*
 * Logs in as 13900000001 on the first screen after launch and goes to main through its tv_go view.
 * From tab 4 it opens the tools page, the opened and unopened client lists and the chat list,
 * finding text with AppRun.findText. The unopened list is opened a second time to see a status
 * change made through a popup.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandIn;

/** An account manager's tools list the opened clients the server assigns to them; no chats yet. */
@RunWith(RobolectricTestRunner.class)
public class ManagerToolsTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void theManagersPagesListTheirClients() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        Activity notice = app.settle(2000);
        app.login("13900000001", "abc12345");
        // Login happens before tv_go is tapped, so the main screen it opens is already logged in.
        notice.findViewById(R.id.tv_go).performClick();
        Activity main = app.settle(2000);

        // Tab 4's faq view is expected to open HandlerActivity, the tools page.
        app.onTab(main, 4, R.id.faq).performClick();
        Activity tools = app.settle(2000);
        assertTrue(tools instanceof HandlerActivity);
        assertNotNull(AppRun.findText(tools.findViewById(R.id.my_opened_customer), "已开户"));
        tools.findViewById(R.id.my_opened_customer).performClick();
        Activity opened = app.settle(2500);
        assertTrue(opened instanceof CustomerOpenAccountActivity);
        View root = opened.getWindow().getDecorView();
        // AppRun.describe(root) serves only as the assertion's failure message.
        assertNotNull(AppRun.describe(root), AppRun.findText(root, "张三"));
        assertNotNull(AppRun.describe(root), AppRun.findText(root, "13800000001"));
        // the same client, who has a real account, is not among the unopened ones
        tools.findViewById(R.id.my_unopened_customer).performClick();
        Activity unopened = app.settle(2500);
        // Both lists use CustomerOpenAccountActivity, and unopened != opened confirms that a new
        // instance was started.
        assertTrue(unopened instanceof CustomerOpenAccountActivity && unopened != opened);
        assertNull(AppRun.describe(unopened.getWindow().getDecorView()), AppRun.findText(unopened.getWindow().getDecorView(), "13800000001"));
        // 新手上路, not yet opened, is marked 有意向; the list shows it when it opens again
        AppRun.findText(unopened.getWindow().getDecorView(), "未沟通").performClick();
        // The status choices appear in the latest popup window, and picking 有意向 there is expected
        // to change the status on the server.
        AppRun.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "有意向").performClick();
        app.settle(1500);
        // The list is opened afresh from the tools page, so the status shown is read again rather
        // than kept from the screen above.
        tools.findViewById(R.id.my_unopened_customer).performClick();
        assertNotNull(AppRun.findText(app.settle(2500).getWindow().getDecorView(), "有意向"));

        // Tab 4's im_customer view opens the chat list, which for this manager has no records yet.
        app.onTab(main, 4, R.id.im_customer).performClick();
        Activity chats = app.settle(2500);
        assertTrue(chats instanceof CustomerCommunicationActivity);
        assertNotNull(AppRun.findText(chats.getWindow().getDecorView(), "暂无客户沟通记录"));
    }
}
