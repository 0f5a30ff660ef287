/*
 * Edits the home-page service icons from the My tab's 首页设置 entry and checks that nine must be
 * chosen. The selected list starts with nine. In edit mode, a tap on a selected icon removes it
 * and a tap on an unselected one moves it over. Pressing 完成 with eight is refused, and a tenth
 * cannot be added. The final choice must be stored both in the service_setting_have_select_2
 * config and on the server, which is read back through Screens.api.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** The home-page service icons chosen in 首页设置 are saved on the server; nine are needed. */
@RunWith(RobolectricTestRunner.class)
public class ServiceSettingTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * Runs a layout pass first because findViewHolderForAdapterPosition returns null for rows that
     * have not been laid out.
     */
    private static View row(Activity a, int list, int position) {
        Screens.layout(a);
        RecyclerView rv = (RecyclerView) a.findViewById(list);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void swappingAnIconNeedsNineAndIsSavedOnTheServer() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        Screens.tab(app, main, MainTabEnum.MY).findViewById(R.id.layout_service_setting).performClick();
        Activity setting = app.settle(1500);
        assertTrue(setting instanceof ServiceSettingActivity);
        RecyclerView selected = (RecyclerView) setting.findViewById(R.id.recycle_view);
        assertEquals(9, selected.getAdapter().getItemCount());

        Screens.clickText(setting, "编辑");
        // In edit mode a tap on a selected icon removes it, taking the count from 9 to 8.
        row(setting, R.id.recycle_view, 0).performClick();
        assertEquals(8, selected.getAdapter().getItemCount());
        Screens.clickText(setting, "完成");
        app.settle(500);
        // With eight selected, 完成 must leave the screen open.
        assertFalse("eight icons are refused", setting.isFinishing());

        RecyclerView unselected = (RecyclerView) setting.findViewById(R.id.recycle_view_noselect);
        // Row 0 is fetched again after each change because the list shifts once an icon moves.
        View add = row(setting, R.id.recycle_view_noselect, 0);
        int before = unselected.getAdapter().getItemCount();
        add.performClick();
        assertEquals(9, selected.getAdapter().getItemCount());
        assertEquals(before - 1, unselected.getAdapter().getItemCount());
        // The next unselected icon would be the tenth, so the count must stay at nine.
        row(setting, R.id.recycle_view_noselect, 0).performClick();
        assertEquals("a tenth is refused", 9, selected.getAdapter().getItemCount());

        Screens.clickText(setting, "完成");
        app.settle(1500);
        assertTrue(setting.isFinishing());
        String saved = GoldApplication.getInstance().getConfig("service_setting_have_select_2");
        // The swap must show in the local copy: 学投资 in and 黄金内参 out.
        assertTrue(saved, saved.contains("学投资") && !saved.contains("黄金内参"));
        String server = Screens.api("100606", "");
        // The server copy must show the same swap.
        assertTrue(server, server.contains("学投资") && !server.contains("黄金内参"));
    }
}
