/*
 * Drives the My coins screen in Robolectric against a server that each test class starts before
 * its first test. The first test opens the screen as user 1, checks in, and then checks several
 * results: the balance, the button state, the week strip and the streak text. It also checks that
 * the server refuses a repeat check-in and that the coin history shows the reward. The second test
 * taps two of the server's special-task pictures in turn and checks the task page each one opens.
 * Both tests go through openCoins, which hands back whatever activity is in front once the app has
 * settled.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** My coins: a check-in adds coins once a day and shows in the coin history. */
@RunWith(RobolectricTestRunner.class)
public class CoinsCheckInTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test in the class, so the logins and every Screens.api call below
        // have a server to reach.
        StandIn.ensureStarted();
    }

    /** Logs user 1 in and opens 我的金币 from the My tab. */
    private static Activity openCoins(AppRun app) throws Exception {
        // The coin entry sits on the My tab, so Screens.tab brings that tab's view up before
        // layout_my_coin is clicked on it.
        MainActivity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        Screens.tab(app, main, MainTabEnum.MY).findViewById(R.id.layout_my_coin).performClick();
        // The returned activity is whatever is in front after settling; callers check that it is
        // MyCoinActivity rather than assuming it.
        return app.settle(2000);
    }

    @Test
    public void checkingInAddsCoinsOnceADayAndIsRecorded() throws Exception {
        AppRun app = new AppRun();
        Activity coins = openCoins(app);
        assertTrue(coins instanceof MyCoinActivity);
        TextView balance = (TextView) coins.findViewById(R.id.tv_coin_num);
        TextView signIn = (TextView) coins.findViewById(R.id.btn_sign_in);
        // These are the starting values for user 1: a balance of 500 and an enabled 签到 button. The
        // check-in below must move the balance to 505, so the expected reward is 5 coins.
        assertEquals("500", balance.getText().toString());
        assertEquals("签到", signIn.getText().toString());
        assertTrue(signIn.isEnabled());
        // Forces measure and layout so the RecyclerViews bind their rows before AppRun.findText
        // searches them; the same call is repeated after the check-in for the same reason.
        Screens.layout(coins);
        View week = coins.findViewById(R.id.recycle_view_sign_in);
        assertNull("no day of the week collected yet", AppRun.findText(week, "已领"));
        assertNotNull("tasks not done yet are to do, not to claim", AppRun.findText(coins.getWindow().getDecorView(), "去完成"));
        // the task lists do not scroll themselves; the page around them does, so every task can be reached
        View list = coins.findViewById(R.id.recycle_view);
        // Climbs the parents of the task list until it meets a NestedScrollView; if the root is
        // reached first, list ends as null and the assertNotNull below fails.
        while (list != null && !(list instanceof android.support.v4.widget.NestedScrollView)) {
            list = list.getParent() instanceof View ? (View) list.getParent() : null;
        }
        assertNotNull(list);

        // The click goes through the button itself, and settle(2000) gives the check-in request
        // time to return before the strip is laid out again.
        signIn.performClick();
        app.settle(2000);
        Screens.layout(coins);
        assertNotNull("the first day is collected", AppRun.findText(week, "已领"));
        // 500 + 5 = 505. The button then reads 今日已签到 and is disabled, and the streak text counts
        // one check-in.
        assertEquals("505", balance.getText().toString());
        assertEquals("今日已签到", signIn.getText().toString());
        assertFalse(signIn.isEnabled());
        assertEquals("已连续签到1次", ((TextView) coins.findViewById(R.id.tv_continue_sign_num)).getText().toString());

        // a second check-in the same day is refused by the server and changes nothing
        String again = Screens.api("100648", "task_id=K3&checkin_days=2");
        assertTrue(again, again.contains("\"error_no\":\"70301230\""));
        // The balance call's response must still carry coin_balance 505, which shows the refused
        // request added nothing.
        assertTrue(Screens.api("100553", "").contains("\"coin_balance\":\"505\""));

        // The records button opens CoinRecordsActivity, which must list a 签到奖励 entry for the
        // check-in made above; describe(window) becomes the failure message.
        coins.findViewById(R.id.btn_records).performClick();
        Activity records = app.settle(1500);
        assertTrue(records instanceof CoinRecordsActivity);
        Screens.layout(records);
        View window = records.getWindow().getDecorView();
        assertNotNull(AppRun.describe(window), AppRun.findText(window, "签到奖励"));
    }

    @Test
    public void theNoviceTasksAndTradingBenefitsListTheServersTasks() throws Exception {
        AppRun app = new AppRun();
        Activity coins = openCoins(app);
        // Each inner array holds a task-picture name followed by the task rows that its page must
        // show; the first entry is also used to find the picture.
        String[][] pages = {{"新手任务", "完善个人资料20金币", "首次模拟交易50金币"}, {"交易福利", "模拟交易一笔10金币"}};
        for (String[] page : pages) {
            // the server's special tasks show as pictures; the one of this name is tapped
            int position = 0;
            // Scans hotTaskList for the entry with this name, with no bound. If the name is
            // missing, get throws IndexOutOfBoundsException. If 交易福利 is the second entry, position
            // ends at 1.
            while (!page[0].equals(((MyCoinActivity) coins).hotTaskList.get(position).getName())) {
                position++;
            }
            // findViewHolderForAdapterPosition only finds rows that have been laid out, so layout
            // comes first; without it the call could return null and the click would throw.
            Screens.layout(coins);
            ((android.support.v7.widget.RecyclerView) coins.findViewById(R.id.recycle_task_view))
                    .findViewHolderForAdapterPosition(position).itemView.performClick();
            // String.valueOf(tasks) is the failure message, so a wrong or null front activity is
            // named.
            Activity tasks = app.settle(2000);
            assertTrue(String.valueOf(tasks), tasks instanceof AwardActivity);
            Screens.layout(tasks);
            // The whole array, name first and then its task rows, goes to AppRun.shows.
            AppRun.shows(tasks, page);
            // Going back returns to the same coins activity, so the next pass reuses coins and its
            // hotTaskList.
            app.back();
        }
    }
}
