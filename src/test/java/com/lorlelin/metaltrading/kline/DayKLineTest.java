/*
 * Opens the instrument detail for 黄金延期 through ActivityNavigator and picks its second tab to show
 * the day K-line in KChartFragment. It then waits until the fragment's KlineChartController holds
 * bars from the StandIn backend. Those bars are checked against the fragment's itemData: same
 * length, codes strictly increasing, and each high and low bounding open and close. HqZstView is
 * then drawn into a bitmap with native graphics and searched for its rising and falling colours
 * inside the price pane. Finally the ASI tag is selected and two flat bars are pushed through
 * onEventMainThread. The held bar list must grow by two and keep a defined last ASI value.
 */
package com.lorlelin.metaltrading.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.fragment.KChartFragment;
import com.lorlelin.metaltrading.widget.TabPageIndicator;
import com.lorlelin.metaltrading.widget.TabView;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.StandIn;

/**
 * The instrument detail's day K-line (HqZstView) from the stand-in's bars: the bars run oldest to
 * newest, each candle's body lies within its high and low, and the chart's price pane draws rising
 * and falling candles in their colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class DayKLineTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theDayBarsRunOldestToNewestAndDrawAsRisingAndFallingCandles() throws Exception {
        AppRun app = new AppRun();
        app.toMain();
        // The quote bean names the instrument by its Chinese name, Au(T+D) and AUTD, and the last
        // two arguments are empty strings.
        ActivityNavigator.openFeverChart(app.current(), new TDQuoteBean("黄金延期", "Au(T+D)", "AUTD"), "", "");
        Activity chart = app.settle(3000);
        // TabPageIndicator's first child holds the tab views, so child 1 of it is the second tab.
        ViewGroup tabs = (ViewGroup) ((TabPageIndicator) chart.findViewById(R.id.tabpageindicator)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        KChartFragment day = app.fragments(KChartFragment.class).get(0);
        HqZstView view = (HqZstView) day.getView().findViewById(R.id.zstview);

        List<IndicatorValues> bars = null;
        // Polls for up to 20000 ms of wall time in 500 ms settles, reading the controller's
        // klineItems by reflection through AppRun.field. An empty list counts as not ready. On
        // timeout bars stays null and the size check below throws.
        for (long end = System.currentTimeMillis() + 20000; bars == null && System.currentTimeMillis() < end; ) {
            app.settle(500);
            List<IndicatorValues> held = ((KlineChartController) AppRun.field(day, "klineController")).klineItems;
            bars = held.isEmpty() ? null : held;
        }
        // valueA close, valueB open, valueC high, valueD low (KlineChartController.setData)
        List<KLinePoint> points = (List<KLinePoint>) AppRun.field(day, "itemData");
        // bars refers to the controller's own list object, so the later size check sees any bars
        // added to it.
        assertEquals(points.size(), bars.size());
        for (int i = 0; i < bars.size(); i++) {
            IndicatorValues b = bars.get(i);
            String at = i + " " + points.get(i).getCode() + " close " + b.getValueA() + " open " + b.getValueB()
                    + " high " + b.getValueC() + " low " + b.getValueD();
            if (i > 0) {
                // Codes are compared as strings, which orders them correctly only while all share
                // one fixed-width digit format.
                assertTrue("oldest first: " + at, points.get(i - 1).getCode().compareTo(points.get(i).getCode()) < 0);
            }
            // Example: with close 5 and open 3, the high must be at least 5 and the low at most 3.
            assertTrue(at, b.getValueC() >= Math.max(b.getValueA(), b.getValueB()));
            assertTrue(at, b.getValueD() <= Math.min(b.getValueA(), b.getValueB()));
        }

        // Views need a laid-out size before drawing, because draw sizes its bitmap from getWidth
        // and getHeight and createBitmap rejects zero.
        Screens.layout(chart);
        // the bars came before the view was first drawn; the price pane (right of its axis labels) holds the candles
        Bitmap drawn = draw(view);
        assertTrue("rising candles in red", has(drawn, view.upColor, (int) view.chartTop, (int) view.chartBottom));
        assertTrue("falling candles in green", has(drawn, view.downColor, (int) view.chartTop, (int) view.chartBottom));

        // ASI, then two days with no trade pushed (open = high = low = close at the last close): the index keeps a value
        ViewGroup tags = (ViewGroup) ((ViewGroup) day.getView().findViewById(R.id.tag_tab)).getChildAt(0);
        // Every tag labelled ASI is clicked; the loop does not stop at the first match.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TabView) tags.getChildAt(i)).getText().toString().equals("ASI")) {
                tags.getChildAt(i).performClick();
            }
        }
        // Each flat bar copies the last bar's open into all four prices, plus its label and
        // remark. Its text is the fragment's contractCode, read by reflection.
        int before = points.size();
        KLinePoint last = points.get(before - 1);
        for (String date : new String[]{"20991230", "20991231"}) {
            KLinePoint flat = new KLinePoint();
            flat.setOpen(last.getOpen());
            flat.setHigh(last.getOpen());
            flat.setLow(last.getOpen());
            flat.setClose(last.getOpen());
            flat.setCode(date);
            flat.setLabel(last.getLabel());
            flat.setRemark(last.getRemark());
            flat.setText((String) AppRun.field(day, "contractCode"));
            // Calls the fragment's event handler directly, as a main-thread event delivery would.
            day.onEventMainThread(flat);
        }
        assertEquals(before + 2, bars.size());
        // The newest bar's metric E is read as ASI here; NaN would mean the index lost its value
        // over bars that have no price range.
        assertFalse("ASI of the second flat day", Float.isNaN(bars.get(bars.size() - 1).getMetricE()));
    }

    /**
     * Fills the bitmap white first, so only pixels the view paints can match a chart colour.
     * ARGB_8888 keeps exact colour values for comparison.
     */
    private static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        v.draw(new Canvas(b));
        return b;
    }

    /**
     * Scans rows from top up to bottom - 1, and only the right three quarters of each row, from
     * width / 4, which skips the axis labels. For a width of 1080, x starts at 270. It returns at
     * the first pixel equal to the colour, alpha included.
     */
    private static boolean has(Bitmap b, int colour, int top, int bottom) {
        for (int y = top; y < bottom; y++) {
            for (int x = b.getWidth() / 4; x < b.getWidth(); x++) {
                if (b.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }
}
