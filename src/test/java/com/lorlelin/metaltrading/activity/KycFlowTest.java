package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/**
 * The older opening flow, which no screen opens: ID card photos and real name
 * (TradeAuthActivity, IDCardPhotoPreviewActivity), bank card (BankCardBindActivity), risk test
 * (RiskEvaluateActivity, RiskEvaluateResultActivity) and trade account (TradeAccountBindActivity),
 * for user 3, who has no real account.
 */
@RunWith(RobolectricTestRunner.class)
public class KycFlowTest {

    private static final String MOBILE = "13800000003";

    private final AppRun app = new AppRun();

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Before
    public void loggedIn() throws Exception {
        StandIn.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.toMain();
        app.login(MOBILE, "abc12345");
    }

    private Activity openTradeAuth() throws Exception {
        ActivityNavigator.openTradeAuth(app.current());
        Activity auth = app.settle(2000);
        assertTrue(auth instanceof TradeAuthActivity);
        return auth;
    }

    /** Taps one side of the card; the camera screen opens and, standing in for the camera, a photo is saved where it asks. */
    private void photograph(Activity auth, int side) throws Exception {
        auth.findViewById(side).performClick();
        Activity camera = app.settle(800);
        assertTrue(camera instanceof IDCardPhotoPreviewActivity);
        Intent asked = camera.getIntent();
        File photo = new File(asked.getStringExtra(""));
        BufferedImage picture = new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB);
        picture.getGraphics().fillRect(40, 40, 300, 200);
        ImageIO.write(picture, "jpg", photo);
        Intent taken = new Intent().setData(Uri.fromFile(photo));
        camera.setResult(Activity.RESULT_OK, taken);
        camera.finish();
        app.back();
        shadowOf(auth).receiveResult(asked, Activity.RESULT_OK, taken);
        app.settle(2000);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A string field of the stand-in's JSON answer. */
    private static String field(String json, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the bank list below the bank row and picks the bank with this name. */
    private void pickBank(Activity bank, String name) throws Exception {
        bank.findViewById(R.id.bankinfo_row).performClick();
        app.settle(1500);
        GridView grid = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), GridView.class);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (name.contentEquals(((TextView) cell.findViewById(R.id.text)).getText())) {
                grid.performItemClick(cell, i, i);
                return;
            }
        }
        throw new AssertionError("no bank " + name);
    }

    /** Picks an answer (e.g. "1-3年") in the risk questionnaire. */
    private static void answer(Activity risk, String content) {
        Screens.layout(risk);
        ExpandableListView list = risk.findViewById(R.id.elv_questions);
        View row = AppRun.findText(list, content);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    @Test
    public void photosRealNameBankCardRiskTestAndTradeAccount() throws Exception {
        // ID card: both sides photographed and uploaded, then the real name submitted
        Activity auth = openTradeAuth();
        Button next = auth.findViewById(R.id.next_step_btn);
        assertFalse(next.isEnabled());
        photograph(auth, R.id.idcard_front);
        photograph(auth, R.id.idcard_back);
        assertTrue(next.isEnabled());
        assertEquals(View.VISIBLE, auth.findViewById(R.id.real_info).getVisibility());
        type(auth, R.id.realinfo_name, "王小明");
        type(auth, R.id.realinfo_idno, "110101199505051234");
        type(auth, R.id.realinfo_address, "北京市东城区东华门街道一号");
        next.performClick();
        Activity bank = app.settle(2500);
        assertTrue(bank instanceof BankCardBindActivity);
        // the name recorded at the server comes back on the bank card page
        assertEquals("王小明", text(bank, R.id.real_name_tv));

        // bank card: bank, card and mobile; the bank's code texted to the mobile confirms it
        pickBank(bank, "工商银行");
        assertEquals("工商银行", text(bank, R.id.bank_name_tv));
        type(bank, R.id.debitcard_no_et, "6212260000001234");
        type(bank, R.id.mobile_no_et, MOBILE);
        bank.findViewById(R.id.getvcode_btn).performClick();
        app.settle(1500);
        assertEquals("验证码发送成功，请查收短信", ShadowToast.getTextOfLatestToast());
        type(bank, R.id.vcode_et, StandIn.smsCode(MOBILE));
        bank.findViewById(R.id.next_step_btn).performClick();
        app.settle(1500);
        assertEquals("绑卡成功", ShadowToast.getTextOfLatestToast());
        // read back: the bank card page shows the card the server now holds
        ActivityNavigator.openBankCardBind(app.current(), null);
        Activity bound = app.settle(2000);
        assertEquals("工商银行", text(bound, R.id.bank_name_tv));
        assertEquals("6212260000001234", text(bound, R.id.debitcard_no_et).replace(" ", ""));
        // read back: the ID card page now shows both photos and the recorded identity
        Activity again = openTradeAuth();
        assertEquals(View.VISIBLE, again.findViewById(R.id.frontImg).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.backImg).getVisibility());
        assertEquals("110101199505051234", text(again, R.id.realinfo_idno));

        // photos taken again: the re-upload page sends both sides anew and records their addresses
        String before = Screens.api("101207", "");
        ActivityNavigator.openTradeAuthAgain(app.current(), null);
        Activity reupload = app.settle(2000);
        assertTrue(reupload instanceof TradeAuthAgainActivity);
        photograph(reupload, R.id.idcard_front);
        photograph(reupload, R.id.idcard_back);
        reupload.findViewById(R.id.confirm_again_btn).performClick();
        app.settle(1500);
        assertTrue(reupload.isFinishing());
        String after = Screens.api("101207", "");
        for (String side : new String[] {"pic_id_front_url", "pic_id_back_url"}) {
            assertTrue(side + " " + after, field(after, side).contains("/img/upload/"));
            assertFalse(side, field(after, side).equals(field(before, side)));
        }

        // risk test: the answer is scored at the server and the result shown
        ActivityNavigator.openRiskEvaluate(app.current());
        Activity risk = app.settle(2000);
        assertTrue(risk instanceof RiskEvaluateActivity);
        answer(risk, "3年以上");
        risk.findViewById(R.id.btn_submit).performClick();
        Activity result = app.settle(2000);
        assertTrue(result instanceof RiskEvaluateResultActivity);
        assertEquals("3", text(result, R.id.tv_risk_score));
        assertEquals("积极型", text(result, R.id.tv_risk_desc));
        assertEquals("适合较高风险的贵金属投资", text(result, R.id.tv_risk_advice));

        // trade account: the gold code is bound with the SMS code and the passwords of the step before
        ActivityNavigator.openTradeAccountBind(app.current(), StandIn.smsCode(MOBILE), "135790", "246800");
        Activity bind = app.settle(1500);
        assertTrue(bind instanceof TradeAccountBindActivity);
        type(bind, R.id.gold_code_et, "1080000333");
        bind.findViewById(R.id.okBtn).performClick();
        Activity opened = app.settle(2500);
        assertTrue(String.valueOf(opened), opened instanceof TradeOpenResultActivity);
        assertEquals("1080000333", com.lorlelin.metaltrading.GoldApplication.getInstance().getConfig("fund_account"));
        // the bound account trades on the bank-gold channel
        assertTrue(Screens.api("101207", "").contains("\"trade_channel\":1"));
    }

    @Test
    public void refusedRealNameBankCodeAndUnfinishedRiskTest() throws Exception {
        Activity auth = openTradeAuth();
        photograph(auth, R.id.idcard_front);
        photograph(auth, R.id.idcard_back);
        type(auth, R.id.realinfo_name, "王小明");
        // an address under ten Chinese characters is refused before sending
        type(auth, R.id.realinfo_idno, "110101199505051234");
        type(auth, R.id.realinfo_address, "北京市东城区");
        auth.findViewById(R.id.next_step_btn).performClick();
        app.settle(500);
        assertEquals("地址字数不可少于10个汉字", ShadowToast.getTextOfLatestToast());
        // an ID number the server does not accept is refused with its message; the page stays
        type(auth, R.id.realinfo_idno, "12345");
        type(auth, R.id.realinfo_address, "北京市东城区东华门街道一号");
        auth.findViewById(R.id.next_step_btn).performClick();
        assertTrue(app.settle(1500) instanceof TradeAuthActivity);
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());

        // a wrong bank code is refused by the server
        ActivityNavigator.openBankCardBind(app.current(), "王小明");
        Activity bank = app.settle(2000);
        pickBank(bank, "工商银行");
        type(bank, R.id.debitcard_no_et, "6212260000001234");
        type(bank, R.id.mobile_no_et, MOBILE);
        bank.findViewById(R.id.getvcode_btn).performClick();
        app.settle(1500);
        String sent = StandIn.smsCode(MOBILE);
        type(bank, R.id.vcode_et, sent.equals("000000") ? "111111" : "000000");
        bank.findViewById(R.id.next_step_btn).performClick();
        app.settle(1500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // the risk test is not sent until every question is answered
        ActivityNavigator.openRiskEvaluate(app.current());
        Activity risk = app.settle(2000);
        risk.findViewById(R.id.btn_submit).performClick();
        assertTrue(app.settle(1000) instanceof RiskEvaluateActivity);
        assertEquals("请确认您完成了全部1道题", ShadowToast.getTextOfLatestToast());

        // the trade account is not bound with a wrong SMS code
        ActivityNavigator.openTradeAccountBind(app.current(), sent.equals("000000") ? "111111" : "000000", "135790", "246800");
        Activity bind = app.settle(1500);
        type(bind, R.id.gold_code_et, "1080000333");
        bind.findViewById(R.id.okBtn).performClick();
        assertTrue(app.settle(2500) instanceof TradeAccountBindActivity);
    }
}
