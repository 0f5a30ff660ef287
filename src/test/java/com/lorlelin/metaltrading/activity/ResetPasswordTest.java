/*
 * Resets MOBILE's password through the forgot-password link on the login screen, with the SMS code
 * from RegistTest.sendCode, and checks the change by logging in twice. The reset must show 密码设置成功
 * and close the screen. Afterwards abc12345 must fail and newpass88 must succeed.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/**
 * Forgotten login password (login screen → RegistActivity, type 3): after the SMS code is
 * checked the new password is set on the server, the old one no longer logs in, the new one does.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    /**
     * This account logs in with abc12345 before the reset.
     */
    private static final String MOBILE = "13800000002";

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void theNewPasswordIsSetAfterTheSmsCodeAndReplacesTheOldOne() throws Exception {
        AppRun app = new AppRun();
        Activity main = app.toMain();
        ActivityNavigator.openLogin(main, true);
        Activity login = app.settle(1500);
        app.settle(1100);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Activity reset = app.settle(1500);
        assertTrue(reset instanceof RegistActivity);

        ((EditText) reset.findViewById(R.id.et_phone)).setText(MOBILE);
        ((EditText) reset.findViewById(R.id.et_new_psw)).setText("newpass88");
        ((EditText) reset.findViewById(R.id.et_pic_vfcode)).setText(RegistTest.sendCode(app, reset, MOBILE));
        app.settle(1100);
        // The submit sends the number, the new password and the SMS code typed above together.
        reset.findViewById(R.id.btn_regist).performClick();
        app.settle(3000);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());

        // The old password must now fail, so isLoggedIn stays false after this attempt.
        app.login(MOBILE, "abc12345");
        assertFalse(GoldApplication.getInstance().isLoggedIn());
        app.login(MOBILE, "newpass88");
        assertTrue(GoldApplication.getInstance().isLoggedIn());
    }
}
