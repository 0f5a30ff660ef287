/*
 * Checks that a comment posted on article a1003 shows in its comment list and is still there when
 * the list is opened again. The test logs in user 2 and opens the article detail. From there it
 * opens the comment list through the comment count, types into the posting dialog and submits. It
 * then reads the first row of the list, using firstContent to force a layout.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIn;

/** From an article's comment count to its comments; a posted comment shows and stays. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @BeforeClass
    public static void server() {
        // Runs before the first test so that launch, login and the article load all have a server.
        StandIn.ensureStarted();
    }

    @Test
    public void aPostedCommentShowsFirstAndIsThereWhenTheListIsOpenedAgain() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        app.settle(2000);
        app.login("13800000002", "abc12345");

        // ArticleDetailTest.article builds the bean for id a1003 that the detail screen is opened
        // with.
        ActivityNavigator.openArticleDetail(app.current(), ArticleDetailTest.article("a1003"));
        Activity detail = app.settle(2000);
        // layout_common_num on the detail page opens CommentsListActivity, as asserted next.
        detail.findViewById(R.id.layout_common_num).performClick();
        Activity comments = app.settle(2000);
        assertTrue(comments instanceof CommentsListActivity);

        comments.findViewById(R.id.tv_im).performClick();
        app.settle(300);
        // The short settle lets the dialog opened by tv_im show. The latest dialog is then taken
        // to be the posting dialog that holds et_im and tv_commit.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_im)).setText("金价还会涨吗");
        dialog.findViewById(R.id.tv_commit).performClick();
        app.settle(1500);
        // The count reads 评论(1) after one post, so a1003 must start with no comments. The newest
        // comment must be the first row.
        assertEquals("评论(1)", ((TextView) comments.findViewById(R.id.tv_latest_comment)).getText().toString());
        assertEquals("金价还会涨吗", firstContent(comments));

        // The detail activity still sits under the list, so clicking its count again opens a fresh
        // list. That list's first row then has to come from what the server kept.
        detail.findViewById(R.id.layout_common_num).performClick();
        Activity reopened = app.settle(2000);
        assertEquals("金价还会涨吗", firstContent(reopened));
    }

    private static String firstContent(Activity comments) {
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.rv_latest_comment);
        // Measures exactly 1080 wide and at most 1920 high, then lays out at that size, so the
        // layout manager creates child views to look up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        // On an empty adapter the position becomes -1, findViewByPosition gives null, and the next
        // line throws NullPointerException instead of returning.
        View first = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() > 0 ? 0 : -1);
        return ((TextView) first.findViewById(R.id.tv_content)).getText().toString();
    }
}
