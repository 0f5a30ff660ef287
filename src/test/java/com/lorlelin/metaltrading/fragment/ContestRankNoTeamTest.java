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
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** Job 68, its rule: a player in no team gets his own row on the player page but none on the team page. */
@RunWith(RobolectricTestRunner.class)
public class ContestRankNoTeamTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    private static Activity openRanking(AppRun app, String mobile) throws Exception {
        Activity main = Screens.loggedInMain(app, mobile, "abc12345");
        TradeRun.openContestPage(app, main);
        TradeRun.fragment(main, GameDetailFragemnt.class).getView().findViewById(R.id.pre_tv).performClick();
        Activity rank = app.settle(3000);
        assertTrue(rank instanceof GameRankActivity);
        return rank;
    }

    private static GameRankFragment page(Activity rank, int type) {
        for (android.support.v4.app.Fragment f : ((GameRankActivity) rank).getSupportFragmentManager().getFragments()) {
            if (f instanceof GameRankFragment && f.getArguments().getInt("type") == type && f.getView() != null) {
                return (GameRankFragment) f;
            }
        }
        throw new AssertionError("no ranking page of type " + type);
    }

    private static ListAdapter rows(GameRankFragment page) {
        ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.listview)).getRefreshableView();
        return list.getAdapter();
    }

    @Test
    public void aPlayerInNoTeamHasNoOwnRowOnTheTeamPage() throws Exception {
        AppRun app = new AppRun();
        Activity rank = openRanking(app, "13800000001");
        AppRun.findText(rank.getWindow().getDecorView(), "团队").performClick();
        app.settle(2500);
        GameRankFragment teams = page(rank, 0);
        assertEquals(View.GONE, teams.getView().findViewById(R.id.rank_layout).getVisibility());
        assertEquals(View.VISIBLE, page(rank, 1).getView().findViewById(R.id.rank_layout).getVisibility());
    }
}
