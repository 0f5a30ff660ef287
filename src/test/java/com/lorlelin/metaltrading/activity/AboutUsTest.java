package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** About us from the My tab shows the version and opens its pages (FAQ, intro, policies). */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    private static void assertPage(Activity page, String title, String ending) {
        assertTrue(page.getClass().getName(), page instanceof H5ContainerActivity);
        assertEquals(title, page.getIntent().getStringExtra("title"));
        // The web view is not rendered; Robolectric's shadow only records the last URL asked for,
        // and that URL is what gets checked.
        String loaded = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(StandIn.httpBase()) && loaded.contains(ending));
        // Finishing the page brings the About us activity back to the front for the next row.
        page.finish();
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensEachPageOnTheServer() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.mainScreen(app);
        Screens.tab(app, main, MainTabEnum.MY).findViewById(R.id.share_us).performClick();
        Activity about = app.settle(1000);
        assertTrue(about instanceof AboutUsActivity);
        String version = ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString();
        // Needs at least one dotted part after the first number: "示例交易V1.2" matches, "示例交易V1" does
        // not.
        assertTrue(version, version.matches("示例交易V\\d+(\\.\\d+)+.*"));

        about.findViewById(R.id.faq).performClick();
        assertPage(app.settle(1000), "常见问题", "#/description?list=usualQuestionList");
        about.findViewById(R.id.layout_company_induce).performClick();
        Activity intro = app.settle(1000);
        // The intro page carries two addresses: the share link ends in #/aboutUsShare, while the
        // page itself loads #/aboutUs?lessor=100000.
        assertTrue(intro.getIntent().getStringExtra("key_Share_url").endsWith("#/aboutUsShare"));
        assertPage(intro, "关于我们", "#/aboutUs?lessor=100000");
        about.findViewById(R.id.layout_disclaimer).performClick();
        assertPage(app.settle(1000), "免责声明", "#/escapeClause");
        about.findViewById(R.id.layout_praivate_text).performClick();
        assertPage(app.settle(1000), "隐私权政策", "#/privacy");
        about.findViewById(R.id.layout_reg_text).performClick();
        assertPage(app.settle(1000), "注册协议", "#/registerProtocol");
    }
}
