/*
 * Opens the general H5 container from the My tab and calls the page's JSObj bridge directly, first
 * logged out and then logged in. The bridge must hand out a token and client id only when logged
 * in. Its jump and login calls must open app screens, and its close call must end the page.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import com.lorlelin.metaltrading.h5web.JsBridge;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** The general H5 page loads the stand-in's page and answers the page's JSObj calls. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    private static JsBridge bridge(Activity page) {
        // Robolectric's ShadowWebView keeps each object added with addJavascriptInterface under
        // its name, so the test can call the bridge as the page's script would.
        return (JsBridge) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("JSObj");
    }

    @Test
    public void thePageGetsTheTokenOnlyWhenLoggedInAndItsJumpsOpenTheAppScreens() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.mainScreen(app);
        View my = Screens.tab(app, main, MainTabEnum.MY);

        // logged out: no token, and jumps to personal screens ask for a login
        my.findViewById(R.id.layout_wechat_bind).performClick();
        Activity page = app.settle(1500);
        assertTrue(page instanceof H5ContainerActivity);
        JsBridge js = bridge(page);
        // Logged out, both the token and the client id come back as empty strings.
        assertEquals("", js.getToken(""));
        assertEquals("", js.getClientId(""));
        js.jumpAction("{\"type\":14}");
        // Jump type 14 leads to a personal screen, so when logged out the bridge sends the user to
        // the login screen instead.
        assertTrue(app.settle(1500) instanceof RegistActivity);
        js.toLogin("");
        assertTrue(app.settle(1500) instanceof RegistActivity);
        page.finish();

        app.login("13800000001", "abc12345");
        my.findViewById(R.id.layout_wechat_bind).performClick();
        page = app.settle(1500);
        assertTrue(page instanceof H5ContainerActivity);
        String loaded = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(StandIn.httpBase()) && loaded.contains("#/wxGuidePa"));
        String token = GoldApplication.getInstance().getConfig("private_token");
        // The loaded URL must carry the stored private_token as its access_token parameter, so the
        // page and the bridge both see the same token.
        assertTrue(loaded, loaded.contains("access_token=" + token));

        js = bridge(page);
        assertEquals(token, js.getToken(""));
        assertTrue(js.getToken("").length() > 0);
        // Logged in, the bridge returns the account's client id.
        assertEquals("100001", js.getClientId(""));

        js.jumpAction("{\"type\":13}");
        // Jump type 13 opens the wallet detail screen once a user is logged in.
        assertTrue(app.settle(1500) instanceof MyWalletDetialActivity);

        js.toClose("");
        // toClose finishes the activity that hosts the page.
        assertTrue(page.isFinishing());
    }
}
