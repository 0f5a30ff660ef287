/*
 * Tests SMS login for a new mobile through the gate behind the My tab header. sendCode is also
 * called from the registration and reset tests. It taps the code button and answers the
 * picture-code dialog with the captcha the server holds for the screen's picCode key. It then
 * returns the SMS code the server sent. The test submits a wrong code, which must be refused with
 * no login, then the right one, which must create the account, log in and close the gate.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TabHost;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import standin.StandIn;

/**
 * SMS login behind the app's login gate (RegistActivity, LOGIN_REGIST_TYPE 2): a new mobile gets
 * a code, a wrong code is refused, the right one creates the account and logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistTest {

    /**
     * The account this creates is expected to get the nickname 139****0009: the first three and
     * last four digits with four asterisks between.
     */
    private static final String MOBILE = "13900000009";

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * Taps 获取验证码: the app then asks for the picture code, which is answered; the send is
     * confirmed (toast) and the SMS code the stand-in sent is returned.
     */
    static String sendCode(AppRun app, Activity screen, String mobile) throws Exception {
        screen.findViewById(R.id.tv_msg_vcode).performClick();
        app.settle(1500);
        Dialog picture = ShadowDialog.getLatestDialog();
        assertTrue(picture.isShowing());
        // picCode is read by reflection because it is the random id the screen used for its
        // captcha. The server's captcha endpoint returns the answer for that id.
        String key = ReflectionHelpers.getField(screen, "picCode");
        ((EditText) picture.findViewById(R.id.edit_pic_code)).setText(
                StandIn.get(StandIn.httpBase() + "/standin/captcha?random_id=" + key).trim());
        picture.findViewById(R.id.tv_sub).performClick();
        app.settle(1500);
        // The toast proves the send succeeded before the code is fetched from the server.
        assertEquals("验证码发送成功，请查收短信", ShadowToast.getTextOfLatestToast());
        return StandIn.smsCode(mobile);
    }

    @Test
    public void aNewMobileLogsInWithTheSmsCodeAndAWrongCodeIsRefused() throws Exception {
        AppRun app = new AppRun();
        Activity main = app.toMain();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(MainTabEnum.MY.ordinal());
        app.settle(1500);
        main.findViewById(R.id.layout_my_homeinfo).performClick();
        Activity gate = app.settle(1500);
        assertTrue(gate instanceof RegistActivity);

        ((EditText) gate.findViewById(R.id.et_phone)).setText(MOBILE);
        app.settle(1100);
        String code = sendCode(app, gate, MOBILE);
        // Any code of four to eight digits is accepted, so the check does not fix the code's
        // length.
        assertTrue(code, code.matches("\\d{4,8}"));

        EditText codeField = (EditText) gate.findViewById(R.id.et_pic_vfcode);
        // Picks a code that is sure to be wrong: 000000, unless the real code is 000000, in which
        // case 111111.
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        app.settle(1100);
        gate.findViewById(R.id.btn_regist).performClick();
        app.settle(1500);
        assertFalse(GoldApplication.getInstance().isLoggedIn());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        codeField.setText(code);
        app.settle(1100);
        gate.findViewById(R.id.btn_regist).performClick();
        app.settle(3000);
        assertTrue(GoldApplication.getInstance().isLoggedIn());
        // The new account's nickname is the masked mobile, 13900000009 → 139****0009.
        assertEquals("139****0009", GoldApplication.getInstance().loadUserProfile().getNickName());
        assertTrue(gate.isFinishing());
    }
}
