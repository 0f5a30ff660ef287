package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.fragment.LiveKLineFragment;
import com.lorlelin.metaltrading.fragment.MySubscribeFragment;
import com.lorlelin.metaltrading.quotation.bean.HqSimMinute;
import com.lorlelin.metaltrading.quotation.bean.HqTimesEntity;
import com.lorlelin.metaltrading.quotation.times.HqFstView;
import com.lorlelin.metaltrading.service.PollingService;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/**
 * The older screens (the Retrofit API), which no route opens, started with the extras their
 * callers pass: each opens and shows its views from the stand-in's older API.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
        // On a device (Dalvik) Retrofit hands its answers to the main thread, where the screens use them.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void eachOpensWithItsCallersExtras() throws Exception {
        AppRun app = new AppRun();
        Activity main = app.toMain();
        // As on a device, LiveActivity's bindService is answered by the PollingService.
        Application a = RuntimeEnvironment.getApplication();
        shadowOf(a).setComponentNameAndServiceForBindService(new ComponentName(a, PollingService.class),
                Robolectric.buildService(PollingService.class).create().get().onBind(new Intent(a, PollingService.class)));

        // LiveHelper: the live type and programme; the K-line fragment is added, quotes are polled
        Activity live = app.start(LiveActivity.class, new Intent(main, LiveActivity.class)
                .putExtra(LiveActivity.EXTRA_LIVE_TYPE, 2).putExtra(LiveActivity.EXTRA_PRO_ID, "P1"));
        app.settle(2500);
        assertTrue(app.fragments(LiveKLineFragment.class).get(0).isAdded());
        assertTrue(live.findViewById(R.id.aliplayer).isShown());
        // its minute chart: a first minute with no trade (price 0) is left out of the range's low
        HqFstView fst = (HqFstView) live.findViewById(R.id.zsfstview);
        List<HqTimesEntity> mins = new ArrayList<>();
        for (double p : new double[]{0, 100, 101}) {
            HqTimesEntity m = new HqTimesEntity();
            m.setNowPrice(p);
            m.setAvgPrice(p);
            mins.add(m);
        }
        HqSimMinute minute = new HqSimMinute();
        minute.setTimesEntities(mins);
        minute.setTotalnum(3);
        minute.setClose(100);
        fst.setTimesList(minute, null, new DecimalFormat("0.00"));
        assertEquals(99.0, (double) AppRun.field(fst, "min"), 0.001);

        // GoldTeachFragment: the teacher's tid; the older player shows
        Activity gold = app.start(GoldTeacherDetailActivity.class, new Intent(main, GoldTeacherDetailActivity.class)
                .putExtra(GoldTeacherDetailActivity.EXTRA_TID, "T1"));
        app.settle(1000);
        assertTrue(gold.findViewById(R.id.aliplayer) instanceof com.lorlelin.metaltrading.widget.aliplayer.AliPlayer);

        // MySubscribeFragment: the teachers to display
        Activity more = app.start(MoreTeacherActivity.class, new Intent(main, MoreTeacherActivity.class)
                .putExtra(MoreTeacherActivity.EXTRA_REQUEST_TARGET, MySubscribeFragment.TAG_DISPLAY_TEACHER));
        app.settle(1000);
        AppRun.shows(more, "当周收益榜", "当周人气榜");

        // TeacherCommentAdapter: the post's content id; the post and its comment
        Activity comments = app.start(TeacherCommentActivity.class, new Intent(main, TeacherCommentActivity.class)
                .putExtra(TeacherCommentActivity.EXTRA_CONT_ID, "a1001"));
        app.settle(1000);
        AppRun.shows(comments, "陈老师", "美联储维持利率不变，市场关注后续通胀数据。");
        assertEquals(2, ((RecyclerView) comments.findViewById(R.id.lst_comment)).getAdapter().getItemCount());

        // the older splash goes on to the main screen
        app.start(WelcomeActivity.class, new Intent(main, WelcomeActivity.class));
        assertTrue(app.settle(4000) instanceof MainActivity);
    }

    /** GoldTeacherDetailActivity: left and shown again before any video played, its play button still offers play. */
    @Test
    public void theTeachersPlayerStaysReadyToPlayAfterTheScreenComesBack() throws Exception {
        AppRun app = new AppRun();
        Activity main = app.toMain();
        org.robolectric.android.controller.ActivityController<GoldTeacherDetailActivity> screen = Robolectric
                .buildActivity(GoldTeacherDetailActivity.class, new Intent(main, GoldTeacherDetailActivity.class)
                        .putExtra(GoldTeacherDetailActivity.EXTRA_TID, "T1"))
                .create();
        Activity gold = screen.get();
        // the player's surface is there, as on a device
        android.view.SurfaceView surface = gold.findViewById(R.id.video_view);
        for (android.view.SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        screen.start().postCreate(null).resume().visible();
        app.settle(1000);
        screen.pause().stop().restart().start().resume();
        app.settle(500);
        android.widget.ImageView play = gold.findViewById(R.id.aliplayer).findViewById(R.id.iv_play);
        assertEquals("nothing plays, so the button still offers play", R.drawable.ic_player_play,
                shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theNicknameScreenOpensWithACurrentNameLongerThanItsField() throws Exception {
        AppRun app = new AppRun();
        Activity main = app.toMain();
        // PersonalInfoActivity passes the user's name; eight Chinese characters weigh 16, over the field's 14
        Activity nick = app.start(EditNicknameActivity.class, new Intent(main, EditNicknameActivity.class)
                .putExtra(EditNicknameActivity.EXTRA_NAME, "黄金白银交易达人"));
        EditText name = (EditText) nick.findViewById(R.id.et_name);
        assertEquals("黄金白银交易达", name.getText().toString());
        assertEquals(7, name.getSelectionEnd());
    }

    @Test
    public void aReplyOnTheRepliesPageIsSentThoughItsCommentDidNotLoad() throws Exception {
        AppRun app = new AppRun();
        Activity main = app.toMain();
        // TeacherCommentActivity: the comment's id and the post's content id; the stand-in does not
        // serve the comment with its replies, so the page shows none
        Activity replies = app.start(SubCommentDetailActivity.class, new Intent(main, SubCommentDetailActivity.class)
                .putExtra(SubCommentDetailActivity.EXTRA_COMMENT_ID, "c1")
                .putExtra(SubCommentDetailActivity.EXTRA_CONT_ID, "a1001"));
        app.settle(1000);
        EditText input = replies.findViewById(R.id.et_comment);
        input.setText("同意");
        int toasts = ShadowToast.shownToastCount();
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        app.settle(1000);
        assertFalse(replies.isFinishing());
        assertEquals("the reply goes to the server, whose answer shows", toasts + 1, ShadowToast.shownToastCount());
    }
}
