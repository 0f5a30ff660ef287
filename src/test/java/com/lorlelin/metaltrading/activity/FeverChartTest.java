/*
 * Checks the instrument detail opened from a market list, with quote services running. The test
 * picks the second page of the second main tab and clicks the first row of the visible market
 * list. It then checks the header numbers against the time-share points and the day K-line's last
 * bar. It also checks the 黄金内参 rows' time text and the count of 投资参考 news. The two text helpers
 * read a TextView by id from an activity or from a view.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.fragment.KChartFragment;
import com.lorlelin.metaltrading.fragment.QuoteGoldReferenceFragment;
import com.lorlelin.metaltrading.fragment.QuoteMainFragnet;
import com.lorlelin.metaltrading.fragment.QuoteMarketFragment;
import com.lorlelin.metaltrading.fragment.QuoteMinuteFragment;
import com.lorlelin.metaltrading.fragment.QuoteNewsInvestFragment;
import com.lorlelin.metaltrading.kline.IndicatorValues;
import com.lorlelin.metaltrading.kline.KlineChartController;
import com.lorlelin.metaltrading.kline.QuoteEntry;
import com.lorlelin.metaltrading.widget.TabPageIndicator;
import com.lorlelin.metaltrading.widget.TabView;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** Instrument detail opened from a market list: quote header, time-share with its order book, day K-line, news. */
@RunWith(RobolectricTestRunner.class)
public class FeverChartTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aListRowOpensItsDetailWithQuoteTimeShareOrderBookKLineAndNews() throws Exception {
        AppRun app = new AppRun();
        app.toMain();
        // startServices runs before the quote tab is opened, and settle(1500) gives it time to
        // start.
        app.startServices();
        app.settle(1500);
        // mainTab(1) picks the second main tab; the next line then moves that tab's pager to its
        // second page.
        app.mainTab(1);
        ((ViewPager) app.fragments(QuoteMainFragnet.class).get(0).getView()
                .findViewById(R.id.trade_query_tab_viewpager)).setCurrentItem(1);
        app.settle(2500);
        ListView list = null;
        // Keeps the last visible QuoteMarketFragment's list. If none is visible, list stays null
        // and the click below throws NullPointerException.
        for (QuoteMarketFragment f : app.fragments(QuoteMarketFragment.class)) {
            if (f.isVisible()) {
                list = (ListView) f.getView().findViewById(R.id.quote_listview);
            }
        }
        // The row view is built fresh from the adapter for position 0, with an item id of 0, so no
        // layout pass is needed before the click.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity chart = app.settle(3000);
        assertTrue(chart instanceof FeverChartActivity);
        assertEquals("黄金延期", text(chart, R.id.quote_name));
        assertEquals("Au(T+D)", text(chart, R.id.quote_code));
        assertTrue(text(chart, R.id.tv_lastprice), text(chart, R.id.tv_lastprice).matches("\\d+\\.\\d\\d"));
        assertTrue(text(chart, R.id.tv_high), text(chart, R.id.tv_high).matches("\\d+\\.\\d\\d"));

        // 分时 (the first tab): the day's minute points and the latest ticks.
        QuoteMinuteFragment minute = app.fragments(QuoteMinuteFragment.class).get(0);
        // timesData is read by reflection, and getQuotes is called on it the same way.
        Object model = AppRun.field(minute, "timesData");
        assertTrue(((List<?>) model.getClass().getMethod("getQuotes").invoke(model)).size() > 0);
        assertTrue(text(minute.getView(), R.id.tv_price1), text(minute.getView(), R.id.tv_price1).matches("\\d+\\.\\d\\d"));
        // the header's day low and high hold every minute of the time-share
        double low = Double.parseDouble(text(chart, R.id.tv_low));
        double high = Double.parseDouble(text(chart, R.id.tv_high));
        for (QuoteEntry q : (List<QuoteEntry>) model.getClass().getMethod("getQuotes").invoke(model)) {
            assertTrue(low + " <= " + q.getPrice() + " <= " + high, q.getPrice() >= low && q.getPrice() <= high);
        }

        // 日K: the K-line bars of the day period.
        ViewGroup tabs = (ViewGroup) ((TabPageIndicator) chart.findViewById(R.id.tabpageindicator)).getChildAt(0);
        // The tab at index 1 must read 日K before it is clicked.
        assertEquals("日K", ((TabView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        app.settle(3000);
        KChartFragment day = app.fragments(KChartFragment.class).get(0);
        assertTrue(day.isVisible());
        assertTrue(((List<?>) AppRun.field(day, "itemData")).size() > 0);
        // today's bar (valueB its open) opens at the header's day open
        List<IndicatorValues> bars = ((KlineChartController) AppRun.field(day, "klineController")).klineItems;
        // The last entry in klineItems is taken as today's bar. Its valueB must match the header's
        // open within 0.005, which is half of the 0.01 step of a two-decimal display.
        assertEquals(Double.parseDouble(text(chart, R.id.tv_open)), bars.get(bars.size() - 1).getValueB(), 0.005);

        // 黄金内参 under the chart: each row shows its publish time as a time, not as a number.
        QuoteGoldReferenceFragment reference = app.fragments(QuoteGoldReferenceFragment.class).get(0);
        // Row 0 is created and bound directly through the adapter held in the fragment's adapter
        // field, with the fragment's listview as parent, so it needs no layout pass.
        RecyclerView.Adapter rows = (RecyclerView.Adapter) AppRun.field(reference, "adapter");
        RecyclerView.ViewHolder row = rows.createViewHolder(
                (RecyclerView) reference.getView().findViewById(R.id.listview), rows.getItemViewType(0));
        rows.bindViewHolder(row, 0);
        String time = text(row.itemView, R.id.tv_time);
        // The time must be non-empty and not made only of digits and points. For example 12345.6
        // fails, while a formatted time with a colon passes.
        assertTrue(time, !time.isEmpty() && !time.matches("[\\d.]+"));

        // 投资参考: the news under the chart.
        ((ViewPager) chart.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The lower pager's second page holds QuoteNewsInvestFragment, which must have adapter
        // rows and exactly two entries in its articles field.
        app.settle(2000);
        QuoteNewsInvestFragment news = app.fragments(QuoteNewsInvestFragment.class).get(0);
        assertTrue(((RecyclerView) news.getView().findViewById(R.id.listview)).getAdapter().getItemCount() > 0);
        assertEquals(2, ((List<?>) AppRun.field(news, "articles")).size());
    }

    /**
     * Casts the found view to TextView, so an id that is missing or not a TextView throws instead
     * of returning.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
