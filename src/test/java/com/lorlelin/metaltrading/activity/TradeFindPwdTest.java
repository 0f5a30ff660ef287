/*
 * Tests resetting the trade password from the trade login screen for two kinds of account, and
 * each kind opens its own find-password activity. The helpers run in order. openFindPwd reaches
 * the screen through RealTrade. requestSms answers the captcha by fetching its text from the
 * server and returns the SMS code the server recorded for the mobile. submitCode enters a code and
 * waits for either the next screen or a new toast. setPassword fills both password fields and
 * waits for the screen to finish. Each test ends with a trade login through RealTrade, which shows
 * which password the server now accepts.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.fragment.RealTrade;
import com.lorlelin.metaltrading.fragment.TradeHomeFragment;
import com.lorlelin.metaltrading.fragment.TradeLoginFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/** Forgot trade password from the trade login page: captcha, SMS code, new password; then trade login with it. */
@RunWith(RobolectricTestRunner.class)
public class TradeFindPwdTest {

    /**
     * Runs once before the tests so the server is up for all of them.
     */
    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * The RealTrade of the running test; every helper reaches the app and its waits through it, so
     * openFindPwd must run first.
     */
    private RealTrade rt;

    /** Logs in, opens the trade login page and taps 忘记密码; returns the find-password screen. */
    private Activity openFindPwd(String mobile, Class<? extends Activity> type) throws Exception {
        // A new RealTrade is made on each call. open logs the mobile in, and the trade page must
        // be the login fragment for the forget-password link to exist.
        rt = new RealTrade();
        rt.open(mobile);
        assertTrue(String.valueOf(rt.page()), rt.page() instanceof TradeLoginFragment);
        rt.page().getView().findViewById(R.id.forget_pwd_tv).performClick();
        // Which find-password activity opens depends on the account, so the caller passes the type
        // to wait for, for up to 15 seconds.
        assertTrue(rt.waitFor(() -> type.isInstance(rt.app.current()), 15000));
        return rt.app.current();
    }

