/*
 * Simulates tapped push notifications by starting MipushTestActivity with a JSON body, then checks
 * which screen follows for each action. One AppRun and one main activity serve every click, so
 * login state carries forward. Action 24 first sends a logged-out user to RegistActivity and,
 * after app.login, opens MyCoinActivity. Action 21 opens the subscription list with type 1. Action
 * 100 opens its summary URL in H5ContainerActivity under the given title.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** A clicked Umeng notification opens MainActivity, which follows the push's action. */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /** The vendor channel starts the click activity with the push body, as the Umeng SDK does. */
    private static Activity click(AppRun app, Activity from, String extra) throws Exception {
        // The action object is nested under an extra key in the body. For example, the extra
        // {"action":"21"} gives the body {"extra":{"action":"21"}}.
        Intent intent = new Intent(from, MipushTestActivity.class)
                .putExtra("body", "{\"extra\":" + extra + "}");
        Activity clicked = app.start(MipushTestActivity.class, intent);
        Activity shown = app.settle(6000);
        // The click activity must finish itself once it has handed the push on.
        assertTrue(clicked.isFinishing());
        return shown;
    }

    @Test
    public void pushesOpenTheirListsPagesAndCoinsAndAskLoggedOutUsersToLogIn() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.mainScreen(app);
        // No one is logged in yet, so the coin action leads to the registration gate instead.
        Activity shown = click(app, main, "{\"action\":\"24\"}");
        assertTrue(shown.getClass().getName(), shown instanceof RegistActivity);

        app.login("13800000001", "abc12345");
        shown = click(app, main, "{\"action\":\"21\"}");
        assertTrue(shown.getClass().getName(), shown instanceof TaskAndSubMsgListActivity);
        assertEquals("订阅消息", shown.getIntent().getStringExtra("title"));
        // The list type is read as an int extra defaulting to 0, so a missing extra fails this
        // check.
        assertEquals(1, shown.getIntent().getIntExtra("com.lorlelin.metaltrading.common.TYPE", 0));

        String page = StandIn.httpBase() + "/oss/html/versiontwo/index.html#/activity";
        shown = click(app, main, "{\"action\":\"100\",\"title\":\"新春活动\",\"summary\":\"" + page + "\"}");
        assertTrue(shown.getClass().getName(), shown instanceof H5ContainerActivity);
        assertEquals("新春活动", shown.getIntent().getStringExtra("title"));
        // startsWith lets the loaded URL carry extra text after the summary URL.
        assertTrue(shadowOf((WebView) shown.findViewById(R.id.webview)).getLastLoadedUrl().startsWith(page));

        // This is the same action 24 as at the start, and it now opens the coin screen because
        // app.login ran in between.
        shown = click(app, main, "{\"action\":\"24\"}");
        assertTrue(shown.getClass().getName(), shown instanceof MyCoinActivity);
    }
}
