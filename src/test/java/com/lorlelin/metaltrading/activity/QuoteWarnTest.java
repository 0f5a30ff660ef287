/*
 * Drives the price-alert flow end to end. openAdd opens the Au(T+D) chart and taps its bell to
 * reach QuoteWarnAddActivity, where a target is typed and submitted. The saved alert is then found
 * and deleted in QuoteWarnListActivity under the My tab. Targets come from the screen's own last
 * price through above, so no test depends on a fixed quote. The server is reset once for the
 * class. Only the list test submits for 13800000001, and the decimals test stores its alert for
 * 13800000002, so the list holds one row.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.fragment.MyHomeFragment;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** Price alerts (盯盘): set from the chart's bell, listed under My tab › 我的盯盘, deleted there. */
@RunWith(RobolectricTestRunner.class)
public class QuoteWarnTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
        // Clears server data before the class so alerts left from earlier runs add no rows to the
        // list count below.
        StandIn.reset();
    }

    @Test
    public void anAlertSetOnTheChartIsListedAndCanBeDeleted() throws Exception {
        AppRun app = loggedIn("13800000001");

        Activity add = openAdd(app);
        // no target typed yet: no note under the fields
        assertEquals(View.GONE, add.findViewById(R.id.p_up_desc_tv).getVisibility());
        // The target is 1.01 times the last price, for example 404.00 when the price is 400.00. It
        // lies above the price, so submit is enabled.
        String target = above(add, "1.01");
        EditText up = (EditText) add.findViewById(R.id.p_up_et);
        up.requestFocus();
        up.setText(target);
        assertTrue(add.findViewById(R.id.sub_btn).isEnabled());
        add.findViewById(R.id.sub_btn).performClick();
        app.settle(2000);
        // Saving must close the add screen. The two backs below then leave the chart flow before
        // the My tab is chosen.
        assertTrue("the screen closes once the alert is saved", add.isFinishing());

        app.back();
        app.back();
        // mainTab(4) must bring MyHomeFragment into view, because its warn_center entry opens the
        // alert list.
        app.mainTab(4);
        app.fragments(MyHomeFragment.class).get(0).getView().findViewById(R.id.warn_center).performClick();
        Activity list = app.settle(2500);
        assertTrue(list instanceof QuoteWarnListActivity);
        ListView rows = (ListView) list.findViewById(R.id.quote_warn_list);
        assertEquals(1, rows.getAdapter().getCount());
        assertFalse("the empty note is hidden while alerts are listed", list.findViewById(R.id.empty_data_text).isShown());
        // getView builds a fresh row for adapter position 0, so its text and delete button can be
        // checked without the ListView laying it out.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("黄金延期", text(row, R.id.contract_name_tv));
        // The up-price cell may add text around the number, but it must contain the exact target
        // that was typed.
        assertTrue(text(row, R.id.dealprice_up_tv), text(row, R.id.dealprice_up_tv).contains(target));

        row.findViewById(R.id.del_tv).performClick();
        Screens.clickInLatestDialog("确定");
        app.settle(2500);
        // Once the delete is confirmed, the adapter must be empty and list_empty_layout visible.
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.list_empty_layout).getVisibility());
    }

    @Test
    public void aRiseTargetBelowTheLastPriceCannotBeSubmitted() throws Exception {
        AppRun app = loggedIn("13800000001");

        Activity add = openAdd(app);
        EditText up = (EditText) add.findViewById(R.id.p_up_et);
        up.requestFocus();
        // The value 0.98 times the price lies below it, for example 392.00 for 400.00, so the note
        // appears and submit is disabled.
        up.setText(above(add, "0.98"));
        assertEquals("上涨目标价不能低于现价", text(add.findViewById(android.R.id.content), R.id.p_up_desc_tv));
        assertFalse(add.findViewById(R.id.sub_btn).isEnabled());
    }

    @Test
    public void aStoredPercentWithMoreDecimalsThanShownOpensForEditing() throws Exception {
        AppRun app = loggedIn("13800000002");
        // an alert saved with three decimals (as from another device); the field shows two
        Screens.api("101417", "prod_code=" + URLEncoder.encode("Au(T+D)", "UTF-8")
                + "&dealprice_float_up=1.234&dealprice_float_down=0.567&remind_frequency=1");

        Activity add = openAdd(app);
        // The stored 1.234 and 0.567 must show as 1.23 and 0.57. Cutting would give 0.56, so the
        // field rounds to two decimals.
        assertEquals("1.23", text(add.findViewById(android.R.id.content), R.id.z_up_et));
        assertEquals("0.57", text(add.findViewById(android.R.id.content), R.id.z_down_et));
    }

    @Test
    public void aTargetTypedWithThreeDecimalsIsCutInItsOwnField() throws Exception {
        AppRun app = loggedIn("13800000001");

        Activity add = openAdd(app);
        EditText up = (EditText) add.findViewById(R.id.p_up_et);
        up.requestFocus();
        up.setText("400.123");
        // The third decimal is dropped from the field itself, so 400.123 becomes 400.12, and only
        // the rise field changes.
        assertEquals("400.12", up.getText().toString());
        assertEquals("the fall field stays empty", "", text(add.findViewById(android.R.id.content), R.id.z_down_et));
    }

    /** The main screen, after logging in as mobile. */
    private static AppRun loggedIn(String mobile) throws Exception {
        AppRun app = new AppRun();
        app.toMain();
        app.login(mobile, "abc12345");
        // One back after login. openAdd then navigates from whatever app.current() returns.
        app.back();
        return app;
    }

    /** The chart of 黄金延期 as a list opens it, then its bell (quote_warn_img). */
    private static Activity openAdd(AppRun app) throws Exception {
        // Opens the chart from the current activity with a quote bean for 黄金延期 with the code
        // Au(T+D).
        ActivityNavigator.openFeverChart(app.current(), new TDQuoteBean("黄金延期", "Au(T+D)", "AUTD"), "", "");
        Activity chart = app.settle(3000);
        chart.findViewById(R.id.quote_warn_img).performClick();
        Activity add = app.settle(3000);
        assertTrue(add instanceof QuoteWarnAddActivity);
        // The add screen must carry the contract code of the chart it was opened from.
        assertEquals("Au(T+D)", text(add.findViewById(android.R.id.content), R.id.contract_id_tv));
        return add;
    }

    /** The shown last price times factor, with two decimals. */
    private static String above(Activity add, String factor) {
        String last = text(add.findViewById(android.R.id.content), R.id.tv_orderprice);
        // BigDecimal keeps the product exact before rounding half-up to two places, for example
        // 401.55 × 1.01 = 405.5655 → 405.57, so no binary rounding shifts the cent.
        return new BigDecimal(last).multiply(new BigDecimal(factor)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String text(View root, int id) {
        // Reads a TextView's text under root. A missing id fails with a NullPointerException, and
        // a view of another type fails with a cast error.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
