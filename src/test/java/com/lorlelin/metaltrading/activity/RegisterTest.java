/*
 * Follows an unregistered number from login into forgot password. Asking for a code there shows a
 * not-registered dialog, and its 去注册 button replaces the reset screen with RegistActivity. On that
 * screen RegistTest.sendCode supplies the SMS code. A submit with the protocol box cleared must be
 * refused with a toast, and a submit with it checked must log in. Logging out and back in with the
 * chosen password confirms the password was stored.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/**
 * Registration with a password (RegistActivity, LOGIN_REGIST_TYPE 1), which an unknown number
 * reaches from "forgot password": the protocol must be accepted, then the account is created with
 * the password and logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void anUnknownNumberIsSentToRegisterWhereTheProtocolMustBeAccepted() throws Exception {
        // This number must be unknown to the server, or the not-registered dialog would not
        // appear.
        String mobile = "13900000055";
        AppRun app = new AppRun();
        Activity main = app.toMain();
        ActivityNavigator.openLogin(main, true);
        Activity login = app.settle(1500);
        app.settle(1100);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Activity reset = app.settle(1500);
        ((EditText) reset.findViewById(R.id.et_phone)).setText(mobile);
        reset.findViewById(R.id.tv_msg_vcode).performClick();
        app.settle(1500);
        Dialog unknown = ShadowDialog.getLatestDialog();
        assertTrue(unknown.isShowing());
        // findText returns the view showing that text, so assertNotNull fails if a different
        // dialog came up.
        assertNotNull(AppRun.findText(unknown.getWindow().getDecorView(), "您的手机号未注册！"));
        AppRun.findText(unknown.getWindow().getDecorView(), "去注册").performClick();
        Activity register = app.settle(1500);
        assertTrue(register instanceof RegistActivity);
        // The reset screen must finish once registration opens.
        assertTrue(reset.isFinishing());

        ((EditText) register.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) register.findViewById(R.id.et_new_psw)).setText("reg12345");
        app.settle(1100);
        ((EditText) register.findViewById(R.id.et_pic_vfcode)).setText(RegistTest.sendCode(app, register, mobile));
        CheckBox protocol = (CheckBox) register.findViewById(R.id.checkbox);
        // The box may start in either state. This forces it off so the first submit tests the
        // refusal.
        if (protocol.isChecked()) {
            protocol.performClick();
        }
        app.settle(1100);
        register.findViewById(R.id.btn_regist).performClick();
        app.settle(1500);
        assertEquals("请阅读注册协议", ShadowToast.getTextOfLatestToast());
        assertFalse(GoldApplication.getInstance().isLoggedIn());

        // It was off, so one click now turns it on.
        protocol.performClick();
        app.settle(1100);
        register.findViewById(R.id.btn_regist).performClick();
        app.settle(3000);
        assertTrue(GoldApplication.getInstance().isLoggedIn());
        // The nickname defaults to the masked number, 13900000055 → 139****0055.
        assertEquals("139****0055", GoldApplication.getInstance().loadUserProfile().getNickName());

        // the password set on registering logs in
        GoldApplication.getInstance().logout();
        // Logging in again with reg12345 shows that the password given at registration became the
        // account's password.
        app.login(mobile, "reg12345");
        assertTrue(GoldApplication.getInstance().isLoggedIn());
    }
}
