package com.lorlelin.metaltrading.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.activity.CommunityQAActivity;
import com.lorlelin.metaltrading.activity.MainActivity;
import com.lorlelin.metaltrading.activity.OfficialAnnouncementActivity;
import com.lorlelin.metaltrading.activity.TeacherLivePlayerActivity;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import com.lorlelin.metaltrading.utils.AppUtil;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIn;

/**
 * In-app messages on the common MQTT channel (MQTT2Service's CommonPushChannel), published
 * by the stand-in's broker to the app's terminal topic, each with the effect the handler gives it.
 * One app per JVM: its terminal uid (the MQTT client id) lives in a JVM-wide config, so a second
 * app in the same JVM would contend with the first for it (hence the rules in their own class).
 */
@RunWith(RobolectricTestRunner.class)
public class InAppMessagesTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void pushedMessagesRaiseTheUnreadBadgeThePopupsAndTheStoredFlags() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = toMainWithChannel(app);
        View my = Screens.tab(app, main, MainTabEnum.MY);
        TextView badge = (TextView) my.findViewById(R.id.tv_red_point2);
        assertNotEquals(View.VISIBLE, badge.getVisibility());

        // 3000: a new chat message (the stand-in pushes it when the service desk answers); the app
        // fetches the chat, stores the answer as unread and the My tab shows the count.
        Screens.api("101552", "talk_content=hello&terminal_uid=" + AppUtil.getTerminalUid());
        for (int i = 0; i < 40 && badge.getVisibility() != View.VISIBLE; i++) {
            app.settle(250);
        }
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        // a second answer counts once more; the first, fetched again with it, is not counted again
        Screens.api("101552", "talk_content=again&terminal_uid=" + AppUtil.getTerminalUid());
        for (int i = 0; i < 40 && "1".equals(badge.getText().toString()); i++) {
            app.settle(250);
        }
        app.settle(1000);
        assertEquals("2", badge.getText().toString());

        // 6000: an official notice pops up and shows in the main screen's notice bar; "查看" opens the announcements.
        push("{\"term_noti_msg_type\":6000,\"client_mail_id\":\"m1\",\"title\":\"周末系统维护\"}");
        assertTrue(dialogShowing("周末系统维护"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_notimsg).getVisibility());
        assertEquals("周末系统维护", ((TextView) main.findViewById(R.id.tv_content)).getText().toString());
        Screens.clickInLatestDialog("查看");
        assertEquals(OfficialAnnouncementActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

        // 3010: a platform popup about a product; "查看" opens that product's chart.
        push("{\"term_noti_msg_type\":3010,\"prod\":\"Ag(T+D)\",\"title\":\"白银延期价格到达提醒\"}");
        assertTrue(dialogShowing("白银延期价格到达提醒"));
        Screens.clickInLatestDialog("查看");
        Intent chart = AppRun.nextStarted();
        assertEquals("Ag(T+D)", ((TDQuoteBean) chart.getSerializableExtra("quoteBean")).getProdcode());

        // 7003: a team's trade status is kept for the Q&A room under the team number and offered.
        push("{\"term_noti_msg_type\":7003,\"war_team_no\":\"T900\",\"content\":\"战队已平仓黄金延期\"}");
        assertTrue(dialogShowing("战队已平仓黄金延期"));
        AppConfig config = AppConfig.getInstance(GoldApplication.getInstance());
        assertEquals("战队已平仓黄金延期", config.getConfigValue("T900"));
        assertEquals("1", config.getConfigValue("community_qa_is_visibility"));
        Screens.clickInLatestDialog("查看");
        Intent qa = AppRun.nextStarted();
        assertEquals(CommunityQAActivity.class.getName(), qa.getComponent().getClassName());
        assertEquals("T900", qa.getStringExtra("ycwar_team_no"));
        assertEquals("trade", qa.getStringExtra("CommunityQAActivity_type"));

        // 7002: a new question in a team's Q&A room; the app fetches the Q&A (101295) and, outside
        // the room, offers it; "查看" opens the room of the fetched question's team.
        Screens.api("101294", "war_team_no=T01&talk_content=" + java.net.URLEncoder.encode("今天还能加仓吗", "UTF-8"));
        push("{\"term_noti_msg_type\":7002,\"war_team_no\":\"T01\",\"content\":\"今天还能加仓吗\"}");
        assertTrue(dialogShowing("今天还能加仓吗"));
        Screens.clickInLatestDialog("查看");
        Intent room = AppRun.nextStarted();
        assertEquals(CommunityQAActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("T01", room.getStringExtra("ycwar_team_no"));
        assertEquals("im", room.getStringExtra("CommunityQAActivity_type"));

        // 7005: a live broadcast starts; "观看" takes a logged-in user into that live room.
        push("{\"term_noti_msg_type\":7005,\"webcast_programme_id\":\"P7\",\"webcast_id\":\"W7\",\"disableSendMsg\":1}");
        assertTrue(dialogShowing("直播开始啦"));
        Screens.clickInLatestDialog("观看");
        Intent live = AppRun.nextStarted();
        assertEquals(TeacherLivePlayerActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("W7", live.getStringExtra(TeacherLivePlayerActivity.EXTRA_WEBCAST_ID));
    }

    /**
     * Logged in on the main screen with MQTT2Service started; returns once the common channel
     * delivers: a game-status message (7004) sets the app's game flag.
     */
    static MainActivity toMainWithChannel(AppRun app) throws Exception {
        Screens.loggedInMain(app, "13800000001", "abc12345");
        while (!(app.current() instanceof MainActivity)) {
            app.back();
        }
        app.startServices();
        AppConfig config = AppConfig.getInstance(GoldApplication.getInstance());
        assertNotEquals("1", config.getConfigValue("game_content"));
        for (int i = 0; i < 60 && !"1".equals(config.getConfigValue("game_content")); i++) {
            push("{\"term_noti_msg_type\":7004,\"content\":\"大赛开始\"}");
            app.settle(500);
        }
        assertEquals("1", config.getConfigValue("game_content"));
        return (MainActivity) app.current();
    }

    static void push(String json) {
        StandIn.publish("terminal/" + AppUtil.getTerminalUid(), json);
    }

    static boolean dialogShowing(String text) throws InterruptedException {
        return dialogShowing(text, 10000);
    }

    /** Whether a showing dialog has this text, waiting up to ms for it (the main looper runs). */
    static boolean dialogShowing(String text, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && AppRun.findText(d.getWindow().getDecorView(), text) != null) {
                    return true;
                }
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return false;
    }
}