    /** Answers the captcha the stand-in drew and returns the SMS code it sent to the mobile. */
    private String requestSms(Activity find, java.util.function.Supplier<String> captchaKey,
            java.util.function.BooleanSupplier sent, String mobile) throws Exception {
        // Tapping the SMS code button first shows a captcha dialog, which the next wait catches.
        find.findViewById(R.id.tv_msg_vcode).performClick();
        assertTrue(rt.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000));
        Dialog captcha = ShadowDialog.getLatestDialog();
        // A one-element array lets the lambda below keep the answer it fetched.
        String[] answer = {""};
        // the dialog asks the stand-in to draw the captcha under its key; wait until it has
        assertTrue(rt.waitFor(() -> !(answer[0] = StandIn.get(StandIn.httpBase() + "/standin/captcha?random_id="
                + captchaKey.get()).trim()).isEmpty(), 15000));
        ((EditText) captcha.findViewById(R.id.edit_pic_code)).setText(answer[0]);
        // Submitting the answer makes the activity request the SMS; sent reports when the activity
        // holds the reply, and then the code is read from the server by mobile.
        captcha.findViewById(R.id.tv_sub).performClick();
        assertTrue(rt.waitFor(sent, 15000));
        return StandIn.smsCode(mobile);
    }

    /** Types the code, taps 下一步 and returns the screen that shows after the check. */
    private Activity submitCode(Activity find, String code, Class<? extends Activity> next) throws Exception {
        ((EditText) find.findViewById(R.id.code_text)).setText(code);
        // The toast count taken before the tap lets the wait end on a new toast, such as a
        // rejected code, as well as on the next screen. The wait's result is not asserted, so
        // callers check the returned activity.
        int toasts = ShadowToast.shownToastCount();
        find.findViewById(R.id.open_account_btn).performClick();
        rt.waitFor(() -> next.isInstance(rt.app.current()) || ShadowToast.shownToastCount() > toasts, 15000);
        return rt.app.current();
    }

    private void setPassword(Activity sub, String pwd, String confirm) throws Exception {
        ((EditText) sub.findViewById(R.id.pwd_text)).setText(pwd);
        ((EditText) sub.findViewById(R.id.pwd1_text)).setText(confirm);
        sub.findViewById(R.id.open_account_btn).performClick();
        // The wait's result is not asserted. When the passwords differ, the screen stays open and
        // the wait runs out after 15 seconds.
        rt.waitFor(sub::isFinishing, 15000);
    }

    @Test
    public void aNewTradePasswordSetAfterTheSmsCheckLogsIn() throws Exception {
        TradeFindPwdActivity find = (TradeFindPwdActivity) openFindPwd("13800000001", TradeFindPwdActivity.class);
        // The account fields are filled from the server before any input.
        assertEquals("1080000001", ((TextView) find.findViewById(R.id.name_text)).getText().toString());
        assertEquals("13800000001", ((TextView) find.findViewById(R.id.telphone_text)).getText().toString());
        // the code field is empty: its label stays hidden
        assertFalse(find.findViewById(R.id.code_title).isShown());
        // This activity keeps the captcha key in picCode and the SMS reply in verifyCodeInfo.
        String sms = requestSms(find, () -> find.picCode, () -> find.verifyCodeInfo != null, "13800000001");

        Activity sub = submitCode(find, sms, TradePwdSubActivity.class);
        assertTrue(String.valueOf(sub), sub instanceof TradePwdSubActivity);
        assertFalse(sub.findViewById(R.id.pwd_title).isShown());
        setPassword(sub, "654321", "654321");
        assertTrue(sub.isFinishing());

        // The old password must now fail and the new one must reach the trade home.
        assertFalse(rt.tradeLogin("123456") instanceof TradeHomeFragment);
        Fragment home = rt.tradeLogin("654321");
        assertTrue(String.valueOf(home), home instanceof TradeHomeFragment);
    }

    @Test
    public void theIcbcAccountSetsANewEightDigitPasswordThatLogsIn() throws Exception {
        // This account opens a different activity, which keeps its SMS reply in smsVerifyCode and
        // takes an eight-digit password.
        TradeIcbcFindPwdActivity find = (TradeIcbcFindPwdActivity) openFindPwd("13800000002", TradeIcbcFindPwdActivity.class);
        assertEquals("2080000002", ((TextView) find.findViewById(R.id.name_text)).getText().toString());
        assertEquals("13800000002", ((TextView) find.findViewById(R.id.telphone_text)).getText().toString());
        String sms = requestSms(find, () -> find.picCode, () -> find.smsVerifyCode != null, "13800000002");

        Activity sub = submitCode(find, sms, TradeIcbcPwdSubActivity.class);
        assertTrue(String.valueOf(sub), sub instanceof TradeIcbcPwdSubActivity);
        setPassword(sub, "87654321", "87654321");
        assertTrue(sub.isFinishing());

        Fragment home = rt.tradeLogin("87654321");
        assertTrue(String.valueOf(home), home instanceof TradeHomeFragment);
    }

    @Test
    public void aWrongSmsCodeOrMismatchedPasswordsChangeNothing() throws Exception {
        TradeFindPwdActivity find = (TradeFindPwdActivity) openFindPwd("13800000001", TradeFindPwdActivity.class);
        String sms = requestSms(find, () -> find.picCode, () -> find.verifyCodeInfo != null, "13800000001");
        // The wrong code is chosen so it never equals the real one: "1111" if the real code is
        // "0000", otherwise "0000".
        Activity same = submitCode(find, sms.equals("0000") ? "1111" : "0000", TradePwdSubActivity.class);
        assertEquals(find, same);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        rt.app.settle(600);
        // The same screen gets a second try, this time with the real code.
        Activity sub = submitCode(find, sms, TradePwdSubActivity.class);
        assertTrue(String.valueOf(sub), sub instanceof TradePwdSubActivity);
        setPassword(sub, "654321", "654320");
        // Mismatched passwords leave the screen open and show a toast.
        assertFalse(sub.isFinishing());
        assertEquals("您前后输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) sub.findViewById(R.id.pwd1_text)).setText("6543");
        // A four-character confirmation must leave the submit button disabled.
        assertFalse(sub.findViewById(R.id.open_account_btn).isEnabled());

        // Both screens are closed without a change, so the original password must still log in.
        sub.finish();
        find.finish();
        rt.app.settle(1000);
        Fragment home = rt.tradeLogin("123456");
        assertTrue(String.valueOf(home), home instanceof TradeHomeFragment);
    }

    @Test
    public void aChangedCaptchaImageShowsInTheDialogAndItsAnswerSendsTheSms() throws Exception {
        TradeFindPwdActivity find = (TradeFindPwdActivity) openFindPwd("13800000001", TradeFindPwdActivity.class);
        find.findViewById(R.id.tv_msg_vcode).performClick();
        assertTrue(rt.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000));
        Dialog captcha = ShadowDialog.getLatestDialog();
        // picCode is the key the dialog's image was drawn under, and changing the image must give
        // a new key while the dialog stays open.
        String first = find.picCode;
        captcha.findViewById(R.id.tv_change_image).performClick();
        assertTrue("看不清？换一张 keeps the dialog open for the new image", captcha.isShowing());
        assertNotEquals(first, find.picCode);
        String[] answer = {""};
        // The answer is fetched under the new key, so only the second image is answered.
        assertTrue(rt.waitFor(() -> !(answer[0] = StandIn.get(StandIn.httpBase() + "/standin/captcha?random_id="
                + find.picCode).trim()).isEmpty(), 15000));
        ((EditText) captcha.findViewById(R.id.edit_pic_code)).setText(answer[0]);
        captcha.findViewById(R.id.tv_sub).performClick();
        assertTrue(rt.waitFor(() -> find.verifyCodeInfo != null, 15000));
        // The SMS reply must report success.
        assertTrue(find.verifyCodeInfo.isOk());
    }
}
