package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** Job 42: the live-room banner sends a guest to register and opens the room now live for a user. */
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
        ActivityNavigator.dispatchBannerAction(28, app.current(), null);
        assertTrue(app.settle(1500) instanceof RegistActivity);

        app.login("13800000001", "abc12345");
        ActivityNavigator.dispatchBannerAction(28, app.current(), null);
        Activity room = app.settle(3000);
        assertTrue(room instanceof TeacherLivePlayerActivity);
        assertEquals("午间行情直播", ((TextView) room.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals("陈老师", ((TextView) room.findViewById(R.id.tv_teacher_name)).getText().toString());
    }
}
