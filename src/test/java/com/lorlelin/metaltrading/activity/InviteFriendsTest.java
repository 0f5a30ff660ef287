/*
 * Runs on the My tab of a logged-in session. It first checks the invite-friends H5 page and the
 * contest offer shown to a user with no team. It then logs out through the profile page and logs
 * in as a team leader, whose invitation dialog leads to the records screen. Every step reuses the
 * same My tab view, so the logout must happen before the leader's checks.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import com.lorlelin.metaltrading.widget.GameShareDialog;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIn;

/** Invite friends (H5 page with its share link) and the contest invitation with its records. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void inviteFriendsOpensItsPageAUserWithoutATeamIsOfferedTheContestAndALeaderSeesItsRecords() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        View my = Screens.tab(app, main, MainTabEnum.MY);
        my.findViewById(R.id.investment_customer).performClick();
        Activity page = app.settle(1500);
        assertTrue(page instanceof H5ContainerActivity);
        String loaded = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(StandIn.httpBase()) && loaded.contains("#/recommendfriends"));
        // The page loads the recommendfriends route, while the share link passed in the intent
        // points to the recommendAward route.
        assertTrue(page.getIntent().getStringExtra("key_Share_url").endsWith("#/recommendAward"));
        page.finish();

        // not in a contest team: a dialog offers the contest, 参与 opens its invitation page
        my.findViewById(R.id.layout_game_invite).performClick();
        app.settle(1500);
        // clickInLatestDialog taps the 参与 button in the most recent dialog, which is the contest
        // offer.
        Screens.clickInLatestDialog("参与");
        Activity game = app.settle(1500);
        assertTrue(game instanceof GameH5Activity);
        String url = game.getIntent().getStringExtra("url");
        // The invitation URL carries the contest's match code and the inviting user's id.
        assertTrue(url, url.startsWith(StandIn.httpBase()) && url.contains("invite?match_code=M2024&invite=100001"));
        game.finish();

        // log out on the profile page, then the leader of a contest team logs in
        my.findViewById(R.id.layout_my_homeinfo).performClick();
        Activity profile = app.settle(1500);
        profile.findViewById(R.id.logout).performClick();
        // Logging out asks for confirmation, so 确定 in the dialog is needed before the next login.
        Screens.clickInLatestDialog("确定");
        app.settle(1000);
        app.login("13800000002", "abc12345");
        my.findViewById(R.id.layout_game_invite).performClick();
        app.settle(1500);
        Dialog shown = ShadowDialog.getLatestDialog();
        // A team leader gets the GameShareDialog, showing, instead of the offer shown to a user
        // without a team.
        assertTrue(String.valueOf(shown), shown instanceof GameShareDialog && shown.isShowing());

        shown.findViewById(R.id.my_invite_records).performClick();
        Activity records = app.settle(1500);
        assertTrue(records instanceof InvisteUserRecodsListActivity);
        // The records screen receives the contest's match code through its intent.
        assertEquals("M2024", records.getIntent().getStringExtra("match_code"));
        assertEquals("第三届模拟交易大赛", ((TextView) records.findViewById(R.id.tv_game_name)).getText().toString());
        // The leader starts with a count of zero invited users.
        assertEquals("0", ((TextView) records.findViewById(R.id.tv_num)).getText().toString());
    }
}
