/*
 * Logs in, opens customer service from the fifth main tab and sends a text and a gallery picture.
 * The picture comes back through a faked activity result. The test then closes the chat and opens
 * it again, so the message and the service answer must both come from the history the server sends
 * back.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** A message and a picture to customer service show; reopened, the history from the server has the message and the answer. */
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

        // onTab finds the im_service view on tab index 4 of the main screen, and tapping it opens
        // the chat.
        app.onTab(main, 4, R.id.im_service).performClick();
        Activity im = app.settle(2500);
        assertTrue(im instanceof IMActivity);
        ((EditText) im.findViewById(R.id.et_im)).setText("请问怎么开户");
        im.findViewById(R.id.tv_send).performClick();
        app.settle(3000);
        View root = im.getWindow().getDecorView();
        assertNotNull(AppRun.describe(root), AppRun.findText(root, "请问怎么开户"));
        // a picture from the gallery shows as it is sent
        im.findViewById(R.id.iv_more).performClick();
        im.findViewById(R.id.ll_more_option).findViewById(R.id.ll_photo).performClick();
        // nextStarted returns the intent the photo option just started, which is needed to send
        // the picked result back to the chat.
        Intent pick = AppRun.nextStarted();
        File photo = File.createTempFile("pick", ".jpg");
        // A real 320×200 JPEG is written so the image-loading path has a file it can decode.
        ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // receiveResult delivers the result to the chat's onActivityResult, as if the gallery had
        // returned this file.
        shadowOf(im).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        app.settle(3000);
        // A drawable in the first iv_photo inside the message list shows the picked image was
        // loaded into the sent message.
        assertNotNull(((ImageView) im.findViewById(R.id.rv_list).findViewById(R.id.iv_photo)).getDrawable());

        im.finish();
        app.onTab(main, 4, R.id.im_service).performClick();
        // The reopened chat builds its list from the server's history, so both texts must have
        // been stored on the server.
        Activity again = app.settle(2500);
        View history = again.getWindow().getDecorView();
        assertNotNull(AppRun.describe(history), AppRun.findText(history, "请问怎么开户"));
        assertNotNull(AppRun.describe(history), AppRun.findText(history, REPLY));
    }
}
