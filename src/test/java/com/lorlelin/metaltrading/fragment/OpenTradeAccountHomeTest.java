/*
 * Opens 交易 › 实盘 through RealTrade, logged out or as account 13800000003, and expects
 * OpenTradeAccountHomeFragment either way. The name-ascending order runs the logged-out test
 * before the logged-in one. Each test discards one pending start before clicking a button, then
 * checks what was started: GameH5Activity with an openAccountIcbc url, or RegistActivity.
 */
package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.GameH5Activity;
import com.lorlelin.metaltrading.activity.RegistActivity;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandIn;

/** 交易 › 实盘 without a real account: the open-account landing and where its buttons lead. */
// Logged out first: the saved login outlives one test's application within this JVM.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class OpenTradeAccountHomeTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * Each call returns one queued activity start, or null when none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void bLoggedInWithoutAnAccountTheLandingOpensTheOpenAccountPage() throws Exception {
        RealTrade rt = new RealTrade();
        rt.open("13800000003");
        assertTrue(String.valueOf(rt.page()), rt.page() instanceof OpenTradeAccountHomeFragment);
        // Discards a start queued while opening the page, so the next call returns the button's.
        nextStarted();
        rt.page().getView().findViewById(R.id.openicbc_account_btn).performClick();
        Intent next = nextStarted();
        assertEquals(GameH5Activity.class.getName(), next.getComponent().getClassName());
        // The url extra must contain openAccountIcbc.
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").contains("openAccountIcbc"));
    }

    @Test
    public void aLoggedOutTheLandingSendsToRegistration() throws Exception {
        RealTrade rt = new RealTrade();
        // A null mobile opens the page without logging in.
        rt.open(null);
        assertFalse(GoldApplication.getInstance().isLoggedIn());
        assertTrue(String.valueOf(rt.page()), rt.page() instanceof OpenTradeAccountHomeFragment);
        nextStarted();
        rt.page().getView().findViewById(R.id.openspdp_account_btn).performClick();
        assertEquals(RegistActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
