/*
 * Covers setting an ICBC trade password for a user who holds an ICBC account but has no password.
 * The helpers reach the ICBC opening page through the H5 bridge, open the account with another
 * bank's card, and back out before the password step. Back on the opening page, choosing ICBC
 * leads to the password page. One test completes identity, SMS code and password and then logs in
 * with it. The other checks that a missing account, a wrong ID number and a wrong code are each
 * refused. Each step waits on the current activity, so the helpers must run in this order.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.TradeRun;
import com.lorlelin.metaltrading.fragment.GameH5Fragment;
import com.lorlelin.metaltrading.fragment.RealTrade;
import com.lorlelin.metaltrading.fragment.TradeHomeFragment;
import com.lorlelin.metaltrading.fragment.TradeLoginFragment;
import com.lorlelin.metaltrading.h5web.JsBridge;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/**
 * The holder of an ICBC account without a trade password sets one on the ICBC page
 * (Nav.openIcbcPwd from the ICBC opening page, 设置交易密码 → 中国工商银行): identity and SMS
 * code, then the eight-digit password, which the trade login then accepts.
 */
@RunWith(RobolectricTestRunner.class)
public class IcbcTradePasswordTest {

    /**
     * Uses the mobile number from OpenIcbcAccountTest, so that class's form helpers, account name
     * and profile reader apply to the same user.
     */
    private static final String MOBILE = OpenIcbcAccountTest.MOBILE;

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /** Landing 开户 (ICBC) → the H5 page's open-account call (JSObj.openAccountIcbc) → the ICBC opening page. */
    private static Activity icbcOpeningPage(RealTrade rt) throws Exception {
        rt.page().getView().findViewById(R.id.openicbc_account_btn).performClick();
        Activity h5 = rt.app.settle(1500);
        GameH5Fragment page = TradeRun.fragment(h5, GameH5Fragment.class);
        ((JsBridge) shadowOf(page.agentWeb.getWebCreator().get()).getJavascriptInterface("JSObj")).openAccountIcbc("{}");
        Activity opening = rt.app.settle(1500);
        assertTrue(String.valueOf(opening), opening instanceof OpenTradeIcbcAvtivity);
        return opening;
    }

