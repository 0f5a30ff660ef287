package com.lorlelin.metaltrading.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.activity.H5ContainerActivity;
import com.lorlelin.metaltrading.activity.MainActivity;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/** The shared share dialog from an H5 page's share icon; a missing client app is reported. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void theShareIconOpensTheShareDialogWhichReportsAMissingClientAndCancels() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.mainScreen(app);
        Screens.tab(app, main, MainTabEnum.MY).findViewById(R.id.share_us).performClick();
        Activity about = app.settle(1000);
        about.findViewById(R.id.layout_company_induce).performClick();
        Activity page = app.settle(1000);
        assertTrue(page instanceof H5ContainerActivity);

        page.findViewById(R.id.iv_right).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(share), share instanceof SocialShareDialog && share.isShowing());

        share.findViewById(R.id.ly_share_weichat).performClick();
        app.settle(300);
        // getTextOfLatestToast reads only the newest toast, so each client's message is checked
        // right after its own tap and settle.
        assertEquals("尚未安装微信客户端", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.ly_share_qq).performClick();
        app.settle(300);
        assertEquals("尚未安装QQ客户端", ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.cancle_btn).performClick();
        // No settle here: the assertion expects the cancel click to dismiss the dialog
        // synchronously.
        assertFalse(share.isShowing());
    }
}
