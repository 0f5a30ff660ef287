package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.TradeCloseActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** 结算单 lists the account's trades of the chosen days. */
@RunWith(RobolectricTestRunner.class)
public class TradeReportTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void theStatementListsTheTradeJustMade() throws Exception {
        StandIn.reset();
        RealTrade rt = new RealTrade();
        View home = rt.tradeHome();
        rt.buyUp(home, "6000", "2");
        home.findViewById(R.id.close_layout).performClick();
        Activity report = rt.app.settle(3000);
        assertTrue(String.valueOf(report), report instanceof TradeCloseActivity);
        ListView list = (ListView) report.findViewById(R.id.listview);
        assertTrue(AppRun.describe(report.getWindow().getDecorView()),
                rt.waitFor(() -> list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1, 15000));
        String row = AppRun.describe(list.getAdapter().getView(0, null, list));
        assertTrue(row, row.contains("白银延期") || row.contains("Ag(T+D)"));
    }
}
