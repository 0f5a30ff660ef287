/*
 * Pushes five messages the handler should ignore, then a 6000 notice as a marker, all on the
 * terminal topic of an app on the main screen with the channel up. After the marker shows, each
 * ignored text is checked with a zero wait.
 */
package com.lorlelin.metaltrading.common;

import static com.lorlelin.metaltrading.common.InAppMessagesTest.dialogShowing;
import static com.lorlelin.metaltrading.common.InAppMessagesTest.push;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorlelin.metaltrading.AppRun;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** The common channel's handler drops unknown codes and the pushes its rules turn away. */
@RunWith(RobolectricTestRunner.class)
public class InAppMessageRulesTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void unknownCodesIncompletePopupsAndLiveNoticesOutsideTheRoomShowNothing() throws Exception {
        AppRun app = new AppRun();
        InAppMessagesTest.toMainWithChannel(app);
        push("{\"term_noti_msg_type\":9999,\"title\":\"未知消息\"}");
        push("{\"title\":\"没有类型\"}");
        // A 3010 without the prod field.
        push("{\"term_noti_msg_type\":3010,\"title\":\"缺少品种\"}");
        // A 7005 without webcast_programme_id.
        push("{\"term_noti_msg_type\":7005,\"webcast_id\":\"W8\",\"disableSendMsg\":0}");
        // A 7001 outside the live room.
        push("{\"term_noti_msg_type\":7001,\"title\":\"直播间公告\"}");
        // Messages arrive in order: once this one shows, the ones before it have been handled.
        push("{\"term_noti_msg_type\":6000,\"client_mail_id\":\"m2\",\"title\":\"最后一条\"}");
        assertTrue(dialogShowing("最后一条"));
        // The list includes the dialog titles a 7005 or 7001 would show, not only the pushed
        // texts.
        for (String text : new String[]{"未知消息", "没有类型", "缺少品种", "直播开始啦", "直播间公告", "直播公告"}) {
            assertFalse(text, dialogShowing(text, 0));
        }
    }
}
