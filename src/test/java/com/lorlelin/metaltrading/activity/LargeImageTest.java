/*
 * Drives the large image viewer by calling getMsgWeb on the "JSObj" bridge of the web page opened
 * from the My tab's wechat-bind row, just as that page's script would. It then checks the viewer's
 * position label, pager and the result it returns. Each test builds its own AppRun and main screen
 * and sends JSON pieced together by img.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.bean.ImageInfoBean;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import com.lorlelin.metaltrading.h5web.JsBridge;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import standin.StandIn;

/** A picture tapped on an H5 page opens the large image viewer at that picture. */
@RunWith(RobolectricTestRunner.class)
public class LargeImageTest {

    /**
     * Runs once before either test, so both use the StandIn server started here.
     */
    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * Builds one picture entry whose url number is one more than index and whose frame string
     * carries the left offset; for example img(base, 1, 330) gives base + "/img/lesson2.png",
     * index 1 and frame "{{330,20},{300,200}}".
     */
    private static String img(String base, int index, int left) {
        return "{\"url\":\"" + base + "/img/lesson" + (index + 1) + ".png\",\"index\":" + index
                + ",\"frame\":\"{{" + left + ",20},{300,200}}\"}";
    }

    @Test
    public void theViewerShowsThePagesPicturesAtTheTappedOneAndATapReturnsIt() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.mainScreen(app);
        Screens.tab(app, main, MainTabEnum.MY).findViewById(R.id.layout_wechat_bind).performClick();
        Activity page = app.settle(1000);
        // The bridge is taken from the WebView's registered interfaces by the name "JSObj", so the
        // test can call it directly without running any script.
        JsBridge js = (JsBridge) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("JSObj");

        String base = StandIn.httpBase();
        // The tapped picture is the second of two (index 1, left 330), so the pager should open at
        // item 1, the label should read "2/2" and the returned bean should carry 330.
        js.getMsgWeb("{\"currentImg\":" + img(base, 1, 330) + ",\"arrImg\":[" + img(base, 0, 10) + "," + img(base, 1, 330) + "]}");
        Activity viewer = app.settle(1000);
        assertTrue(viewer instanceof LargeImageActivity);
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_position)).getText().toString());
        assertNull(AppRun.findText(viewer.getWindow().getDecorView(), "持仓："));
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.vp_image);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());

        // A down and an up at the same point 40 ms apart make a tap rather than a swipe, and the
        // viewer is expected to close on it.
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 50, 50, 0));
        app.settle(1000);
        assertTrue(viewer.isFinishing());
        ShadowActivity shadow = shadowOf(viewer);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result intent carries the current picture as an ImageInfoBean under "img", and its
        // url and left offset must match the currentImg that was sent.
        ImageInfoBean picked = (ImageInfoBean) shadow.getResultIntent().getSerializableExtra("img");
        assertEquals(base + "/img/lesson2.png", picked.getUrl());
        assertEquals(330, picked.getPosLeft());
    }

    @Test
    public void savingOnAViewerWithoutPicturesDoesNotCrash() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.mainScreen(app);
        Screens.tab(app, main, MainTabEnum.MY).findViewById(R.id.layout_wechat_bind).performClick();
        Activity page = app.settle(1000);
        JsBridge js = (JsBridge) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("JSObj");

        // a page that sends its tapped picture but an empty picture list
        js.getMsgWeb("{\"currentImg\":" + img(StandIn.httpBase(), 0, 10) + ",\"arrImg\":[]}");
        Activity viewer = app.settle(1000);
        assertTrue(viewer instanceof LargeImageActivity);
        // Save is pressed while the list is empty; the test passes only if the click and the
        // settle throw nothing, and the label shows position 1 of 0.
        viewer.findViewById(R.id.tv_save).performClick();
        app.settle(500);
        assertEquals("1/0", ((TextView) viewer.findViewById(R.id.tv_position)).getText().toString());
    }
}
