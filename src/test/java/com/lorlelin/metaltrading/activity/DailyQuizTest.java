/*
 * Drives the daily quiz through banner action 25: the start page first, then the question page
 * opened from its start button. The answer helper picks an option, submits, and reads the reward
 * text from the latest dialog. The first test covers submitting with no choice, a wrong answer, a
 * right answer and the balance that follows, for user 1. The second test answers all of user 3's
 * questions through the server while the question page is still starting. It then checks that
 * submitting gives no reward dialog.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import java.util.concurrent.TimeUnit;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import standin.StandIn;

/** The daily quiz shows today's question; a right answer earns 10 coins, a wrong one none. */
@RunWith(RobolectricTestRunner.class)
public class DailyQuizTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * Each call opens the start page from the current activity and clicks start. The resulting
     * QuestionActivity is returned, and the server decides which question it holds.
     */
    private static Activity question(AppRun app) throws Exception {
        // Banner action 25 with a null third argument must open PerDayQuestionActivity, as
        // asserted below.
        ActivityNavigator.dispatchBannerAction(25, app.current(), null);
        Activity start = app.settle(1500);
        assertTrue(start instanceof PerDayQuestionActivity);
        start.findViewById(R.id.btn_start).performClick();
        Activity page = app.settle(2000);
        assertTrue(page instanceof QuestionActivity);
        return page;
    }

    /**
     * option is the view id of an answer choice. It is clicked, then the answer is submitted and
     * the latest dialog's tv_reward_coin text is returned. A dialog without that view makes the
     * cast line throw NullPointerException.
     */
    private static String answer(AppRun app, Activity page, int option) throws Exception {
        page.findViewById(option).performClick();
        page.findViewById(R.id.tv_answer).performClick();
        app.settle(1500);
        Dialog result = ShadowDialog.getLatestDialog();
        return ((TextView) result.findViewById(R.id.tv_reward_coin)).getText().toString();
    }

    @Test
    public void noChoiceSendsNothingAWrongAnswerEarnsNothingAndARightOneTenCoins() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        app.settle(2000);
        app.login("13800000001", "abc12345");

        Activity page = question(app);
        assertEquals("黄金T+D的交易单位是？", ((TextView) page.findViewById(R.id.tv_question)).getText().toString());
        assertEquals("1千克/手", ((TextView) page.findViewById(R.id.tv_answer_a)).getText().toString());
        assertEquals("我的金币  500个", ((TextView) page.findViewById(R.id.tv_coin_num)).getText().toString());
        // Submitting with no choice is checked by accepting either no dialog at all or a dialog
        // that has no reward field.
        page.findViewById(R.id.tv_answer).performClick();
        app.settle(1000);
        assertTrue(ShadowDialog.getLatestDialog() == null
                || ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward_coin) == null);
        // Option B on the first question gives +0金币.
        assertEquals("+0金币", answer(app, page, R.id.iv_select_b));

        // Opening the quiz again brings the next question. The balance is still 500 because the
        // wrong answer earned nothing.
        Activity next = question(app);
        assertEquals("T+D合约可以做空吗？", ((TextView) next.findViewById(R.id.tv_question)).getText().toString());
        assertEquals("我的金币  500个", ((TextView) next.findViewById(R.id.tv_coin_num)).getText().toString());
        // Option A on the second question earns +10金币.
        assertEquals("+10金币", answer(app, next, R.id.iv_select_a));

        Activity third = question(app);
        // The third opening shows 500 + 10 = 510.
        assertEquals("我的金币  510个", ((TextView) third.findViewById(R.id.tv_coin_num)).getText().toString());
    }

    @Test
    public void answeringWhenTheQuestionDidNotLoadDoesNothing() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        app.settle(2000);
        app.login("13800000003", "abc12345");
        ActivityNavigator.dispatchBannerAction(25, app.current(), null);
        app.settle(1500).findViewById(R.id.btn_start).performClick();
        // Idles the main looper in 100 ms steps until the application records the next started
        // activity, for at most 5 seconds of wall time. The question page has then been started
        // but has not yet settled and loaded its question.
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // today's questions are answered on another device before the question page loads its own
        for (String id : new String[]{"Q1", "Q2", "Q3"}) {
            // Sends 101705 for Q1, Q2 and Q3 with type=1, sort_no=1 and user_key=A, all taken as
            // they stand.
            Screens.api("101705", "question_id=" + id + "&type=1&sort_no=1&user_key=A");
        }
        // Only now does settle let the question page run its own load, which happens after the
        // three answers above.
        Activity page = app.settle(2000);
        assertTrue(page instanceof QuestionActivity);

        // Choosing A and submitting must not bring up a reward dialog, checked the same way as the
        // no-choice case in the first test.
        page.findViewById(R.id.iv_select_a).performClick();
        page.findViewById(R.id.tv_answer).performClick();
        app.settle(1000);
        assertTrue(ShadowDialog.getLatestDialog() == null
                || ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward_coin) == null);
    }
}
