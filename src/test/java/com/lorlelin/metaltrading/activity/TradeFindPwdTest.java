package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.fragment.RealTrade;
import com.lorlelin.metaltrading.fragment.TradeHomeFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/** Forgot trade password (channel 1): captcha, SMS code, new password; then trade login with it. */
@RunWith(RobolectricTestRunner.class)
public class TradeFindPwdTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void aNewTradePasswordSetThroughTheSmsCodeLogsIn() throws Exception {
        RealTrade rt = new RealTrade();
        rt.open("13800000001");
        rt.page().getView().findViewById(R.id.forget_pwd_tv).performClick();
        TradeFindPwdActivity find = (TradeFindPwdActivity) rt.app.settle(2000);
        assertEquals("1080000001", ((TextView) find.findViewById(R.id.name_text)).getText().toString());
        assertEquals("13800000001", ((TextView) find.findViewById(R.id.telphone_text)).getText().toString());

        find.findViewById(R.id.tv_msg_vcode).performClick();
        rt.app.settle(1000);
        Dialog captcha = ShadowDialog.getLatestDialog();
        String answer = StandIn.get(StandIn.httpBase() + "/standin/captcha?random_id=" + find.picCode).trim();
        ((EditText) captcha.findViewById(R.id.edit_pic_code)).setText(answer);
        captcha.findViewById(R.id.tv_sub).performClick();
        rt.app.settle(1500);
        String sms = StandIn.smsCode("13800000001");
        assertEquals(4, sms.length());

        EditText code = (EditText) find.findViewById(R.id.code_text);
        code.setText(sms.equals("0000") ? "1111" : "0000");
        find.findViewById(R.id.open_account_btn).performClick();
        rt.app.settle(1500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        code.setText(sms);
        assertTrue(find.findViewById(R.id.open_account_btn).isEnabled());
        find.findViewById(R.id.open_account_btn).performClick();
        Activity sub = rt.app.settle(2000);
        assertTrue(String.valueOf(sub), sub instanceof TradePwdSubActivity);
        ((EditText) sub.findViewById(R.id.pwd_text)).setText("654321");
        ((EditText) sub.findViewById(R.id.pwd1_text)).setText("654321");
        sub.findViewById(R.id.open_account_btn).performClick();
        rt.app.settle(2000);
        assertTrue(sub.isFinishing());

        Fragment home = rt.tradeLogin("654321");
        assertTrue(String.valueOf(home), home instanceof TradeHomeFragment);
    }
}
