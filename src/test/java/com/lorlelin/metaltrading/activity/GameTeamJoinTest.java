/*
 * Follows a team application from both sides, with one AppRun shared by two logins. User 1, in no
 * team, goes from the contest detail to 我加入的 and opens the team list. There the user applies to
 * 黄金先锋 with a message, and the row then shows the application as sent. The list opened again must
 * still show it. User 2, the leader, then logs in on the same app and sees the application with
 * its accept button. Accepting lowers the count of places still open by one. TradeRun opens the
 * contest page and finds fragments in the activities.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.TradeRun;
import com.lorlelin.metaltrading.bean.GameFreedomitem;
import com.lorlelin.metaltrading.fragment.GameDetailFragemnt;
import com.lorlelin.metaltrading.fragment.GameFreedomFragment;
import com.lorlelin.metaltrading.fragment.GameMyCreateFragment;
import com.lorlelin.metaltrading.fragment.GameMyJoinFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/**
 * A player in no team opens 我加入的 from the contest detail, picks a team from the list
 * and applies to join it with a message; the team then shows the application as sent.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTeamJoinTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void aPlayerInNoTeamAppliesToJoinATeam() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        // TradeRun.openContestPage brings up the contest page inside main, where
        // GameDetailFragemnt's join_btn opens GameTeamActivity.
        TradeRun.openContestPage(app, main);
        TradeRun.fragment(main, GameDetailFragemnt.class).getView().findViewById(R.id.join_btn).performClick();
        Activity team = app.settle(3000);
        assertTrue(team instanceof GameTeamActivity);
        // AppRun.findText returns the view showing 我加入的, and clicking it switches the team page to
        // GameMyJoinFragment.
        AppRun.findText(team.getWindow().getDecorView(), "我加入的").performClick();
        app.settle(2500);
        View joined = TradeRun.fragment(team, GameMyJoinFragment.class).getView();
        // in no team: the join/create button shows, the team's own fields do not
        assertTrue(joined.findViewById(R.id.create_btn).isShown());
        assertTrue(!joined.findViewById(R.id.captain_tv).isShown());
        joined.findViewById(R.id.create_btn).performClick();
        Activity teams = app.settle(3000);
        assertTrue(teams instanceof GameFreedomActivity);

        // The pull-to-refresh wrapper holds the real ListView, which getRefreshableView returns
        // for reading rows.
        ListView list = ((PullToRefreshListView) TradeRun.fragment(teams, GameFreedomFragment.class).getView()
                .findViewById(R.id.listview)).getRefreshableView();
        ListAdapter rows = list.getAdapter();
        // Adapter positions count header views first, so the first team row sits at the header
        // count. With one header, first is 1.
        int first = list.getHeaderViewsCount();
        GameFreedomitem pioneers = (GameFreedomitem) rows.getItem(first);
        assertEquals("黄金先锋", pioneers.getTeam_name());
        assertEquals(0, pioneers.getIs_apply());
        // The row view is built fresh from the adapter, and its apply_btn click opens the message
        // dialog taken just below.
        rows.getView(first, null, list).findViewById(R.id.apply_btn).performClick();
        app.settle(300);
        Dialog message = ShadowDialog.getLatestDialog();
        ((EditText) message.findViewById(R.id.leave_et)).setText("我想加入黄金先锋");
        message.findViewById(R.id.btn_finish).performClick();
        // Sending the message must give the toast 邀请申请已提交！ and turn is_apply from 0 to 1 on the
        // same list item.
        app.settle(2500);
        assertEquals("邀请申请已提交！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((GameFreedomitem) list.getAdapter().getItem(first)).getIs_apply());

        // the server keeps the application: the list opened again shows it
        teams.finish();
        // The team activity is still alive under the finished list, so its create_btn can open a
        // fresh team list loaded from the server.
        TradeRun.fragment(team, GameMyJoinFragment.class).getView().findViewById(R.id.create_btn).performClick();
        Activity again = app.settle(3000);
        ListView reloaded = ((PullToRefreshListView) TradeRun.fragment(again, GameFreedomFragment.class).getView()
                .findViewById(R.id.listview)).getRefreshableView();
        assertEquals(1, ((GameFreedomitem) reloaded.getAdapter().getItem(first)).getIs_apply());

        // the leader, logging in on the same app, sees the application with 同意 and takes the player in
        again.finish();
        // Both team screens are closed, so after the second login the contest page and team page
        // open as the leader's.
        team.finish();
        app.login("13800000002", "abc12345");
        TradeRun.openContestPage(app, main);
        TradeRun.fragment(main, GameDetailFragemnt.class).getView().findViewById(R.id.join_btn).performClick();
        // For the leader the team page shows GameMyCreateFragment, whose count reads 还差9人 before
        // accepting.
        View mine = TradeRun.fragment(app.settle(3000), GameMyCreateFragment.class).getView();
        assertEquals("还差9人", TradeRun.text(mine, R.id.num_tv));
        ListView applies = (ListView) mine.findViewById(R.id.applylistview);
        // Row 0 of the application list is built directly from the adapter; its apply_btn, the 同意
        // button, must be visible.
        View row = applies.getAdapter().getView(0, null, applies);
        assertEquals(View.VISIBLE, row.findViewById(R.id.apply_btn).getVisibility());
        row.findViewById(R.id.apply_btn).performClick();
        app.settle(2500);
        // Accepting the application lowers the count by one, from 9 to 8, once the request
        // settles.
        assertEquals("还差8人", TradeRun.text(mine, R.id.num_tv));
    }
}
