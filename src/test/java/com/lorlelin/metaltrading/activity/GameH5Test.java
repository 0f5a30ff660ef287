/*
 * Checks the H5 page opened from My coins as user 1. It must land in GameH5Activity titled AI趋势
 * and load a URL under StandIn.httpBase that ends with the AITendency route. Its user agent must
 * carry the app marker. The page's JSObj bridge must be able to retitle the screen, and the back
 * arrow must close it.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import com.lorlelin.metaltrading.fragment.GameH5Fragment;
import com.lorlelin.metaltrading.h5web.JsBridge;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** The H5 activity page (AI trend from My coins) loads from the stand-in; the page sets its title. */
@RunWith(RobolectricTestRunner.class)
public class GameH5Test {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void theAiTrendPageLoadsAndThePageCanRetitleAndCloseIt() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        // The coin page is reached from the My tab as in the check-in test; iv_recomment_msg on it
        // opens the H5 activity.
        Screens.tab(app, main, MainTabEnum.MY).findViewById(R.id.layout_my_coin).performClick();
        Activity coins = app.settle(1500);
        coins.findViewById(R.id.iv_recomment_msg).performClick();
        Activity game = app.settle(1500);
        assertTrue(game.getClass().getName(), game instanceof GameH5Activity);
        TextView title = (TextView) game.findViewById(R.id.title_tv);
        assertEquals("AI趋势", title.getText().toString());

        // The fragment is looked up by its class name used as the tag, so the WebView can be
        // reached through its agentWeb field.
        GameH5Fragment fragment = (GameH5Fragment) ((FragmentActivity) game).getSupportFragmentManager()
                .findFragmentByTag(GameH5Fragment.class.getName());
        WebView web = fragment.agentWeb.getWebCreator().get();
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The URL must start with StandIn.httpBase() and end with the #/AITendency?type=2 route;
        // the loaded URL is the failure message.
        assertTrue(loaded, loaded.startsWith(StandIn.httpBase()) && loaded.endsWith("#/AITendency?type=2"));
        assertTrue(web.getSettings().getUserAgentString().contains("tradingapp/4.0.8"));

        // The object registered under JSObj is called directly with the JSON that a page would
        // send; its title field must replace the screen title.
        JsBridge js = (JsBridge) shadowOf(web).getJavascriptInterface("JSObj");
        js.setTitle("{\"title\":\"AI趋势信号\"}");
        assertEquals("AI趋势信号", title.getText().toString());

        // The back arrow must finish the activity, checked by isFinishing right after the click
        // with no settle in between.
        game.findViewById(R.id.back_arrow).performClick();
        assertTrue(game.isFinishing());
    }
}
