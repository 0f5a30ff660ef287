package com.lorlelin.metaltrading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.H5ContainerActivity;
import com.lorlelin.metaltrading.activity.MainActivity;
import com.lorlelin.metaltrading.activity.RegistActivity;
import com.lorlelin.metaltrading.activity.YsSpecialDataActivity;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/**
 * Home 推荐: banners, the quote ticker, the shortcut grid and the investment articles come from
 * the stand-in; a banner opens its page, a shortcut dispatches its action; the shortcuts that need
 * an account send a logged-out user to register.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommentTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /** The row of the list, or the page of the pager, that holds v. */
    static View clickableOf(View v) {
        while (v != null && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    static TextView find(View root, int id, java.util.List<TextView> into) {
        if (root.getId() == id && root instanceof TextView) {
            into.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), id, into);
            }
        }
        return into.isEmpty() ? null : into.get(0);
    }

    @Test
    public void theHomePageShowsTheServerContentAndItsBannersAndShortcutsOpenTheirScreens() throws Exception {
        AppRun app = new AppRun();
        Activity main = app.toMain();
        assertTrue(main instanceof MainActivity);
        View root = main.getWindow().getDecorView();

        // the quote ticker: a price from the stand-in's market
        View ticker = main.findViewById(R.id.view_flipper);
        assertEquals("黄金延期", ((TextView) ticker.findViewById(R.id.tv_pro_code)).getText().toString());
        assertTrue(((TextView) ticker.findViewById(R.id.tv_price)).getText().toString().matches("\\d+\\.\\d+"));
        // one line per product: name, price, arrow (no text), change, rate
        assertEquals("", ((TextView) ticker.findViewById(R.id.tv_price_dir)).getText().toString());
        assertEquals(android.widget.LinearLayout.HORIZONTAL,
                ((android.widget.LinearLayout) ticker.findViewById(R.id.tv_price).getParent()).getOrientation());
        assertEquals("黄金内参：短线关注450支撑", ((TextView) main.findViewById(R.id.tv_goldinside)).getText().toString());
        // the finance calendar's next two events, with their values
        AppRun.shows(main, "美国非农就业人数", "欧元区CPI年率", "17.5万", "2.3%");

        // investment reference articles, with their publish time shown as a time, not a number
        java.util.List<TextView> times = new java.util.ArrayList<>();
        find(main.findViewById(R.id.recycle_investrefence), R.id.tv_time, times);
        assertFalse(times.isEmpty());
        for (TextView t : times) {
            assertFalse(t.getText().toString(), t.getText().toString().matches("\\d+\\.\\d+"));
        }

        // a banner opens its H5 page on the server
        View banner = clickableOf(main.findViewById(R.id.iv_service_banner));
        AppRun.nextStarted();
        banner.performClick();
        Intent page = AppRun.nextStarted();
        assertEquals(H5ContainerActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(Arrays.asList("模拟大赛火热进行中", "新手开户指南", "每日一题赢金币").contains(page.getStringExtra("title")));
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith(StandIn.httpBase() + "/oss/html/"));

        // a shortcut dispatches its action: 黄金内参 opens the special data screen
        View shortcut = clickableOf(AppRun.findText(root, "黄金内参"));
        assertTrue(shortcut.getParent() instanceof RecyclerView);
        app.settle(1100);
        shortcut.performClick();
        Intent next = AppRun.nextStarted();
        assertNotNull(next);
        assertEquals(YsSpecialDataActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shortcutsThatNeedAnAccountSendALoggedOutUserToRegister() throws Exception {
        AppRun app = new AppRun();
        Activity main = app.toMain();
        View root = main.getWindow().getDecorView();
        for (String name : new String[] {"邀请好友", "更多"}) {
            AppRun.nextStarted();
            app.settle(1100);
            clickableOf(AppRun.findText(root, name)).performClick();
            Intent next = AppRun.nextStarted();
            assertNotNull(name, next);
            assertEquals(name, RegistActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
