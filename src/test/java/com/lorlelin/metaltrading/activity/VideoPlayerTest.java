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
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.service.FloatingWindowService;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import standin.StandIn;

/** A lesson video plays with its details, can be collected, and back hands it to the mini player. */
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
        // the lecturer and the publish date (a date, not a number)
        String teacher = ((TextView) player.findViewById(R.id.tv_teacher_name)).getText().toString();
        assertTrue(teacher, teacher.matches("陈老师   \\d{4}年\\d{2}月\\d{2}日"));
        // the other lessons' dates, not their publish times as numbers
        Screens.layout(player);
        assertTrue(AppRun.rowText(player.getWindow().getDecorView(), "如何看K线", R.id.tv_time).matches("\\d{4}-\\d{2}-\\d{2}"));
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
        // another lesson picked in the player: the mini player gets that lesson
        android.view.View row = AppRun.findText(again.getWindow().getDecorView(), "如何看K线");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        Intent floating = floatingWindowStarted();
        assertEquals("V2", floating.getStringExtra("video_id"));
        assertEquals("黄金三分钟", floating.getStringExtra("video_title"));
        assertTrue(floating.getStringExtra("video_url").endsWith("/media/lesson2.mp4"));
    }

    /** Back right after 收藏: the collect answer arrives once the player is gone and is dropped. */
    @Test
    public void backRightAfterCollectLeavesTheAppRunning() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        app.settle(2000);
        app.login("13800000002", "abc12345");

        ShadowSettings.setCanDrawOverlays(true);
        Activity player = open(app);
        player.findViewById(R.id.tv_sc).performClick();
        app.back();
        assertTrue(player.isDestroyed());
    }

    /** A teacher's recorded video (as the teacher page's video list opens it) lists the teacher's past videos; one plays when picked. */
    @Test
    public void teacherVideoListsPastVideosAndPlaysThePickedOne() throws Exception {
        AppRun app = new AppRun();
        org.robolectric.android.controller.ActivityController<TeacherVideoPlayerActivity> screen = openTeacherVideo(app);
        Activity player = screen.get();
        assertEquals("视频名: 周一复盘", ((TextView) player.findViewById(R.id.tv_video_title)).getText().toString());
        Screens.layout(player);
        android.support.v7.widget.RecyclerView past = player.findViewById(R.id.lst_vdo);
        assertEquals(2, past.getAdapter().getItemCount());
        android.view.View second = past.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("周五展望", ((TextView) second.findViewById(R.id.tv_video_title)).getText().toString());
        assertTrue(((TextView) second.findViewById(R.id.tv_time)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));

        second.performClick();
        assertEquals("视频名: 周五展望", ((TextView) player.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals("老师: 林老师", ((TextView) player.findViewById(R.id.tv_teacher_name)).getText().toString());
    }

    /** A video stopped at the mobile-data question stays stopped, its play button ready, after the screen is left and shown again. */
    @Test
    public void aVideoStoppedAtTheDataQuestionStaysStoppedWhenTheScreenComesBack() throws Exception {
        AppRun app = new AppRun();
        org.robolectric.android.controller.ActivityController<TeacherVideoPlayerActivity> screen = openTeacherVideo(app);
        Activity player = screen.get();
        // off Wi-Fi the video asks first; the user stops it
        AppRun.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "停止播放").performClick();
        android.widget.ImageView play = player.findViewById(R.id.aliplayer).findViewById(R.id.iv_play);
        assertEquals(R.mipmap.ic_player_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        screen.pause().stop().restart().start().resume();
        app.settle(500);
        assertEquals("nothing plays, so the button still offers play", R.mipmap.ic_player_play,
                shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    /** Opens the teacher's recorded video "R1" as the teacher page's video list does, its player's surface there before the video's answer is handled, as on a device. */
    private static org.robolectric.android.controller.ActivityController<TeacherVideoPlayerActivity> openTeacherVideo(AppRun app) throws Exception {
        app.launch();
        app.settle(2000);
        org.robolectric.android.controller.ActivityController<TeacherVideoPlayerActivity> screen = org.robolectric.Robolectric
                .buildActivity(TeacherVideoPlayerActivity.class, TeacherVideoPlayerActivity.newIntent(app.current(), "R1", "周一复盘"))
                .create();
        android.view.SurfaceView surface = (android.view.SurfaceView) find(screen.get().findViewById(R.id.aliplayer), android.view.SurfaceView.class);
        for (android.view.SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        screen.start().postCreate(null).resume().visible();
        app.settle(2500);
        return screen;
    }

    private static android.view.View find(android.view.View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
