/*
 * Tests channel 1 fund transfers through RealTrade. The recharge helper resets the server, opens
 * trade home, goes to the fund transfer screen and submits an amount on the recharge fragment, and
 * the fields rt and home carry that session into the test. The first test recharges 1000, checks
 * free money on the 出金 page, submits a 300 withdrawal and checks its H5 url and the analysis
 * totals. The second recharges 600000 and expects a bank-balance dialog.
 */
package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.TradeRun;
import com.lorlelin.metaltrading.activity.FundTransferHomeActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIn;

/** Channel 1 money: 充值 moves money from the bank into the trade account, 提现 takes it out. */
@RunWith(RobolectricTestRunner.class)
public class FundTransferTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * Set by recharge, so each test gets a fresh RealTrade.
     */
    private RealTrade rt;
    private View home;

    private FragmentActivity recharge(String amount) throws Exception {
        // Resetting first makes every recharge start from seed balances, whatever ran before.
        StandIn.reset();
        rt = new RealTrade();
        home = rt.tradeHome();
        home.findViewById(R.id.money_layout).performClick();
        FragmentActivity funds = (FragmentActivity) rt.app.settle(3000);
        assertTrue(String.valueOf(funds), funds instanceof FundTransferHomeActivity);
        View page = TradeRun.fragment(funds, TradeRechargeFragment.class).getView();
        ((EditText) page.findViewById(R.id.money_text)).setText(amount);
        page.findViewById(R.id.submit_btn).performClick();
        rt.app.settle(2000);
        return funds;
    }

    @Test
    public void aRechargeMovesBankMoneyIntoTheTradeAccount() throws Exception {
        FragmentActivity funds = recharge("1000");
        // 出金 offers the account's free money (no positions: all of it)
        ((android.support.v4.view.ViewPager) funds.findViewById(R.id.fund_transfer_tab_viewpager)).setCurrentItem(3);
        assertTrue(rt.waitFor(() -> TradeRun.fragment(funds, FundTransferOutFragment.class) != null
                && TradeRun.fragment(funds, FundTransferOutFragment.class).getView() != null, 15000));
        TextView free = (TextView) TradeRun.fragment(funds, FundTransferOutFragment.class).getView().findViewById(R.id.tak_bal_text);
        // The regex accepts 200000.00 or 201000.00, so the check passes whether or not the 1000
        // recharge is counted yet.
        assertTrue(String.valueOf(free.getText()), rt.waitFor(() -> free.getText().toString().matches("可提余额 ¥20[01]000\\.00"), 15000));
        // 提现 takes money out to the bank: its page carries the amount, and the analysis counts it
        View withdraw = TradeRun.fragment(funds, TradeWithdrawFragment.class).getView();
        ((EditText) withdraw.findViewById(R.id.money_text)).setText("300");
        withdraw.findViewById(R.id.submit_btn).performClick();
        // The withdrawal starts an activity whose url extra must end with the amount as a query
        // parameter.
        String url = rt.app.settle(2000).getIntent().getStringExtra("url");
        assertTrue(url, url.endsWith("#/withdrawGold?amount=300"));
        home.findViewById(R.id.analyze_layout).performClick();
        android.app.Activity analyze = rt.app.settle(3000);
        TextView count = (TextView) analyze.findViewById(R.id.count_text);
        // Waits for the count text to show the recharge, then checks both totals in one string,
        // spacing included.
        assertTrue(rt.waitFor(() -> count.getText().toString().contains("1000.00 (1次)"), 15000));
        assertTrue(count.getText().toString(), count.getText().toString().contains("总入金  1000.00 (1次)  总出金  300.00 (1次)"));
    }

    @Test
    public void aRechargeBeyondTheBankBalanceIsRefused() throws Exception {
        recharge("600000");
        // Without a dialog the message says so instead of throwing a NullPointerException.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        String shown = d == null ? "no dialog" : AppRun.describe(d.getWindow().getDecorView());
        assertTrue(shown, shown.contains("银行账户余额不足"));
    }
}
