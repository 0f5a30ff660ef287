/*
 * Drives one Robolectric session through the contest team screens. A logged-in leader opens the
 * team page from the contest detail's join button, invites the first free player, renames the
 * team, and then reopens the team page to read the name back. Every step takes its activity from
 * app.settle on the same AppRun and reuses views found earlier, so the steps only work in this
 * order.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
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
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/**
 * A team leader opens 我的团队 from the contest detail, sees his team, invites a player in
 * no team (the invitation then shows as sent) and renames the team.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTeamTest {

    @BeforeClass
    public static void server() {
        // Runs once for the class, so the server every request below goes to is up before any
        // activity starts.
        StandIn.ensureStarted();
    }

    @Test
    public void aLeaderSeesHisTeamInvitesAPlayerAndRenamesTheTeam() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.loggedInMain(app, "13800000002", "abc12345");
        TradeRun.openContestPage(app, main);
        TradeRun.fragment(main, GameDetailFragemnt.class).getView().findViewById(R.id.join_btn).performClick();
        // settle waits up to the given milliseconds and returns the activity now in front, which
        // is the one the join tap opened.
        Activity team = app.settle(3000);
        assertTrue(team instanceof GameTeamActivity);
        View mine = TradeRun.fragment(team, GameMyCreateFragment.class).getView();
        assertEquals("黄金先锋", TradeRun.text(mine, R.id.name_text));
        AppRun.shows(team, "建队日期：");

        mine.findViewById(R.id.freedom_btn).performClick();
        Activity freedom = app.settle(3000);
        assertTrue(freedom instanceof GameFreedomActivity);
        ListView list = ((PullToRefreshListView) TradeRun.fragment(freedom, GameFreedomFragment.class).getView()
                .findViewById(R.id.listview)).getRefreshableView();
        ListAdapter rows = list.getAdapter();
        // Adapter positions count header views, so the first data row comes after them; with one
        // header view, for example, the first player is at index 1.
        int first = list.getHeaderViewsCount();
        GameFreedomitem player = (GameFreedomitem) rows.getItem(first);
        assertEquals(0, player.getIs_invited());
        // A fresh row built by getView carries the same click handler as an on-screen row, so
        // tapping its apply button sends the invitation.
        rows.getView(first, null, list).findViewById(R.id.apply_btn).performClick();
        app.settle(2500);
        assertEquals("邀请申请已提交！", ShadowToast.getTextOfLatestToast());
        // The item is read again from the adapter after the reply, so the list's own data must now
        // mark the player as invited.
        assertEquals(1, ((GameFreedomitem) list.getAdapter().getItem(first)).getIs_invited());
        // Finishing the free-player page brings the team page back, and its view is the one the
        // rename tap below uses.
        freedom.finish();

        mine.findViewById(R.id.name_text).performClick();
        Activity rename = app.settle(2500);
        assertTrue(rename instanceof GameUpdateNickActivity);
        ((EditText) rename.findViewById(R.id.name_text)).setText("黄金先锋二队");
        AppRun.findText(rename.getWindow().getDecorView(), "保存").performClick();
        app.settle(2500);
        // The rename page closes itself only after the save succeeds, so isFinishing shows the
        // save went through.
        assertTrue(rename.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        team.finish();
        // Tapping join again builds a new team page, so the name checked below comes from a fresh
        // load and not from the old view.
        TradeRun.fragment(main, GameDetailFragemnt.class).getView().findViewById(R.id.join_btn).performClick();
        Activity again = app.settle(3000);
        assertEquals("黄金先锋二队", TradeRun.text(TradeRun.fragment(again, GameMyCreateFragment.class).getView(), R.id.name_text));
    }
}
