/*
 * Opens the detail chart for one product with the services started, then runs changes() with
 * probes that read the last price, the order book prices, the first two tick rows and, after
 * switching to the 1-minute tab, the K-chart's last bar. A probe passes once its reading differs
 * from its first one, so the test checks that pushes move the screen, not which values they carry.
 * Probes read the views on the test thread between settles.
 */
package com.lorlelin.metaltrading.common;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.TradeRun;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.fragment.KChartFragment;
import com.lorlelin.metaltrading.fragment.QuoteMinuteFragment;
import com.lorlelin.metaltrading.kline.KLinePoint;
import com.lorlelin.metaltrading.widget.TabPageIndicator;
import com.lorlelin.metaltrading.widget.TabView;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/**
 * The quote channel (MQTT2Service's QuotePushChannel) on the detail screen: the snapshot (5001),
 * order book (5003), ticks (5005) and K-line bar (5004) pushes each move what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotePushTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void theDetailScreenFollowsPushedQuotesOrderBookTicksAndKLineBars() throws Exception {
        // final so the anonymous probes below can capture it.
        final AppRun app = new AppRun();
        app.toMain();
        app.startServices();
        // Gives the just-started services 1.5 s before the chart opens.
        app.settle(1500);
        ActivityNavigator.openFeverChart(app.current(), new TDQuoteBean("黄金延期", "Au(T+D)", "AUTD"), "", "");
        final Activity chart = app.settle(3000);
        final QuoteMinuteFragment minute = app.fragments(QuoteMinuteFragment.class).get(0);
        final ListView book = (ListView) minute.getView().findViewById(R.id.tape_list);

        changes(app, new Callable<String>() {
            public String call() {
                return TradeRun.text(chart, R.id.tv_lastprice);
            }
        });
        changes(app, new Callable<String>() {
            public String call() {
                StringBuilder rows = new StringBuilder();
                // Builds each row through the adapter's getView with no recycled view, so the
                // prices come from the adapter's data whether or not the ListView has laid the
                // rows out.
                for (int i = 0; i < book.getAdapter().getCount(); i++) {
                    rows.append(((TextView) book.getAdapter().getView(i, null, book).findViewById(R.id.tv_price)).getText()).append(' ');
                }
                return rows.toString();
            }
        });
        changes(app, new Callable<String>() {
            public String call() {
                // Joins price and amount of the first two tick rows, so any new tick that shifts
                // them counts as a change.
                return TradeRun.text(minute.getView(), R.id.tv_price1) + " " + TradeRun.text(minute.getView(), R.id.tv_amount1)
                        + " " + TradeRun.text(minute.getView(), R.id.tv_price2) + " " + TradeRun.text(minute.getView(), R.id.tv_amount2);
            }
        });

        // Child 0 of the indicator holds the tab views; only a tab whose text is exactly "1分钟" is
        // clicked.
        ViewGroup tabs = (ViewGroup) ((TabPageIndicator) chart.findViewById(R.id.tabpageindicator)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TabView) tabs.getChildAt(i)).getText().toString().equals("1分钟")) {
                tabs.getChildAt(i).performClick();
            }
        }
        app.settle(2500);
        final KChartFragment bars = app.fragments(KChartFragment.class).get(0);
        // The bar probe reads the fragment's data, so this first makes sure the K-chart is the one
        // on screen.
        assertTrue(bars.isVisible());
        changes(app, new Callable<String>() {
            public String call() throws Exception {
                // itemData is read by reflection; the probe joins count, close and volume, so both
                // a new bar and an update to the last bar count as a change.
                List<KLinePoint> points = (List<KLinePoint>) AppRun.field(bars, "itemData");
                KLinePoint last = points.get(points.size() - 1);
                return points.size() + " " + last.getClose() + " " + last.getVolume();
            }
        });
    }

    /** Lets the pushes run until what the probe reads differs from its first reading. */
    static void changes(AppRun app, Callable<String> probe) throws Exception {
        // The first reading is taken before any settle, which makes it the baseline.
        String first = probe.call();
        String now = first;
        // Up to 30 × 500 ms = 15 s of pushes before giving up.
        for (int i = 0; i < 30 && now.equals(first); i++) {
            app.settle(500);
            now = probe.call();
        }
        assertNotEquals("nothing pushed changed " + first, first, now);
    }
}
