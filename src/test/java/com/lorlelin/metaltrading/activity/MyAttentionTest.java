package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** Job 45: a teacher followed on the profile page is listed under the My tab's "my follows". */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void theFollowedTeacherIsListedAndTheOtherIsNot() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        Activity notice = app.settle(2000);
        app.login("13800000002", "abc12345");
        notice.findViewById(R.id.tv_go).performClick();
        Activity main = app.settle(2000);

        ActivityNavigator.openTeacherDetail(main, "L002");
        Activity teacher = app.settle(2000);
        teacher.findViewById(R.id.tv_teacher_right).performClick();
        app.settle(1500);

        app.onTab(main, 4, R.id.mine_attention).performClick();
        Activity list = app.settle(2000);
        assertTrue(list instanceof MyAttentionActivity);
        View root = list.getWindow().getDecorView();
        assertNotNull(AppRun.describe(root), AppRun.findText(root, "林老师"));
        assertNull(AppRun.findText(root, "陈老师"));
    }
}
