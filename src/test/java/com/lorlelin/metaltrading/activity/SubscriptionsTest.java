/*
 * Opens My subscriptions from the MY tab of a logged-in user twice. The first time nothing is
 * bought, so the empty layout and 暂无数据 show. The second time, after a team service has been bought
 * through Screens.api, a single current row lists the team and its expiry.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.bean.MySubscriptionItem;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** My subscriptions lists the user's current services from the server, or shows it has none. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void noSubscriptionShowsTheEmptyPageAndABoughtTeamServiceIsListed() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        View my = Screens.tab(app, main, MainTabEnum.MY);
        my.findViewById(R.id.mine_subscribe).performClick();
        Activity subs = app.settle(1500);
        assertTrue(subs instanceof MySubscriptionListActivity);
        assertEquals(View.VISIBLE, subs.findViewById(R.id.empty_layout).getVisibility());
        assertNotNull("the empty page shows", AppRun.findText(subs.getWindow().getDecorView(), "暂无数据"));
        // Closed so that the second tap opens a new list, which loads again.
        subs.finish();

        // the team's monthly service bought with coins (the team page's subscribe call)
        assertTrue(Screens.api("100649", "apply_type=1&apply_id=T01&config_id=SP1").contains("\"error_no\":\"0\""));
        my.findViewById(R.id.mine_subscribe).performClick();
        subs = app.settle(1500);
        // With one service bought, the empty layout is gone.
        assertEquals(View.GONE, subs.findViewById(R.id.empty_layout).getVisibility());
        ListView current = (ListView) subs.findViewById(R.id.wlistview);
        assertEquals(1, current.getAdapter().getCount());
        MySubscriptionItem item = (MySubscriptionItem) current.getAdapter().getItem(0);
        assertEquals("金牛战队", item.getName());
        String day = item.getExpire_time();
        assertNotNull(AppRun.findText(current.getAdapter().getView(0, null, current),
                day.substring(0, 4) + "/" + day.substring(4, 6) + "/" + day.substring(6) + "到期"));
        // ylistview stays empty, since the only service is listed in wlistview.
        assertEquals(0, ((ListView) subs.findViewById(R.id.ylistview)).getAdapter().getCount());
    }
}
