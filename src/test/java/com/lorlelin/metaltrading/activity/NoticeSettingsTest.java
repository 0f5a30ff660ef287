/*
 * Opens push settings from the profile page and checks that the server's notice kinds are listed
 * with switches. Switching a kind off must send open_flag "0" to the server, and the voice switch
 * must change only a local config value. SwitchView is toggled through raw touch events by the tap
 * helper.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import com.lorlelin.metaltrading.widget.SwitchView;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** Push settings list the server's notice kinds; a kind switch is saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class NoticeSettingsTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * The switch responds to touch events, so a down event and then an up event 50 ms later at
     * (0,0) are sent directly to onTouchEvent.
     */
    private static void tap(SwitchView v) {
        long now = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void switchingANoticeKindOffIsSavedOnTheServerAndThePageSwitchLocally() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        Screens.tab(app, main, MainTabEnum.MY).findViewById(R.id.layout_my_homeinfo).performClick();
        Activity profile = app.settle(1500);
        profile.findViewById(R.id.ll_push_setting).performClick();
        Activity settings = app.settle(1500);
        assertTrue(settings instanceof NoticeSettingActivity);

        View root = settings.findViewById(R.id.rootlayout);
        assertNotNull(AppRun.describe(root), AppRun.findText(root, "成交提醒"));
        // Kind switches are tagged "switchViewKindType_" plus the server's kind number; kind 1 is
        // 成交提醒, as the server data checked below shows.
        SwitchView trades = (SwitchView) root.findViewWithTag("switchViewKindType_1");
        assertTrue(trades.isOpened());
        // each switch sits beside its name
        assertNotNull(AppRun.findText(root, "声音"));
        assertEquals(android.widget.LinearLayout.HORIZONTAL, ((android.widget.LinearLayout) trades.getParent()).getOrientation());
        tap(trades);
        app.settle(1500);
        assertFalse(trades.isOpened());
        // The notice list at 101241 must now report kind 1 with open_flag "0", with its fields in
        // this exact order.
        assertTrue(Screens.api("101241", "").contains(
                "\"trade_notice_type\":\"1\",\"dict_prompt\":\"成交提醒\",\"open_flag\":\"0\""));

        // The voice switch is stored only in the app config under "user.voice.switch", so after
        // one tap its value is "0".
        SwitchView voice = (SwitchView) settings.findViewById(R.id.voice_switch);
        assertTrue(voice.isOpened());
        tap(voice);
        app.settle(500);
        assertFalse(voice.isOpened());
        assertEquals("0", GoldApplication.getInstance().getConfig("user.voice.switch"));
    }
}
