/*
 * Each test logs a user into trading through RealTrade, waits until the bound card is known, and
 * opens the ICBC money screen; openMoney must run first because it sets the rt and money fields
 * the helpers use. tab switches the ViewPager page (0 recharge, 1 withdraw, 2 in, 3 out, 4
 * details, 5 flow) and waits for that fragment's view. submit enters an amount and waits for
 * either acceptance or a refusal dialog. rows polls a list tab until enough rows appear. All waits
 * go through rt.waitFor with a time limit.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.TradeRun;
import com.lorlelin.metaltrading.fragment.FundTransferInIcbcFragment;
import com.lorlelin.metaltrading.fragment.FundTransferOutIcbcFragment;
import com.lorlelin.metaltrading.fragment.FundTransferTickIcbcFragment;
import com.lorlelin.metaltrading.fragment.FundransferFlowIcbcFragment;
import com.lorlelin.metaltrading.fragment.RealTrade;
import com.lorlelin.metaltrading.fragment.TradeHomeFragment;
import com.lorlelin.metaltrading.fragment.TradeIcbcRechargeFragment;
import com.lorlelin.metaltrading.fragment.TradeIcbcWithdrawFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIn;

/** ICBC (channel 2) money screen from the trade home: with the card bound, 充值 and 提现 come first; they and 入金 and 出金 move money, 明细 and 流水 list the moves. */
@RunWith(RobolectricTestRunner.class)
public class IcbcMoneyTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * Set by openMoney and shared by the helpers; it stays null until openMoney runs.
     */
    private RealTrade rt;
    private TradeMoneyIcbcHomeActivity money;

    /** Logs user 2 in to trade and taps 资金 on the trade home. */
    private void openMoney() throws Exception {
        rt = new RealTrade();
        rt.open("13800000002");
        Fragment home = rt.tradeLogin("12345678");
        assertTrue(String.valueOf(home), home instanceof TradeHomeFragment);
        // the home's bind-state query tells the money screen that the card is bound
        assertTrue(rt.waitFor(() -> GoldApplication.counterF == 1, 15000));
        home.getView().findViewById(R.id.money_layout).performClick();
        // The tap starts the activity asynchronously, so the test polls current() for up to 15
        // seconds instead of settling once.
        assertTrue(rt.waitFor(() -> rt.app.current() instanceof TradeMoneyIcbcHomeActivity, 15000));
        money = (TradeMoneyIcbcHomeActivity) rt.app.current();
    }

    private View tab(int index, Class<? extends Fragment> type) throws Exception {
        ((ViewPager) money.findViewById(R.id.fund_transfer_tab_viewpager)).setCurrentItem(index);
        // ViewPager attaches the fragment before its view exists, so the wait needs both to be
        // non-null before the view is returned.
        assertTrue(rt.waitFor(() -> TradeRun.fragment(money, type) != null && TradeRun.fragment(money, type).getView() != null, 15000));
        return TradeRun.fragment(money, type).getView();
    }

    /** Types the amount and taps 提交; waits until the field is cleared (done) or a dialog shows (refused). */
    private void submit(View page, String amount) throws Exception {
        // The dialog shown before the tap is kept so that a dialog left from an earlier refusal is
        // not taken for a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        EditText field = (EditText) page.findViewById(R.id.money_text);
        field.setText(amount);
        page.findViewById(R.id.submit_btn).performClick();
        // The wait ends when the field empties (accepted) or a new, showing dialog containing 知道了
        // appears (refused); if neither happens within 15 seconds the assertion fails.
        assertTrue(rt.waitFor(() -> field.getText().length() == 0
                || (ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.describe(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("知道了")), 15000));
        // the screen refuses a second 提交 within two seconds
        rt.app.settle(2100);
    }

    /** 明细 (4) or 流水 (5): taps 查询流水 until the rows answer (queries closer than the trade interval are skipped). */
    private List<String> rows(int index, Class<? extends Fragment> type, int expected) throws Exception {
        View page = tab(index, type);
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.listview)).getRefreshableView();
        List<String> rows = new ArrayList<>();
        // Each poll rebuilds the list from scratch, skips rows without a transfer type (such as
        // empty-state views) and taps query again while short. If 1 of 2 rows is present, for
        // example, it queries once more. The result of waitFor is ignored, so callers check the
        // content themselves.
        rt.waitFor(() -> {
            rows.clear();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (row.findViewById(R.id.transfer_type_tv) != null) {
                    // Each entry is the type and the amount joined by a space, for example "客户入金
                    // 1000.00".
                    rows.add(((TextView) row.findViewById(R.id.transfer_type_tv)).getText() + " "
                            + ((TextView) row.findViewById(R.id.transfer_money_tv)).getText());
                }
            }
            if (rows.size() < expected) {
                page.findViewById(R.id.submit_btn).performClick();
            }
            return rows.size() >= expected;
        }, 12000);
        return rows;
    }

    @Test
    public void aDepositAndAWithdrawalMoveMoneyAndShowInTheDetails() throws Exception {
        openMoney();
        View in = tab(2, FundTransferInIcbcFragment.class);
        EditText inField = (EditText) in.findViewById(R.id.money_text);
        // A hint such as 最大可转1234.56 shows the available balance has loaded before an amount is
        // entered.
        assertTrue(rt.waitFor(() -> String.valueOf(inField.getHint()).matches("最大可转\\d+\\.\\d\\d"), 15000));
        submit(in, "1000");
        assertEquals("", inField.getText().toString());

        View out = tab(3, FundTransferOutIcbcFragment.class);
        submit(out, "500");
        assertEquals("", ((EditText) out.findViewById(R.id.money_text)).getText().toString());

        List<String> rows = rows(4, FundTransferTickIcbcFragment.class, 2);
        assertTrue(rows.toString(), rows.contains("客户入金 1000.00"));
        // A withdrawal appears in the list with a minus sign before its amount.
        assertTrue(rows.toString(), rows.contains("客户出金 -500.00"));
        rows = rows(5, FundransferFlowIcbcFragment.class, 2);
        assertTrue(rows.toString(), rows.contains("银行转入 1000.00"));
        assertTrue(rows.toString(), rows.contains("转出到银行 -500.00"));
    }

    @Test
    public void aRechargeAndAWithdrawalGoThroughTheBoundCard() throws Exception {
        openMoney();
        View recharge = tab(0, TradeIcbcRechargeFragment.class);
        assertTrue(rt.waitFor(() -> "(6222 0200 0000 5678)".equals(TradeRun.text(recharge, R.id.end_text)), 15000));
        assertEquals("工商银行", TradeRun.text(recharge, R.id.bank_text));
        submit(recharge, "2000");
        assertEquals("", ((EditText) recharge.findViewById(R.id.money_text)).getText().toString());

        View withdraw = tab(1, TradeIcbcWithdrawFragment.class);
        assertEquals("6222 0200 0000 5678", TradeRun.text(withdraw, R.id.account_text));
        submit(withdraw, "700");
        assertEquals("", ((EditText) withdraw.findViewById(R.id.money_text)).getText().toString());

        List<String> rows = rows(5, FundransferFlowIcbcFragment.class, 2);
        assertTrue(rows.toString(), rows.contains("银行转入 2000.00"));
        assertTrue(rows.toString(), rows.contains("转出到银行 -700.00"));
    }

    @Test
    public void aZeroRechargeAmountShowsNoUpperCaseAmount() throws Exception {
        openMoney();
        View recharge = tab(0, TradeIcbcRechargeFragment.class);
        EditText field = (EditText) recharge.findViewById(R.id.money_text);
        field.setText("2000");
        // Any nonzero amount fills the upper-case amount field, and the field's text is the
        // failure message.
        assertTrue(TradeRun.text(recharge, R.id.upper_text), !"--".equals(TradeRun.text(recharge, R.id.upper_text)));
        field.setText("0");
        // Zero resets the upper-case amount to "--" and disables submit.
        assertEquals("--", TradeRun.text(recharge, R.id.upper_text));
        assertTrue(!recharge.findViewById(R.id.submit_btn).isEnabled());
    }

    @Test
    public void amountsOverTheBankOrTheAvailableBalanceAreRefused() throws Exception {
        openMoney();
        // This amount is over the bank balance, so submit returns because the refusal dialog
        // appeared, not because the field emptied.
        submit(tab(2, FundTransferInIcbcFragment.class), "400000");
        String shown = AppRun.describe(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("银行账户余额不足"));
        // Dismissing the dialog lets the next submit's dialog count as a new one.
        ShadowDialog.getLatestDialog().dismiss();

        submit(tab(3, FundTransferOutIcbcFragment.class), "200000");
        shown = AppRun.describe(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("可取资金不足"));
        ShadowDialog.getLatestDialog().dismiss();

        // nothing moved: after one accepted deposit the details hold only that one
        submit(tab(2, FundTransferInIcbcFragment.class), "100");
        List<String> rows = rows(4, FundTransferTickIcbcFragment.class, 1);
        // Exactly one row shows that neither refused amount was recorded.
        assertEquals(java.util.Arrays.asList("客户入金 100.00"), rows);
    }
}
