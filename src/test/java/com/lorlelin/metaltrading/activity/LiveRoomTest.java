/*
 * Checks banner action 28. For a guest it leads to RegistActivity, and after login it leads to
 * TeacherLivePlayerActivity, showing the programme title and teacher the server returns. Two
 * comments are then sent in a row through the room's PhotosWordsImFragment, and the second is
 * expected to be refused as too frequent.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.fragment.PhotosWordsImFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/** The live-room banner sends a guest to register and opens the room now live for a user, who can talk there. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void aGuestMustRegisterAndAUserSeesTheLiveProgramme() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        app.settle(2000);
        // Before any login, action 28 with no extra argument must land on the registration screen.
        ActivityNavigator.dispatchBannerAction(28, app.current(), null);
        assertTrue(app.settle(1500) instanceof RegistActivity);

        app.login("13800000001", "abc12345");
        ActivityNavigator.dispatchBannerAction(28, app.current(), null);
        Activity room = app.settle(3000);
        // The same action after login opens the live room instead.
        assertTrue(room instanceof TeacherLivePlayerActivity);
        assertEquals("午间行情直播", ((TextView) room.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals("陈老师", ((TextView) room.findViewById(R.id.tv_teacher_name)).getText().toString());

        // the room is open to talk: a message is sent; another one at once is too frequent
        PhotosWordsImFragment talk = app.fragments(PhotosWordsImFragment.class).get(0);
        TextView hint = talk.getView().findViewById(R.id.edit_im_text);
        assertEquals("请文明发言", hint.getText().toString());
        // programmeId and webcastId are read from static fields of TeacherLivePlayerActivity, so
        // the room must be open before this call.
        talk.sendComment(TeacherLivePlayerActivity.programmeId, TeacherLivePlayerActivity.webcastId, "看多黄金");
        app.settle(1500);
        // assertNotEquals passes for any other toast or none at all, so it shows only that the
        // first message was not refused as too frequent.
        assertNotEquals("发言过于频率", ShadowToast.getTextOfLatestToast());
        // This second message follows the first straight away and must draw the too-frequent
        // toast.
        talk.sendComment(TeacherLivePlayerActivity.programmeId, TeacherLivePlayerActivity.webcastId, "再看多");
        app.settle(1500);
        assertEquals("发言过于频率", ShadowToast.getTextOfLatestToast());
    }
}
