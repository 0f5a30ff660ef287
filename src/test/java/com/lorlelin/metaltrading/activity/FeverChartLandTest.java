/*
 * Checks the landscape chart without a login, which the test name calls an inactive user. The test
 * opens the instrument chart for AUTD, switches to the day K-line tab, and presses that fragment's
 * full-screen button. The landscape activity must show the same name, code and a two-decimal
 * price. It must keep the day K-line with data and leave out the AI趋势 tab. Switching to 分时 must
 * then show a time-share fragment with quotes. The tabs and names helpers read the tab strip of
 * either activity.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.fragment.KChartFragment;
import com.lorlelin.metaltrading.fragment.QuoteMinuteFragment;
import com.lorlelin.metaltrading.widget.TabPageIndicator;
import com.lorlelin.metaltrading.widget.TabView;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** The landscape chart, opened from the day K-line's full-screen button, keeps the period and switches to time-share. */
@RunWith(RobolectricTestRunner.class)
public class FeverChartLandTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void theFullScreenButtonOpensTheSamePeriodInLandscapeWithoutTheAiTabForAnInactiveUser() throws Exception {
        AppRun app = new AppRun();
        // toMain reaches the main screen without AppRun.login.
        app.toMain();
        // The last two arguments are passed as empty strings as they stand.
        ActivityNavigator.openFeverChart(app.current(), new TDQuoteBean("黄金延期", "Au(T+D)", "AUTD"), "", "");
        Activity chart = app.settle(3000);
        // Child 1 of the tab strip is the day K-line tab; the portrait chart test asserts that it
        // reads 日K.
        tabs(chart).getChildAt(1).performClick();
        app.settle(2500);
        // The first KChartFragment that AppRun.fragments finds is taken; its land_btn opens the
        // landscape activity.
        app.fragments(KChartFragment.class).get(0).getView().findViewById(R.id.land_btn).performClick();

        Activity land = app.settle(3000);
        assertTrue(land instanceof FeverChartLandActivity);
        assertEquals("黄金延期", ((TextView) land.findViewById(R.id.quote_name)).getText().toString());
        assertEquals("Au(T+D)", ((TextView) land.findViewById(R.id.quote_code)).getText().toString());
        String last = ((TextView) land.findViewById(R.id.tv_lastprice)).getText().toString();
        // The latest price must be digits, a point and two digits. For example 392.15 matches,
        // while 392.1 or an empty text fails.
        assertTrue(last, last.matches("\\d+\\.\\d\\d"));
        List<String> names = names(tabs(land));
        assertFalse(names.toString(), names.contains("AI趋势"));
        // The day K-line fragment found now must be visible and must have loaded bars into
        // itemData, so landscape kept the period instead of resetting it.
        KChartFragment day = app.fragments(KChartFragment.class).get(0);
        assertTrue(day.isVisible());
        assertTrue(((List<?>) AppRun.field(day, "itemData")).size() > 0);

        // names.indexOf gives -1 if there is no 分时 tab; getChildAt(-1) then returns null and
        // performClick throws.
        tabs(land).getChildAt(names.indexOf("分时")).performClick();
        app.settle(2500);
        QuoteMinuteFragment minute = app.fragments(QuoteMinuteFragment.class).get(0);
        assertTrue(minute.isVisible());
        Object model = AppRun.field(minute, "timesData");
        // getQuotes is called by reflection on whatever type timesData holds, so a renamed method
        // fails here with NoSuchMethodException.
        assertTrue(((List<?>) model.getClass().getMethod("getQuotes").invoke(model)).size() > 0);
    }

    /**
     * The TabPageIndicator's first child is the container that holds one TabView per tab.
     */
    private static ViewGroup tabs(Activity a) {
        return (ViewGroup) ((TabPageIndicator) a.findViewById(R.id.tabpageindicator)).getChildAt(0);
    }

    /**
     * Every child is cast to TabView, so the list order matches the tab indices used by
     * getChildAt.
     */
    private static List<String> names(ViewGroup tabs) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            out.add(((TabView) tabs.getChildAt(i)).getText().toString());
        }
        return out;
    }
}
