/*
 * Places one buy through RealTrade, then opens the trade home's statement and analysis screens and
 * reads them. The statement's first row must carry yesterday's date in yyyy/MM/dd and 黄金延期, and
 * the analysis must show a deferral fee of 0.00. StandIn.reset before the trade makes the server's
 * data the same on every run.
 */
package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.TradeCloseActivity;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** 结算单 lists the settlement prices of the chosen days; the analysis after a trade shows no deferral fee. */
@RunWith(RobolectricTestRunner.class)
public class TradeReportTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void theStatementListsSettlementPricesAndTheAnalysisNoDeferralFee() throws Exception {
        StandIn.reset();
        RealTrade rt = new RealTrade();
        View home = rt.tradeHome();
        // The buy gives the account a trade for the analysis screen to report on.
        rt.buyUp(home, "6000", "2");
        home.findViewById(R.id.close_layout).performClick();
        // settle returns the activity in front after 3000 ms, which must be TradeCloseActivity.
        Activity report = rt.app.settle(3000);
        assertTrue(String.valueOf(report), report instanceof TradeCloseActivity);
        ListView list = (ListView) report.findViewById(R.id.listview);
        // the 7 settled days of the default range, each with the 7 products' prices, newest first
        assertTrue(AppRun.describe(report.getWindow().getDecorView()),
                rt.waitFor(() -> list != null && list.getAdapter() != null && list.getAdapter().getCount() == 49, 15000));
        String row = AppRun.describe(list.getAdapter().getView(0, null, list));
        // Yesterday is the current time minus 86400000 ms, one day, formatted in the default time
        // zone the same way as the row's date.
        String yesterday = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() - 86400000L));
        assertTrue(row, row.contains(yesterday) && row.contains("黄金延期"));

        home.findViewById(R.id.analyze_layout).performClick();
        TextView defer = (TextView) rt.app.settle(3000).findViewById(R.id.defer_cost_text);
        // waitFor's result is ignored here; the assertEquals that follows reports the actual text
        // if 0.00 never appeared.
        rt.waitFor(() -> "0.00".contentEquals(defer.getText()), 15000);
        assertEquals("0.00", defer.getText().toString());
    }
}
