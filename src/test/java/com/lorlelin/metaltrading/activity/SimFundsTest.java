/*
 * Drives the logged-in sim trading page through its funds screen with Robolectric. openFunds
 * reaches SimTradeGoldActivity from the trade tab and checks that it opened in funds mode, and
 * homeEquity reads back the home fragment's equity. The main test spends coins on sim gold and
 * follows both the coin balance and the equity. It then opens the coin record and reopens the
 * funds screen to pay for an account reset. The other test shares the sim page's invite link and
 * inspects the logged message for its query parameters and the session token.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.ListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.TradeRun;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import com.lorlelin.metaltrading.fragment.SimTradeHomeFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/**
 * From the sim page's 资金管理, coins buy sim gold (the account grows, the coin record
 * shows it) and reset the account (the refusal: SimFundsRefusalTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SimFundsTest {

    /**
     * JUnit runs this once, before any test in the class, so StandIn.ensureStarted is called
     * before the first AppRun is built.
     */
    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    private static Activity openFunds(AppRun app, Activity main) throws Exception {
        TradeRun.tab(app, main, MainTabEnum.TRADE, 3000);
        TradeRun.fragment(main, SimTradeHomeFragment.class).getView().findViewById(R.id.money_btn).performClick();
        Activity funds = app.settle(1000);
        // The same activity class opened from the query button shows turuover_layout instead (see
        // SimTurnoverTest), so both visibility checks below are needed to tell funds mode from
        // query mode.
        assertTrue(funds instanceof SimTradeGoldActivity);
        // 资金管理 shows the reset and top-up rows, not the query rows
        assertTrue(funds.findViewById(R.id.add_layout).isShown());
        assertTrue(!funds.findViewById(R.id.turuover_layout).isShown());
        return funds;
    }

    private static String homeEquity(Activity main) {
        // Reads the equity text from the home fragment's view at the time of the call, so callers
        // settle first to let it change.
        return TradeRun.text(TradeRun.fragment(main, SimTradeHomeFragment.class).getView(), R.id.equity_tv);
    }

    @Test
    public void coinsBuySimGoldAndResetTheAccount() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        Activity funds = openFunds(app, main);

        funds.findViewById(R.id.add_layout).performClick();
        Activity add = app.settle(2500);
        assertTrue(add instanceof SimTradeGoldAddActivity);
        assertEquals("500", TradeRun.text(add, R.id.gold_balance_tv));
        assertEquals("50", TradeRun.text(add, R.id.use_coin_tv)); // the first offer, 10万模拟金, is preselected
        AppRun.shows(add, "金币余额：", "消耗金币：");
        add.findViewById(R.id.add_tv).performClick();
        app.settle(300);
        Screens.clickInLatestDialog("确定");
        app.settle(2500);
        // The 500 coins less the 50 the preselected offer costs leave 450.
        assertEquals("450", TradeRun.text(add, R.id.gold_balance_tv));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        app.settle(5500);
        // 1,100,000.00 is the 1,000,000.00 that the reset below brings back, plus the 100,000 of
        // sim gold just bought.
        assertEquals("1100000.00", homeEquity(main));
        // the highest equity of the sim accounts ranks first
        assertEquals("第1名", TradeRun.text(TradeRun.fragment(main, SimTradeHomeFragment.class).getView(), R.id.rank_tv));

        add.findViewById(R.id.sub_tv).performClick();
        Activity records = app.settle(2500);
        assertTrue(records instanceof SimTradeGoldRecordActivity);
        ListAdapter rows = ((PullToRefreshListView) records.findViewById(R.id.listview)).getRefreshableView().getAdapter();
        // Only a lower bound is checked on the row count; the exchange itself is then found by its
        // text.
        assertTrue(rows.getCount() >= 1);
        // The described view tree doubles as the failure message, so a missing 兑换模拟金 shows what
        // the screen held instead.
        assertTrue(AppRun.describe(records.getWindow().getDecorView()),
                AppRun.describe(records.getWindow().getDecorView()).contains("兑换模拟金"));

        // Reopens the funds screen with the first one's intent so it comes up in the same funds
        // mode, then takes the reset row from app.current().
        app.start(SimTradeGoldActivity.class, funds.getIntent());
        app.current().findViewById(R.id.reset_layout).performClick();
        Activity reset = app.settle(2500);
        assertTrue(reset instanceof SimTradeResetAccountActivity);
        // The 450 left after the exchange carries over to the reset screen.
        assertEquals("450", TradeRun.text(reset, R.id.gold_balance_tv));
        assertTrue(TradeRun.text(reset, R.id.info_tv).contains("100个金币"));
        reset.findViewById(R.id.reset_tv).performClick();
        app.settle(300);
        Screens.clickInLatestDialog("确定");
        app.settle(2500);
        // The reset costs the 100 coins named in info_tv: 450 − 100 = 350.
        assertEquals("350", TradeRun.text(reset, R.id.gold_balance_tv));
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        app.settle(5500);
        // After the reset the equity is back at 1,000,000.00, without the 100,000 bought above.
        assertEquals("1000000.00", homeEquity(main));
    }

    @Test
    public void theInviteLinkSharedFromTheSimPageCarriesNoSessionToken() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        TradeRun.tab(app, main, MainTabEnum.TRADE, 3000);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers a package named com.tencent.mm with Robolectric's package manager, so the
        // device appears to have it before the share dialog is opened.
        shadowOf(main.getPackageManager()).installPackage(wechat);
        TradeRun.fragment(main, SimTradeHomeFragment.class).getView().findViewById(R.id.share_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ly_share_weichat).performClick();
        app.settle(500);
        // The shared text is the first log line under the ShareAction tag, and the settle above
        // lets the share run before it is read.
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        assertTrue(shared, shared.contains("#/invitecard?") && shared.contains("invest_id="));
        // The link must not carry the value stored under private_token in the app's config.
        assertFalse(shared, shared.contains(GoldApplication.getInstance().getConfig("private_token")));
    }
}
