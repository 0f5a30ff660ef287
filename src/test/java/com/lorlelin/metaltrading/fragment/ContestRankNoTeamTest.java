/*
 * Uses ContestRankTest's helpers to open the ranking as account 13800000001 and switch to 团队. The
 * team page (type 0) must hide the user's own row, while the player page (type 1) still shows it.
 */
package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** A player in no team gets his own row on the player page but none on the team page. */
@RunWith(RobolectricTestRunner.class)
public class ContestRankNoTeamTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void aPlayerInNoTeamHasNoOwnRowOnTheTeamPage() throws Exception {
        AppRun app = new AppRun();
        Activity rank = ContestRankTest.openRanking(app, "13800000001");
        AppRun.findText(rank.getWindow().getDecorView(), "团队").performClick();
        // Waits for the team page to load before it is looked up by type.
        app.settle(2500);
        GameRankFragment teams = ContestRankTest.page(rank, 0);
        assertEquals(View.GONE, teams.getView().findViewById(R.id.rank_layout).getVisibility());
        assertEquals(View.VISIBLE, ContestRankTest.page(rank, 1).getView().findViewById(R.id.rank_layout).getVisibility());
    }
}
