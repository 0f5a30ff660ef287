/*
 * Opens the live room from a logged-in main screen, then publishes to the room's group topic
 * through StandIn and reads the IM fragment's input field, the message list and the shown dialogs.
 * The first mute step also proves the room's subscription is live, and every later group publish
 * relies on that. The last part pushes to the terminal topic instead and checks which dialogs the
 * room lets through.
 */
package com.lorlelin.metaltrading.common;

import static com.lorlelin.metaltrading.common.InAppMessagesTest.dialogShowing;
import static com.lorlelin.metaltrading.common.InAppMessagesTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.activity.TeacherLivePlayerActivity;
import com.lorlelin.metaltrading.fragment.PhotosWordsImFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/**
 * In-app messages in the live room: the room subscribes the common channel to its group topic
 * (live_IM_SUBSCRIBE); mute switches (7006) and text-live messages (7000) arrive there, a live
 * notice (7001) pops up only in the room, and the "live has started" prompt (7005) is not shown in it.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppLiveRoomMessagesTest {

    /**
     * The group topic the room subscribes the common channel to; a publish here only reaches the
     * app once that subscription exists.
     */
    private static final String GROUP = "group.webcast_";

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void theRoomGetsMutingTextLiveAndNoticesButNoStartPrompt() throws Exception {
        AppRun app = new AppRun();
        InAppMessagesTest.toMainWithChannel(app);
        // app.current() is the main screen that toMainWithChannel returns; the next settle then
        // hands back whatever activity is in front after 3 s.
        ActivityNavigator.dispatchBannerAction(28, app.current(), null);
        Activity room = app.settle(3000);
        assertTrue(room instanceof TeacherLivePlayerActivity);
        // get(0) takes the first PhotosWordsImFragment, so the room must host at least one for
        // this to work.
        TextView hint = (TextView) app.fragments(PhotosWordsImFragment.class).get(0).getView().findViewById(R.id.edit_im_text);

        // Republishes the mute (disableSendMsg 0) every 500 ms, up to 40 times (about 20 s),
        // because the room may not be subscribed when the first publish goes out; the loop stops
        // as soon as the field disables.
        for (int i = 0; i < 40 && hint.isEnabled(); i++) {
            StandIn.publish(GROUP, "{\"term_noti_msg_type\":7006,\"disableSendMsg\":0}");
            app.settle(500);
        }
        assertEquals("直播间禁言中...", hint.getText().toString());
        assertFalse(hint.isEnabled());
        // One publish is enough now that the subscription is proven; disableSendMsg 1 is then
        // awaited for up to 40 × 250 ms = 10 s.
        StandIn.publish(GROUP, "{\"term_noti_msg_type\":7006,\"disableSendMsg\":1}");
        for (int i = 0; i < 40 && !hint.isEnabled(); i++) {
            app.settle(250);
        }
        assertEquals("请文明发言", hint.getText().toString());

        StandIn.publish(GROUP, "{\"term_noti_msg_type\":7000,\"talk_type\":1,\"talk_content\":\"金价突破前高\","
                + "\"spokes_man_name\":\"陈老师\",\"spokes_man_no\":\"T1\",\"lecturer_flag\":\"1\",\"create_date\":"
                + System.currentTimeMillis() + "}");
        View found = null;
        // Lays the room out on each pass so the list binds its new row before findText searches
        // the decor view.
        for (int i = 0; i < 40 && found == null; i++) {
            app.settle(250);
            Screens.layout(room);
            found = AppRun.findText(room.getWindow().getDecorView(), "金价突破前高");
        }
        assertNotNull(AppRun.describe(room.getWindow().getDecorView()), found);

        // The 7005 goes out first: messages arrive in order, so once the 7001 notice shows, the
        // 7005 has been handled, and the zero-wait check below can be trusted.
        push("{\"term_noti_msg_type\":7005,\"webcast_programme_id\":\"P7\",\"webcast_id\":\"W7\",\"disableSendMsg\":1}");
        push("{\"term_noti_msg_type\":7001,\"title\":\"今晚八点加播非农解读\"}");
        assertTrue(dialogShowing("今晚八点加播非农解读"));
        assertTrue(dialogShowing("直播公告", 0));
        assertFalse(dialogShowing("直播开始啦", 0));
    }
}
