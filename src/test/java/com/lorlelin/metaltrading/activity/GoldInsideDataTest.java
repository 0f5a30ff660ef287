/*
 * Opens the gold-reference screen from the main screen and checks that each tab shows only its own
 * edition. It then starts the same activity by intent with two group keys: one for a topics group
 * and one for settlement prices. Every check uses the decor-view dump from AppRun.describe as its
 * failure message.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.fragment.TradeCloseFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** 黄金内参 splits the server's gold-reference articles into its morning and evening tabs; 结算价 lists prices. */
@RunWith(RobolectricTestRunner.class)
public class GoldInsideDataTest {

    private static final String MORNING = "黄金早参：关注美国就业数据";
    private static final String EVENING = "黄金晚参：金价守稳450";

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * Walks the view tree depth-first and counts TextViews whose text matches exactly;
     * contentEquals compares characters, so styled text still matches. A group holding two
     * matching labels and one nested matching label counts 3.
     */
    private static int count(View v, String text) {
        int n = v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += count(((ViewGroup) v).getChildAt(i), text);
            }
        }
        return n;
    }

    @Test
    public void eachTabListsOnlyItsOwnEdition() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        Activity notice = app.settle(2000);
        // The first screen after launch is the notice page, and its tv_go button leads on to the
        // main screen.
        notice.findViewById(R.id.tv_go).performClick();
        Activity main = app.settle(2000);

        ActivityNavigator.openGoldInsideData(main);
        Activity page = app.settle(2500);
        assertTrue(page instanceof YsSpecialDataActivity);
        View root = page.getWindow().getDecorView();
        String shown = AppRun.describe(root);
        assertEquals(shown, 1, count(root, "早参"));
        assertEquals(shown, 1, count(root, "晚参"));
        // A count of exactly 1 for each article, taken over the whole decor view, shows the
        // morning piece is not listed under the evening tab as well, and the evening piece is not
        // listed under the morning tab.
        assertEquals(shown, 1, count(root, MORNING));
        assertEquals(shown, 1, count(root, EVENING));

        // the topics group (no route opens it; started by its intent) lists its sections' articles
        Intent topics = new Intent(main, YsSpecialDataActivity.class).putExtra(YsSpecialDataActivity.RECOMMEND_DATA_KEY, 3);
        // app.start launches the activity directly with this intent instead of reaching it through
        // navigation.
        Activity group = app.start(YsSpecialDataActivity.class, topics);
        app.settle(2500);
        AppRun.shows(group, "专题：美联储议息会议前瞻", "图解：白银补涨机会");

        // 结算价 (group 1, started by its intent) needs no trade login: 7 settled days of the 7 products
        Intent day = new Intent(main, YsSpecialDataActivity.class).putExtra(YsSpecialDataActivity.RECOMMEND_DATA_KEY, 1);
        // The intent carries both the group key 1 and an index extra of 2.
        app.start(YsSpecialDataActivity.class, day.putExtra("index", 2));
        app.settle(2500);
        View prices = app.fragments(TradeCloseFragment.class).get(0).getView();
        // Seven days times seven products gives the 49 rows expected in the price list.
        assertEquals(AppRun.describe(prices), 49, ((ListView) prices.findViewById(R.id.listview)).getAdapter().getCount());
    }
}
