package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** Job 49: a message to customer service shows; reopened, the history from the server has it and the answer. */
@RunWith(RobolectricTestRunner.class)
public class IMServiceTest {

    private static final String REPLY = "您好，客服已收到您的消息，稍后为您解答。";

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void aSentMessageShowsWithTheReplyAndBothAreInTheHistory() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        Activity notice = app.settle(2000);
        app.login("13800000001", "abc12345");
        notice.findViewById(R.id.tv_go).performClick();
        Activity main = app.settle(2000);

        app.onTab(main, 4, R.id.im_service).performClick();
        Activity im = app.settle(2500);
        assertTrue(im instanceof IMActivity);
        ((EditText) im.findViewById(R.id.et_im)).setText("请问怎么开户");
        im.findViewById(R.id.tv_send).performClick();
        app.settle(3000);
        View root = im.getWindow().getDecorView();
        assertNotNull(AppRun.describe(root), AppRun.findText(root, "请问怎么开户"));

        im.finish();
        app.onTab(main, 4, R.id.im_service).performClick();
        Activity again = app.settle(2500);
        View history = again.getWindow().getDecorView();
        assertNotNull(AppRun.describe(history), AppRun.findText(history, "请问怎么开户"));
        assertNotNull(AppRun.describe(history), AppRun.findText(history, REPLY));
    }
}
