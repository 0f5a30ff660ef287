/*
 * Drives the app under Robolectric against the server that StandIn starts and checks a teacher's
 * detail page and its follow button. A guest who taps follow is sent to registration, and the
 * label stays unchanged. After login, the page shows the teacher's name, introduction and hot
 * posts from the server. Each tap flips the label between "+关注" and "已关注", and reopening the page
 * shows the state read back from the server rather than kept only on screen.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

/** A teacher's profile shows the server's data; following and unfollowing toggle there. */
@RunWith(RobolectricTestRunner.class)
public class TeacherFollowTest {

    /**
     * Runs once before any test in the class, so every test finds the server up.
     */
    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void aGuestIsSentToRegisterThenFollowAndUnfollowReadBackFromTheServer() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        app.settle(2000);
        // "L001" is a teacher id the server knows; settle waits up to the given time and returns
        // the activity on top.
        ActivityNavigator.openTeacherDetail(app.current(), "L001");
        Activity guestPage = app.settle(2000);
        // A guest's tap must open RegistActivity and leave the follow label on the guest page as
        // it was.
        guestPage.findViewById(R.id.tv_teacher_right).performClick();
        assertTrue(app.settle(1500) instanceof RegistActivity);
        assertEquals("+关注", ((TextView) guestPage.findViewById(R.id.tv_teacher_right)).getText().toString());

        app.login("13800000001", "abc12345");
        ActivityNavigator.openTeacherDetail(app.current(), "L001");
        Activity page = app.settle(2000);
        assertTrue(page instanceof TeacherDetialActivity);
        assertEquals("陈老师", ((TextView) page.findViewById(R.id.tv_teacher_name)).getText().toString());
        assertEquals("十年贵金属交易经验", ((TextView) page.findViewById(R.id.tv_induce)).getText().toString());
        // No view on the page may carry this text.
        assertNull(AppRun.findText(page.getWindow().getDecorView(), "老师标题"));
        // a hot post's time, not its publish time as a number
        assertFalse(AppRun.rowText(page.getWindow().getDecorView(), "美联储维持利率不变，市场关注后续通胀数据。", R.id.tv_time).matches("[0-9.]+"));
        TextView follow = (TextView) page.findViewById(R.id.tv_teacher_right);
        assertEquals("+关注", follow.getText().toString());

        // The follow request goes to the server; the settle gives its answer time to arrive before
        // the label is read.
        follow.performClick();
        app.settle(1500);
        assertEquals("已关注", follow.getText().toString());

        // A fresh detail page takes its label from the server's record, so "已关注" here proves the
        // follow was stored and not only drawn.
        ActivityNavigator.openTeacherDetail(page, "L001");
        Activity again = app.settle(2000);
        TextView followAgain = (TextView) again.findViewById(R.id.tv_teacher_right);
        assertEquals("已关注", followAgain.getText().toString());
        // Unfollowing on the reopened page must flip the label back to "+关注".
        followAgain.performClick();
        app.settle(1500);
        assertEquals("+关注", followAgain.getText().toString());
    }
}
