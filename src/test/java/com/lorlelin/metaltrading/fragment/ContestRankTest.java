/*
 * Opens the ranking from the contest detail's pre_tv and checks both of its pages. The
 * package-visible helpers are shared with ContestRankNoTeamTest: openRanking logs in and returns
 * the GameRankActivity, page finds a ranking fragment by its type argument, and rows returns the
 * adapter of its pull-to-refresh list. The test checks the player page's header and own row, that
 * rank items run 1 to 6 in order, then the team page's header and its last team row.
 */
package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.TradeRun;
import com.lorlelin.metaltrading.activity.GameRankActivity;
import com.lorlelin.metaltrading.bean.GameRankItem;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/**
 * From the contest detail, the ranking lists the players (个人) and the teams (团队) with
 * the user's own row on top.
 */
@RunWith(RobolectricTestRunner.class)
public class ContestRankTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * The account must be a contest player, because the detail fragment is looked up and its
     * pre_tv clicked; for a non-player that lookup gives null.
     */
    static Activity openRanking(AppRun app, String mobile) throws Exception {
        Activity main = Screens.loggedInMain(app, mobile, "abc12345");
        TradeRun.openContestPage(app, main);
        TradeRun.fragment(main, GameDetailFragemnt.class).getView().findViewById(R.id.pre_tv).performClick();
        Activity rank = app.settle(3000);
        assertTrue(rank instanceof GameRankActivity);
        return rank;
    }

    /**
     * Null entries fail instanceof, and fragments without a view are skipped so a page not yet
     * created is not returned; an AssertionError is thrown when none matches.
     */
    static GameRankFragment page(Activity rank, int type) {
        for (android.support.v4.app.Fragment f : ((GameRankActivity) rank).getSupportFragmentManager().getFragments()) {
            if (f instanceof GameRankFragment && f.getArguments().getInt("type") == type && f.getView() != null) {
                return (GameRankFragment) f;
            }
        }
        throw new AssertionError("no ranking page of type " + type);
    }

    static ListAdapter rows(GameRankFragment page) {
        // With headers or footers, ListView.getAdapter returns a wrapping adapter, which is why
        // callers check each item's type.
        ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.listview)).getRefreshableView();
        return list.getAdapter();
    }

    @Test
    public void theRankingListsPlayersAndTeamsWithTheUsersOwnRows() throws Exception {
        AppRun app = new AppRun();
        Activity rank = openRanking(app, "13800000002");

        GameRankFragment players = page(rank, 1); // page 0, 个人
        View top = players.getView();
        assertEquals("前100名", TradeRun.text(top, R.id.rank_max_tv));
        assertEquals(View.VISIBLE, top.findViewById(R.id.rank_layout).getVisibility());
        assertEquals("银小姐", TradeRun.text(top, R.id.name_text));
        ListAdapter people = rows(players);
        // n counts only rank items and each must carry rank n, so six items must be ranked
        // 1,2,...,6; a gap or duplicate fails at its row.
        int n = 0;
        for (int i = 0; i < people.getCount(); i++) {
            if (people.getItem(i) instanceof GameRankItem) {
                assertEquals(++n, ((GameRankItem) people.getItem(i)).getRank());
            }
        }
        assertEquals(6, n);

        AppRun.findText(rank.getWindow().getDecorView(), "团队").performClick();
        app.settle(2500);
        GameRankFragment teams = page(rank, 0);
        assertEquals("前30名", TradeRun.text(teams.getView(), R.id.rank_max_tv));
        assertEquals(View.VISIBLE, teams.getView().findViewById(R.id.rank_layout).getVisibility());
        // Keeps the last team item; if none is found team stays null and the name check throws.
        GameRankItem team = null;
        for (int i = 0; i < rows(teams).getCount(); i++) {
            if (rows(teams).getItem(i) instanceof GameRankItem) {
                team = (GameRankItem) rows(teams).getItem(i);
            }
        }
        assertEquals("黄金先锋", team.getTeam_name());
    }
}
