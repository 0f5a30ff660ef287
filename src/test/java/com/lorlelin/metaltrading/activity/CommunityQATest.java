/*
 * Checks the Q&A room of team T01 as user 1. Sending with an empty box must add nothing. A typed
 * question must show and clear the input. Finishing the room and opening it again must show the
 * question, which can then only come from the room's reloaded history.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** A question sent in a team's Q&A room shows, and is in the room's history next time. */
@RunWith(RobolectricTestRunner.class)
public class CommunityQATest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void aSentQuestionShowsAndIsInTheHistory() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        app.settle(2000);
        app.login("13800000001", "abc12345");

        // Opens the room with the arguments T01 and im as they stand; the next line checks that
        // CommunityQAActivity is in front.
        ActivityNavigator.openCommunityQA(app.current(), "T01", "im");
        Activity room = app.settle(2500);
        assertTrue(room instanceof CommunityQAActivity);
        EditText input = (EditText) room.findViewById(R.id.et_im);
        // Sending while the box is still empty must leave no message. The check is that the
        // question text does not yet appear anywhere in the window.
        room.findViewById(R.id.tv_send).performClick();
        app.settle(1000);
        View root = room.getWindow().getDecorView();
        assertTrue(AppRun.findText(root, "今天适合开仓吗") == null);

        input.setText("今天适合开仓吗");
        room.findViewById(R.id.tv_send).performClick();
        app.settle(2000);
        // A successful send clears the input to an empty string.
        assertEquals("", input.getText().toString());
        assertNotNull(AppRun.describe(root), AppRun.findText(root, "今天适合开仓吗"));

        // Finishing the first room means the room opened next cannot reuse its views, so the
        // question found there has to come from loaded history.
        room.finish();
        ActivityNavigator.openCommunityQA(app.current(), "T01", "im");
        Activity again = app.settle(2500);
        View history = again.getWindow().getDecorView();
        assertNotNull(AppRun.describe(history), AppRun.findText(history, "今天适合开仓吗"));
    }
}
