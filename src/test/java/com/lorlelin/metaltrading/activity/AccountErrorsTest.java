package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.loopj.android.http.RequestParams;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.HttpHelper;
import com.lorlelin.metaltrading.network.AuthService;
import com.lorlelin.metaltrading.network.RetrofitUtil;
import com.lorlelin.metaltrading.utils.JsonParser;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/**
 * The account flows' error paths, for user 1: a wrong SMS code, a password reset or change
 * without the user's own verified code, and an unknown function code each get the server's error,
 * which the screens show; the password stays.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountErrorsTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void wrongOrUnverifiedCodesAndAnUnknownFunctionCodeAreRefused() throws Exception {
        AppRun app = new AppRun();
        Activity main = Screens.loggedInMain(app, "13800000001", "abc12345");

        // the forgotten trade password's new-password screen, reached without the SMS check before it
        Activity trade = app.start(TradePwdSubActivity.class, new Intent(main, TradePwdSubActivity.class));
        OpenIcbcAccountTest.type(trade, R.id.pwd_text, "654321");
        OpenIcbcAccountTest.type(trade, R.id.pwd1_text, "654321");
        trade.findViewById(R.id.open_account_btn).performClick();
        app.settle(1500);
        assertEquals("请先获取并验证短信验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(trade.isFinishing());

        // the login password change: a wrong SMS code, then a code verified for another number
        ActivityNavigator.openChangePwdRegister(main, 3, 1);
        Activity change = app.settle(1500);
        OpenIcbcAccountTest.type(change, R.id.et_phone, "13800000002");
        OpenIcbcAccountTest.type(change, R.id.et_new_psw, "other888");
        String code = RegistTest.sendCode(app, change, "13800000002");
        OpenIcbcAccountTest.type(change, R.id.et_pic_vfcode, code.equals("0000") ? "1111" : "0000");
        app.settle(1100);
        change.findViewById(R.id.btn_regist).performClick();
        app.settle(1500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        OpenIcbcAccountTest.type(change, R.id.et_pic_vfcode, code);
        app.settle(1100);
        change.findViewById(R.id.btn_regist).performClick();
        app.settle(2000);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(GoldApplication.getInstance().isLoggedIn());

        // the older API's code check and reset (AuthService; its screens have no route) refuse a code
        // that was not sent to the number
        AuthService auth = RetrofitUtil.getService(AuthService.class);
        String wrong = "{\"mobile\":\"13800000001\",\"verifyCode\":\"0000\",\"pwd1\":\"x\",\"pwd2\":\"x\"}";
        assertEquals("验证码错误", auth.validateCode(wrong).execute().body().msg);
        assertEquals("验证码错误", auth.resetPwd(wrong).execute().body().msg);

        // a function code the server does not have, sent through the app's own client
        Result[] answer = new Result[1];
        HttpHelper.post("100000", new RequestParams(), new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] content) {
                answer[0] = JsonParser.getInstance().parse(content, Result.class);
            }
        });
        app.settle(1500);
        assertFalse(answer[0].isOk());
        assertEquals("未知功能号", answer[0].getErrorMsg());

        // the password is the old one still
        GoldApplication.getInstance().logout();
        app.login("13800000001", "abc12345");
        assertTrue(GoldApplication.getInstance().isLoggedIn());
    }
}