    /** 设置交易密码 on the ICBC opening page, then the bank row (0 中国工商银行, 1 其他银行). */
    private static Activity setPassword(RealTrade rt, Activity opening, int row) throws Exception {
        opening.findViewById(R.id.pwd_btn).performClick();
        // A short settle lets the bank chooser dialog show before a row is picked from it.
        rt.app.settle(300);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, row, row);
        return rt.app.settle(1500);
    }

    /**
     * The user opens an ICBC account with another bank's card (as in OpenIcbcAccountTest) but
     * leaves before setting the password; back on the ICBC opening page, its profile now shows the
     * account without one.
     */
    private static Activity accountWithoutPassword(RealTrade rt) throws Exception {
        rt.open(MOBILE);
        return openWithoutPassword(rt, icbcOpeningPage(rt));
    }

    private static Activity openWithoutPassword(RealTrade rt, Activity opening) throws Exception {
        Activity form = setPassword(rt, opening, 1);
        // A filled type field shows the form's data has loaded before it is filled in.
        rt.waitFor(() -> TradeRun.text(form, R.id.type_text).length() > 0, 15000);
        OpenIcbcAccountTest.fill(form);
        form.findViewById(R.id.smg_tv).performClick();
        // The last-four-digits line is filled only once the code has been sent.
        rt.waitFor(() -> TradeRun.text(form, R.id.tv_last_4_digits).length() > 0, 15000);
        rt.app.settle(600);
        // smsCode returns the code the server issued for this mobile.
        OpenIcbcAccountTest.type(form, R.id.telphone_text, StandIn.smsCode(MOBILE));
        form.findViewById(R.id.open_account_btn).performClick();
        rt.waitFor(() -> rt.app.current() instanceof TradeIcbcPwdSubActivity, 15000);
        rt.app.back();
        // Two backs leave the password page and then the form, and the assertion below requires
        // that this lands on the same opening page object.
        rt.app.back();
        assertTrue(String.valueOf(rt.app.current()), rt.app.current() == opening);
        // the page refreshes the saved profile as it shows again
        rt.waitFor(() -> "1".equals(com.lorlelin.metaltrading.GoldApplication.getInstance().loadUserProfile()
                .getIs_open_trade_fin_icbc()), 15000);
        return opening;
    }

    /** On the ICBC password page: the account, ID type and number come filled; tick, get the code. */
    private static Activity requestCode(RealTrade rt, Activity opening) throws Exception {
        Activity page = setPassword(rt, opening, 0);
        assertTrue(String.valueOf(page), page instanceof TradeIcbcPwdActivity);
        // All three prefilled fields must be filled before the name is compared.
        rt.waitFor(() -> TradeRun.text(page, R.id.name_text).length() > 0 && TradeRun.text(page, R.id.card_text).length() > 0
                && TradeRun.text(page, R.id.type_text).length() > 0, 15000);
        assertEquals(OpenIcbcAccountTest.ACCOUNT, TradeRun.text(page, R.id.name_text));
        // The tick box is set before requesting the code.
        page.findViewById(R.id.fxts_tv).performClick();
        page.findViewById(R.id.smg_tv).performClick();
        rt.waitFor(() -> TradeRun.text(page, R.id.tv_last_4_digits).length() > 0, 15000);
        // substring(7) of an 11-digit mobile is its last four digits, which follow the masked
        // prefix; the latest toast is the failure message.
        assertEquals(ShadowToast.getTextOfLatestToast(), "验证码已发送至手机号1******" + MOBILE.substring(7),
                TradeRun.text(page, R.id.tv_last_4_digits));
        rt.app.settle(600);
        return page;
    }

    @Test
    public void theIdentityAndSmsCodeLeadToAPasswordTheTradeLoginAccepts() throws Exception {
        RealTrade rt = new RealTrade();
        Activity opening = accountWithoutPassword(rt);
        Activity page = requestCode(rt, opening);
        OpenIcbcAccountTest.type(page, R.id.telphone_text, StandIn.smsCode(MOBILE));
        page.findViewById(R.id.open_account_btn).performClick();
        rt.waitFor(() -> rt.app.current() instanceof TradeIcbcPwdSubActivity, 15000);
        Activity pwd = rt.app.current();
        assertTrue(String.valueOf(pwd), pwd instanceof TradeIcbcPwdSubActivity);

        rt.app.settle(500);
        OpenIcbcAccountTest.type(pwd, R.id.pwd_text, "11223344");
        OpenIcbcAccountTest.type(pwd, R.id.pwd1_text, "11223344");
        pwd.findViewById(R.id.open_account_btn).performClick();
        rt.waitFor(() -> pwd.isFinishing(), 15000);
        assertTrue(pwd.isFinishing());
        // Each call to returnFrom checks one earlier page in turn: first the password page, then
        // the opening page, which must both be finishing.
        assertTrue("the ICBC password page closes", OpenIcbcAccountTest.returnFrom(rt.app).isFinishing());
        assertTrue("the ICBC opening page closes", OpenIcbcAccountTest.returnFrom(rt.app).isFinishing());
        // Presses back at most three times and stops as soon as the main screen is in front.
        for (int i = 0; i < 3 && !(rt.app.current() instanceof MainActivity); i++) {
            rt.app.back();
        }

        rt.waitFor(() -> rt.page() instanceof TradeLoginFragment, 15000);
        assertTrue(String.valueOf(rt.page()), rt.page() instanceof TradeLoginFragment);
        // The new eight-digit password must open the trade home; on failure the latest toast
        // explains why.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), rt.tradeLogin("11223344") instanceof TradeHomeFragment);
    }

    @Test
    public void onlyAnAccountHolderWithTheRightIdNumberAndCodeGetsToThePassword() throws Exception {
        RealTrade rt = new RealTrade();
        rt.open(MOBILE);
        Activity opening = icbcOpeningPage(rt);
        // no ICBC account yet: 中国工商银行 opens nothing
        assertTrue(String.valueOf(rt.app.current()), setPassword(rt, opening, 0) == opening);

        openWithoutPassword(rt, opening);
        Activity page = requestCode(rt, opening);
        String code = StandIn.smsCode(MOBILE);
        // An ID number that does not match the real-name record is refused even with the right
        // code.
        OpenIcbcAccountTest.type(page, R.id.card_text, "110101199303030000");
        OpenIcbcAccountTest.type(page, R.id.telphone_text, code);
        page.findViewById(R.id.open_account_btn).performClick();
        rt.waitFor(() -> "证件号码与实名信息不一致".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals("证件号码与实名信息不一致", ShadowToast.getTextOfLatestToast());

        rt.app.settle(600);
        OpenIcbcAccountTest.type(page, R.id.card_text, "110101199303033456");
        // Picks a code sure to differ from the real one: "1111" if the real code is "0000",
        // otherwise "0000".
        OpenIcbcAccountTest.type(page, R.id.telphone_text, code.equals("0000") ? "1111" : "0000");
        page.findViewById(R.id.open_account_btn).performClick();
        rt.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        rt.app.settle(500);
        // After both refusals the password page is still in front, and the profile still shows the
        // ICBC account as opened.
        assertTrue(String.valueOf(rt.app.current()), rt.app.current() == page);
        assertEquals("1", OpenIcbcAccountTest.profile().getString("is_open_trade_fin_icbc"));
    }
}
