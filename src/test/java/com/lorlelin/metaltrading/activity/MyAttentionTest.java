/*
 * Checks through Robolectric that a teacher followed from the teacher detail screen appears on the
 * "my follows" list, and that unfollowing from that list removes the rows. Each test drives the
 * app through an AppRun: it launches, logs in, and calls app.settle after each click to wait and
 * get the activity then in front. The follow state kept by the server is what connects the detail
 * screen's click to the list shown later. The second test taps two unfollow buttons back to back
 * before settling, so both requests are pending at once.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** A teacher followed on the profile page is listed under the My tab's "my follows". */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionTest {

    /**
     * Runs once, before any test in this class launches the app.
     */
    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void theFollowedTeacherIsListedAndTheOtherIsNot() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        // settle waits the given milliseconds and returns the foreground activity, which after
        // launch is the notice screen; its tv_go button leads on to the main screen.
        Activity notice = app.settle(2000);
        app.login("13800000002", "abc12345");
        notice.findViewById(R.id.tv_go).performClick();
        Activity main = app.settle(2000);

        ActivityNavigator.openTeacherDetail(main, "L002");
        Activity teacher = app.settle(2000);
        // This click follows teacher L002, and the pause lets that request finish before the list
        // is read.
        teacher.findViewById(R.id.tv_teacher_right).performClick();
        app.settle(1500);

        // Index 4 is the My tab in this test, and mine_attention is its "my follows" row.
        app.onTab(main, 4, R.id.mine_attention).performClick();
        Activity list = app.settle(2000);
        assertTrue(list instanceof MyAttentionActivity);
        View root = list.getWindow().getDecorView();
        assertNotNull(AppRun.describe(root), AppRun.findText(root, "林老师"));
        // 陈老师 was never followed from this account, so a list that showed every teacher rather
        // than only followed ones would fail here.
        assertNull(AppRun.findText(root, "陈老师"));
    }

    @Test
    public void twoTeachersUnfollowedInARowBothLeaveTheList() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        // Detail screens are opened from the notice activity, so tv_go is never clicked in this
        // test.
        Activity notice = app.settle(5000);
        app.login("13800000003", "abc12345");
        // Each pass opens one teacher's detail screen and clicks its follow toggle, so the account
        // follows both L001 and L002 before the list opens.
        for (String teacherNo : new String[]{"L001", "L002"}) {
            ActivityNavigator.openTeacherDetail(notice, teacherNo);
            app.settle(2000).findViewById(R.id.tv_teacher_right).performClick();
            app.settle(1500);
        }
        // the My tab's "my follows" row starts this screen by intent
        Activity list = app.start(MyAttentionActivity.class, new Intent(notice, MyAttentionActivity.class));
        app.settle(2000);
        View root = list.getWindow().getDecorView();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_list);
        List<View> buttons = new ArrayList<>();
        // Only rows the RecyclerView currently has as children are scanned, and rows without
        // btn_attention are skipped, so a count of two means both follow rows are laid out.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View button = rows.getChildAt(i).findViewById(R.id.btn_attention);
            if (button != null) {
                buttons.add(button);
            }
        }
        assertEquals(AppRun.describe(root), 2, buttons.size());
        // both taps go out before either answer is back
        buttons.get(0).performClick();
        buttons.get(1).performClick();
        // One settle covers both answers, and neither name may remain, so the list must apply both
        // removals and not only the one that answers last.
        app.settle(2000);
        assertNull(AppRun.describe(root), AppRun.findText(root, "陈老师"));
        assertNull(AppRun.describe(root), AppRun.findText(root, "林老师"));
    }
}
