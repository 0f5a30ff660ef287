/*
 * Switches the main TabHost to the MY tab and reads that tab's fragment view by tag. Logged in,
 * the account card must show name, role, coins and wallet from the server, and the coin and
 * subscription rows must open their screens. Logged out, the name reads 登录/注册 and coins 0, and
 * four account rows open RegistActivity while share_us still opens AboutUsActivity.
 */
package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.AboutUsActivity;
import com.lorlelin.metaltrading.activity.MyCoinActivity;
import com.lorlelin.metaltrading.activity.MySubscriptionListActivity;
import com.lorlelin.metaltrading.activity.RegistActivity;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/**
 * My tab: the account card shows the user's name, role, coins and red-packet wallet from the
 * stand-in and its rows open their screens; logged out, the account rows lead to registration.
 */
@RunWith(RobolectricTestRunner.class)
public class MyHomeTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * The id must name a TextView, or the cast throws.
     */
    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /** The My tab's view, once the tab shows. */
    private static View openMy(AppRun app, Activity main) throws Exception {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(MainTabEnum.MY.ordinal());
        app.settle(2500);
        // Looks the fragment up by MainTabEnum.MY's tab name; a different tag would give null
        // here.
        return ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(MainTabEnum.MY.getTabName()).getView();
    }

    /**
     * The call before the click discards one earlier start, so the call after it returns the
     * activity this click started.
     */
    private static String opens(View main, int row) {
        AppRun.nextStarted();
        main.findViewById(row).performClick();
        return AppRun.nextStarted().getComponent().getClassName();
    }

    @Test
    public void theAccountCardShowsTheUsersAccountAndTheRowsOpenTheirScreens() throws Exception {
        AppRun app = new AppRun();
        Activity main = app.toMain();
        app.login("13800000001", "abc12345");
        View tab = openMy(app, main);

        assertEquals("金先生", text(tab, R.id.tv_name));
        assertEquals("普通客户", text(tab, R.id.tv_introduce));
        // Coins and wallet are compared as text, so the format counts: 500 as a whole number and
        // 18.80 with two decimals.
        assertEquals("500", text(tab, R.id.tv_gold_coin));
        assertEquals("18.80", text(tab, R.id.tv_wallet_money));

        assertEquals(MyCoinActivity.class.getName(), opens(tab, R.id.layout_my_coin));
        assertEquals(MySubscriptionListActivity.class.getName(), opens(tab, R.id.mine_subscribe));
    }

    @Test
    public void loggedOutTheAccountRowsLeadToRegistration() throws Exception {
        AppRun app = new AppRun();
        Activity main = app.toMain();
        View tab = openMy(app, main);
        assertEquals("登录/注册", text(tab, R.id.tv_name));
        assertEquals("0", text(tab, R.id.tv_gold_coin));
        // Each of the four rows is clicked in turn and must lead to registration.
        for (int row : new int[] {R.id.layout_my_homeinfo, R.id.layout_my_coin, R.id.layout_wallet_red, R.id.mine_subscribe}) {
            assertEquals(RegistActivity.class.getName(), opens(tab, row));
        }
        assertEquals(AboutUsActivity.class.getName(), opens(tab, R.id.share_us));
    }
}
