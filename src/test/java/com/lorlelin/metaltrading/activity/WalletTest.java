/*
 * Tests the red-packet wallet, reached from the MY tab of a logged-in main screen. Before
 * withdrawal it shows the server's 18.80 balance and its records. A withdrawal moves the whole
 * balance into the withdrawn total, counts one withdrawal and hides the withdraw button. The test
 * then calls API 100640 directly, and the server must reject a second withdrawal from the now
 * empty wallet.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** The red-packet wallet shows the balance and records; withdrawing empties it, once. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Runs once before the test so the server is up.
     */
    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * Lays the activity out before returning its decor view, so list rows exist before their text
     * is searched.
     */
    private static View window(Activity a) {
        Screens.layout(a);
        return a.getWindow().getDecorView();
    }

    @Test
    public void theWalletShowsItsRecordsAndAWithdrawalEmptiesIt() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        Screens.tab(app, main, MainTabEnum.MY).findViewById(R.id.layout_wallet_red).performClick();
        Activity wallet = app.settle(2000);
        assertTrue(wallet instanceof MyWalletDetialActivity);
        // Before any withdrawal, the balance and the withdrawable amount both read 18.80.
        assertEquals("18.80", ((TextView) wallet.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("18.80", ((TextView) wallet.findViewById(R.id.tv_get_all_money)).getText().toString());
        // The describe output serves as the failure message when the record text is missing.
        assertNotNull(AppRun.describe(window(wallet)), AppRun.findText(window(wallet), "邀请好友奖励"));
        assertNotNull(AppRun.findText(window(wallet), "已到账"));

        View withdraw = wallet.findViewById(R.id.layout_draw_money);
        assertEquals(View.VISIBLE, withdraw.getVisibility());
        // After the withdrawal settles, the balance reads 0.00, the withdrawn total 18.80 and the
        // count 1.
        withdraw.performClick();
        app.settle(2000);
        assertEquals("0.00", ((TextView) wallet.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("18.80", ((TextView) wallet.findViewById(R.id.tv_had_drawmoney)).getText().toString());
        assertEquals("1", ((TextView) wallet.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.GONE, withdraw.getVisibility());
        assertNotNull(AppRun.describe(window(wallet)), AppRun.findText(window(wallet), "提现申请已提交"));

        // an empty wallet cannot be withdrawn again
        assertTrue(Screens.api("100640", "").contains("\"error_no\":\"70301232\""));
    }
}
