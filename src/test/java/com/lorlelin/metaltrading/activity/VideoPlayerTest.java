package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.service.FloatingWindowService;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import standin.StandIn;

/** Job 43: a lesson video plays with its details, can be collected, and back hands it to the mini player. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    private static Activity open(AppRun app) throws Exception {
        app.current().startActivity(VideoPlayerActivity.newIntent(app.current(), "V1", "名师大讲堂"));
        Activity player = app.settle(2500);
        assertTrue(player instanceof VideoPlayerActivity);
        assertEquals("认识黄金T+D", ((TextView) player.findViewById(R.id.tv_video_title)).getText().toString());
        assertTrue(((TextView) player.findViewById(R.id.tv_teacher_name)).getText().toString().startsWith("陈老师"));
        return player;
    }

    /** The FloatingWindowService start among the services started since the last look, or null. */
    private static Intent floatingWindowStarted() {
        Intent found = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (next.getComponent() != null
                    && FloatingWindowService.class.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    @Test
    public void collectThenBackMovesPlaybackToTheFloatingWindowOnlyWithOverlayPermission() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        app.settle(2000);
        app.login("13800000001", "abc12345");

        Activity player = open(app);
        TextView collect = (TextView) player.findViewById(R.id.tv_sc);
        assertEquals("+收藏", collect.getText().toString());
        collect.performClick();
        app.settle(1500);
        assertEquals("已收藏", collect.getText().toString());

        ShadowSettings.setCanDrawOverlays(false);
        player.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(AppRun.findText(ask.getWindow().getDecorView(), "当前没有浮窗权限，是否开启"));
        AppRun.findText(ask.getWindow().getDecorView(), "取消").performClick();
        assertTrue(player.isFinishing());
        assertNull(floatingWindowStarted());

        ShadowSettings.setCanDrawOverlays(true);
        Activity again = open(app);
        again.onBackPressed();
        assertTrue(again.isFinishing());
        Intent floating = floatingWindowStarted();
        assertEquals("V1", floating.getStringExtra("video_id"));
        assertTrue(floating.getStringExtra("video_url").endsWith("/media/lesson1.mp4"));
    }
}
