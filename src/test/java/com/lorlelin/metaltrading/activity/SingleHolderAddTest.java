/*
 * Runs a real-trade flow through RealTrade, buying 2 hands at 6000 and opening the
 * conditional-order screen from the held position's row. It checks that submission is refused
 * while the risk notice is unchecked. It then submits a trigger at 5700 and follows the result
 * dialog to the conditional-order query list, which must hold exactly one row.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.TradeRun;
import com.lorlelin.metaltrading.fragment.RealTrade;
import com.lorlelin.metaltrading.fragment.TradeHoldTdFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/** A conditional (stop) order on a held position, then listed in 条件单查询. */
@RunWith(RobolectricTestRunner.class)
public class SingleHolderAddTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void aConditionalOrderOnAPositionIsListed() throws Exception {
        RealTrade rt = new RealTrade();
        FragmentActivity order = rt.buyUp(rt.tradeHome(), "6000", "2");
        ListView hold = (ListView) TradeRun.fragment(order, TradeHoldTdFragment.class).getView().findViewById(R.id.listview);
        // Waits up to 15 seconds for the buy to show up as a single held row.
        assertTrue(rt.waitFor(() -> hold.getAdapter().getCount() == 1, 15000));
        // Builds row 0's view directly from the adapter and clicks its single_tv, which brings up
        // an agreement dialog.
        hold.getAdapter().getView(0, null, hold).findViewById(R.id.single_tv).performClick();
        rt.app.settle(300);
        Screens.clickInLatestDialog("同意");
        Activity add = rt.app.settle(3000);
        // String.valueOf(add) is the failure message, so a failure names whichever screen came up
        // instead.
        assertTrue(String.valueOf(add), add instanceof SingleHolderAddActivity);
        // no sign picked yet: the code's own default, ≥, shows
        assertEquals("≥", TradeRun.text(add, R.id.single_tv));

        add.findViewById(R.id.btn_regist).performClick();
        // Submitting while the risk notice checkbox is unchecked is refused with a toast.
        assertEquals("请阅读风险提示书", ShadowToast.getTextOfLatestToast());

        ((CheckBox) add.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) add.findViewById(R.id.price_et)).setText("5700");
        ((EditText) add.findViewById(R.id.wtprice_et)).setText("5700");
        ((EditText) add.findViewById(R.id.amount_et)).setText("1");
        add.findViewById(R.id.btn_regist).performClick();
        rt.app.settle(300);
        Screens.clickInLatestDialog("确定");
        rt.app.settle(2000);
        // The 查看详情 button of the success dialog leads on to the query screen.
        Screens.clickInLatestDialog("查看详情");
        Activity query = rt.app.settle(3000);
        assertTrue(String.valueOf(query), query instanceof SingleQueryActivity);
        ListView list = ((PullToRefreshListView) query.findViewById(R.id.listview)).getRefreshableView();
        assertTrue(AppRun.describe(query.getWindow().getDecorView()),
                rt.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1, 15000));
        // with a row listed, 暂无数据 does not show
        assertTrue(!query.findViewById(R.id.empty_data_text).isShown());
    }
}
