/*
 * Drives opening an ICBC gold account with another bank's card. RealTrade opens the trade page for
 * MOBILE; chooseBank picks the bank row from the login icon's dialog; fill enters the form; and
 * the SMS code read from StandIn.smsCode confirms it. That leads to TradeIcbcPwdSubActivity, where
 * an eight-digit password typed twice enables submit. returnFrom hands the finished password
 * screen's result back to the form so the form closes. The tests check the server profile through
 * the 101207 call, which should show channel 2 and ACCOUNT as gold_id only after a correct code.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.TradeRun;
import com.lorlelin.metaltrading.fragment.RealTrade;
import com.lorlelin.metaltrading.fragment.TradeHomeFragment;
import com.lorlelin.metaltrading.fragment.TradeLoginFragment;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/**
 * A user without an account opens an ICBC (channel 2) gold account with another bank's
 * card from the open-account landing (login icon → 其他银行), confirms it with the SMS code and sets
 * the trade password.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenIcbcAccountTest {

    static final String MOBILE = "13800000003";
    /**
     * ACCOUNT is typed into the name field and later expected back as the profile's gold_id.
     */
    static final String ACCOUNT = "2080000003";

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /** On the landing, the login icon's bank choice (row 0 中国工商银行, row 1 其他银行). */
    static Activity chooseBank(RealTrade rt, View page, int row) throws Exception {
        page.findViewById(R.id.iv_hq_login).performClick();
        rt.app.settle(300);
        ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // The dialog row is clicked by position with a null view, using the row number as both
        // position and id.
        rows.performItemClick(null, row, row);
        return rt.app.settle(1500);
    }

    /** The other-bank form as a user fills it (the ID type comes filled from the server), agreement ticked. */
    static void fill(Activity form) {
        // an empty field shows no label (a label shows above its field once it holds text)
        org.junit.Assert.assertFalse(form.findViewById(R.id.bankacc_title).isShown());
        // The name field takes ACCOUNT, which is the value the profile must report as gold_id once
        // the account opens.
        type(form, R.id.name_text, ACCOUNT);
        type(form, R.id.card_text, "110101199303033456");
        type(form, R.id.acc_text, "6222020000003333");
        type(form, R.id.bankacc_text, "6217920000003333");
        // fxts_tv toggles the agreement tick, so a second click unticks it.
        form.findViewById(R.id.fxts_tv).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Android's return from a screen that finished with a result: the one below gets it, then shows. */
    static Activity returnFrom(AppRun app) throws Exception {
        Activity done = app.current();
        // The result code is read before back(), while the finished screen is still current.
        int code = shadowOf(done).getResultCode();
        Activity below = app.back();
        // The screen below receives the finished screen's own intent as the request, plus its
        // result code and data, as Android would deliver them.
        shadowOf(below).receiveResult(done.getIntent(), code, shadowOf(done).getResultIntent());
        return app.settle(500);
    }

    static JSONObject profile() throws Exception {
        return new JSONObject(Screens.api("101207", ""));
    }

    @Test
    public void theSmsCodeOpensTheAccountAndItsNewPasswordLogsIn() throws Exception {
        RealTrade rt = new RealTrade();
        rt.open(MOBILE);
        Activity form = chooseBank(rt, rt.page().getView(), 1);
        assertTrue(String.valueOf(form), form instanceof OpenTradeIcbcOtherActivity);
        // The form is filled only after waitFor sees type_text filled from the server, waiting up
        // to 30 s.
        assertTrue(rt.waitFor(() -> TradeRun.text(form, R.id.type_text).length() > 0, 30000));
        fill(form);

        form.findViewById(R.id.smg_tv).performClick();
        rt.waitFor(() -> TradeRun.text(form, R.id.tv_last_4_digits).length() > 0, 30000);
        // MOBILE.substring(7) is "0003", so the expected label reads 验证码已发送至手机号1******0003.
        assertEquals(ShadowToast.getTextOfLatestToast(), "验证码已发送至手机号1******" + MOBILE.substring(7),
                TradeRun.text(form, R.id.tv_last_4_digits));
        rt.app.settle(600);
        // StandIn.smsCode returns the code last sent to this mobile, and an empty string when none
        // was sent.
        type(form, R.id.telphone_text, StandIn.smsCode(MOBILE));
        assertTrue(form.findViewById(R.id.open_account_btn).isEnabled());
        form.findViewById(R.id.open_account_btn).performClick();
        rt.waitFor(() -> rt.app.current() instanceof TradeIcbcPwdSubActivity, 15000);
        Activity pwd = rt.app.current();
        assertTrue(String.valueOf(pwd), pwd instanceof TradeIcbcPwdSubActivity);
        JSONObject me = profile();
        // Channel 2 and the gold_id are already on the profile when the password screen appears,
        // before any password is set.
        assertEquals(2, me.getInt("trade_channel"));
        assertEquals(ACCOUNT, me.getString("gold_id"));

        rt.app.settle(500);
        type(pwd, R.id.pwd_text, "87654321");
        type(pwd, R.id.pwd1_text, "87654321");
        pwd.findViewById(R.id.open_account_btn).performClick();
        rt.waitFor(() -> pwd.isFinishing(), 15000);
        assertTrue(pwd.isFinishing());
        // The password screen finishes, its result reaches the form, and the form must finish too;
        // the next back() leaves the landing to reload.
        assertTrue("the form closes with the password screen", returnFrom(rt.app).isFinishing());
        rt.app.back();

        rt.waitFor(() -> rt.page() instanceof TradeLoginFragment, 15000);
        assertTrue(String.valueOf(rt.page()), rt.page() instanceof TradeLoginFragment);
        // Logging in with the new password must reach the trade home page; the latest toast is
        // shown if it does not.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), rt.tradeLogin("87654321") instanceof TradeHomeFragment);
    }

    @Test
    public void noAgreementOrAWrongCodeOpensNothingAndThePasswordMustBeEightMatchingDigits() throws Exception {
        RealTrade rt = new RealTrade();
        rt.open(MOBILE);
        Activity form = chooseBank(rt, rt.page().getView(), 1);
        assertTrue(rt.waitFor(() -> TradeRun.text(form, R.id.type_text).length() > 0, 30000));
        fill(form);
        // This second click unticks the agreement that fill ticked.
        form.findViewById(R.id.fxts_tv).performClick();

        form.findViewById(R.id.smg_tv).performClick();
        rt.app.settle(600);
        assertEquals("请阅读开户服务协议", ShadowToast.getTextOfLatestToast());
        // Without the agreement, no code was sent, so smsCode is still empty.
        assertEquals("", StandIn.smsCode(MOBILE));

        form.findViewById(R.id.fxts_tv).performClick();
        form.findViewById(R.id.smg_tv).performClick();
        rt.waitFor(() -> TradeRun.text(form, R.id.tv_last_4_digits).length() > 0, 30000);
        rt.app.settle(600);
        String code = StandIn.smsCode(MOBILE);
        // Picks a code that cannot match: "1111" if the real code is "0000", otherwise "0000".
        type(form, R.id.telphone_text, code.equals("0000") ? "1111" : "0000");
        form.findViewById(R.id.open_account_btn).performClick();
        rt.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves trade_channel at 0 and keeps the form in front.
        assertEquals(0, profile().getInt("trade_channel"));
        assertTrue(rt.app.current() == form);

        rt.app.settle(600);
        type(form, R.id.telphone_text, code);
        form.findViewById(R.id.open_account_btn).performClick();
        rt.waitFor(() -> rt.app.current() instanceof TradeIcbcPwdSubActivity, 15000);
        Activity pwd = rt.app.current();
        View submit = pwd.findViewById(R.id.open_account_btn);
        type(pwd, R.id.pwd_text, "87654321");
        type(pwd, R.id.pwd1_text, "87654320");
        // Submit is enabled only when both fields hold eight characters and match: 87654321
        // against 87654320 differ, 8765432 twice is only seven, and 87654321 twice passes.
        assertFalse("passwords differ", submit.isEnabled());
        type(pwd, R.id.pwd_text, "8765432");
        type(pwd, R.id.pwd1_text, "8765432");
        assertFalse("seven digits", submit.isEnabled());
        type(pwd, R.id.pwd_text, "87654321");
        type(pwd, R.id.pwd1_text, "87654321");
        assertTrue(submit.isEnabled());
    }
}
