package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ArticleBean;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIn;

/** An article opened from a list shows its counts; praise, collect and share work. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * Fills in only the article id and the section id; opening the article's detail page in this
     * test needs nothing more.
     */
    static ArticleBean article(String id) {
        ArticleBean bean = new ArticleBean();
        bean.setFaceSectionArticleId(id);
        bean.setFaceSectionId("010000000");
        return bean;
    }

    @Test
    public void praiseAndCollectCountUpOnTheServerAndShareOpensTheShareDialog() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        app.settle(2000);
        app.login("13800000001", "abc12345");

        // The article is opened straight from the current screen, not by tapping it in a list.
        ActivityNavigator.openArticleDetail(app.current(), article("a1002"));
        Activity detail = app.settle(2000);
        assertTrue(detail instanceof WebDetailActivity);
        TextView praise = (TextView) detail.findViewById(R.id.tv_praise_num);
        TextView favourite = (TextView) detail.findViewById(R.id.tv_favourate_num);
        assertEquals("20", praise.getText().toString());
        assertEquals("2", favourite.getText().toString());

        detail.findViewById(R.id.layout_priase_num).performClick();
        app.settle(1000);
        assertEquals("21", praise.getText().toString());
        // After one praise, the test expects that control to be disabled.
        assertFalse(detail.findViewById(R.id.layout_priase_num).isEnabled());

        detail.findViewById(R.id.iv_favourate).performClick();
        app.settle(1000);
        assertEquals("3", favourite.getText().toString());
        assertFalse(detail.findViewById(R.id.iv_favourate).isEnabled());

        // Opened again, the page reads the counts the server now holds.
        ActivityNavigator.openArticleDetail(detail, article("a1002"));
        // A second detail page opened on top of the first reads the counts again. Seeing 21 and 3
        // here means the server kept both changes.
        Activity again = app.settle(2000);
        assertEquals("21", ((TextView) again.findViewById(R.id.tv_praise_num)).getText().toString());
        assertEquals("3", ((TextView) again.findViewById(R.id.tv_favourate_num)).getText().toString());

        again.findViewById(R.id.iv_right).performClick();
        app.settle(500);
        // The share dialog is found as the newest dialog Robolectric has recorded, so no other
        // dialog may open between the tap and this check.
        Dialog share = ShadowDialog.getLatestDialog();
        assertNotNull(share);
        assertTrue(share.isShowing());
    }
}
