package com.lorlelin.metaltrading.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.activity.MainActivity;
import com.lorlelin.metaltrading.activity.SuperManHomeAcitvity;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.StandIn;

/**
 * A trader's page (牛人 -> 林老师) fills his asset trend chart
 * from the stand-in's total_rates, and the chart draws it: the bitmap is not blank and each entry
 * lies where the transformer puts it. Drawn at xxhdpi on a 1080x1920 window, as on a phone, so the
 * line is 3 px wide and its centre pixel has the set's colour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class AssetsTrendChartTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void aTradersPageDrawsHisAssetTrendWhereTheTransformerPutsEachPoint() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.loggedInMain(app, "13800000003", "abc12345");
        main.findViewById(R.id.tv_superman).performClick();
        View row = null;
        for (long end = System.currentTimeMillis() + 20000; row == null && System.currentTimeMillis() < end; ) {
            app.settle(500);
            Screens.layout(main);
            row = AppRun.findText(main.findViewById(R.id.grid_recoment_man), "林老师");
        }
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity page = app.settle(1000);
        assertTrue(page instanceof SuperManHomeAcitvity);
        StrategyAssetsTrendChart chart = null;
        for (long end = System.currentTimeMillis() + 20000; chart == null && System.currentTimeMillis() < end; ) {
            app.settle(500);
            Screens.layout(page);
            chart = (StrategyAssetsTrendChart) page.findViewById(R.id.line_chart);
            chart = chart != null && chart.getData() != null ? chart : null;
        }
        // the header's chart area opens (0.5 s) and the chart reveals its line (3 s)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Screens.layout(page);
        ILineDataSet set = chart.getData().getDataSetByIndex(0);
        assertEquals("a week of the stand-in's total_rates", 7, set.getEntryCount());

        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        chart.draw(new Canvas(bitmap));
        assertFalse("the chart drew nothing", oneColour(bitmap));

        // Each point lies on the line, in the set's colour, at its place in the content area
        // (x by index, y within the axis range the app set); the last one carries the app's dot,
        // drawn one radius to its left (StrategyAssetsTrendChart.CircleRenderer).
        LineDataSet line = (LineDataSet) set;
        RectF content = chart.getViewPortHandler().getContentRect();
        YAxis axis = chart.getAxisLeft();
        float[] p = new float[2];
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            p[0] = e.getXIndex();
            p[1] = e.getVal();
            chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(p);
            assertEquals(content.left + content.width() * i / (set.getEntryCount() - 1), p[0], 1f);
            assertEquals(content.bottom - content.height() * (e.getVal() - axis.getAxisMinimum())
                    / (axis.getAxisMaximum() - axis.getAxisMinimum()), p[1], 1f);
            boolean last = i == set.getEntryCount() - 1;
            int x = Math.round(last ? p[0] - line.getCircleRadius() : p[0]);
            int colour = last ? line.getCircleColor(i) : line.getColor();
            int found = nearest(bitmap, x, Math.round(p[1]), 2, colour);
            assertTrue("entry " + i + " (" + e.getVal() + ") at " + x + "," + p[1] + ": "
                    + Integer.toHexString(found) + " is not " + Integer.toHexString(colour), distance(found, colour) <= 24);
        }
    }

    private static boolean oneColour(Bitmap b) {
        int first = b.getPixel(0, 0);
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (b.getPixel(x, y) != first) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The pixel within r of (x, y) closest to colour. */
    private static int nearest(Bitmap b, int x, int y, int r, int colour) {
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int dy = -r; dy <= r; dy++) {
            for (int dx = -r; dx <= r; dx++) {
                int px = x + dx;
                int py = y + dy;
                if (px < 0 || py < 0 || px >= b.getWidth() || py >= b.getHeight()) {
                    continue;
                }
                int c = b.getPixel(px, py);
                int d = distance(c, colour);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = c;
                }
            }
        }
        return best;
    }

    private static int distance(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }
}
