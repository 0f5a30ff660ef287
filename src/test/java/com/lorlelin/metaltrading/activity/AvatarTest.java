/*
 * Checks that picking a preset avatar saves it, for logged-in user 1. It goes from the My tab to
 * the profile and then to the picture picker, whose grid lists the server's presets. The third
 * preset is chosen and confirmed. The result is then checked three ways: the picker closes, the
 * stored config value changes, and the server's profile answer holds the new picture.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;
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

/** A preset avatar picked on the profile's portrait row becomes the user's picture. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void aPickedPresetPictureIsSavedOnTheServerAndStored() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        Screens.tab(app, main, MainTabEnum.MY).findViewById(R.id.layout_my_homeinfo).performClick();
        Activity profile = app.settle(1500);
        profile.findViewById(R.id.portrait_row).performClick();
        Activity pick = app.settle(1500);
        assertTrue(pick instanceof ChangeHeadPicActivity);

        GridView grid = (GridView) pick.findViewById(R.id.gridview);
        // The grid starts with 8 of the server's 10 pictures; item 2, zero-based, is head3.png.
        assertEquals(8, grid.getAdapter().getCount());
        assertTrue(((String) grid.getAdapter().getItem(2)).endsWith("/img/head3.png"));
        // the server has ten pictures: the other two come with 加载更多
        pick.findViewById(R.id.tv_load_more).performClick();
        // No settle is needed here, because the count reaches 10 straight after the tap.
        assertEquals(10, grid.getAdapter().getCount());
        // Until the window is measured and laid out, the grid has no child rows, so getChildAt(2)
        // below would have nothing to return.
        Screens.layout(pick);
        assertEquals("the presets show as a grid", 4, grid.getNumColumns());
        grid.performItemClick(grid.getChildAt(2), 2, grid.getAdapter().getItemId(2));
        Screens.clickText(pick, "确定");
        app.settle(1500);

        assertTrue(pick.isFinishing());
        assertTrue(GoldApplication.getInstance().getConfig("user.portrait").endsWith("/img/head3.png"));
        // Read back from the server under function code 101207; the closing quote makes sure the
        // stored value ends with this path.
        assertTrue(Screens.api("101207", "").contains("/img/head3.png\""));
    }
}
