package com.lorlelin.metaltrading;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import com.lorlelin.metaltrading.activity.SimTradeOrderActivity;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import com.lorlelin.metaltrading.fragment.SimTradeHomeFragment;

/** Steps the trade and contest tests share: reach the main screen, its tabs, dialogs and views. */
public final class TradeRun {

    private TradeRun() {
    }

    /** Selects a main tab as a user taps it, and lets its pages load. */
    public static void tab(AppRun app, Activity main, MainTabEnum tab, long ms) throws Exception {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab.ordinal());
        app.settle(ms);
    }

    /** The first added fragment of this type under the activity, searched through child managers. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        return find(((FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (f == null) {
                continue;
            }
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager(), type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** From the sim page of the trade tab, taps 交易 and waits for the order screen's quote. */
    public static Activity openSimOrder(AppRun app, Activity main) throws Exception {
        tab(app, main, MainTabEnum.TRADE, 3000);
        fragment(main, SimTradeHomeFragment.class).getView().findViewById(R.id.order_btn).performClick();
        Activity order = app.settle(3000);
        if (!(order instanceof SimTradeOrderActivity)
                || ((EditText) order.findViewById(R.id.price_et)).getText().length() == 0) {
            throw new AssertionError("order screen with a price expected, got " + order + " quotes "
                    + com.lorlelin.metaltrading.common.QuoteManager.mQuotes.size() + "\n" + AppRun.describe(order.getWindow().getDecorView()));
        }
        return order;
    }

    /** Opens the 大赛 page of the trade tab as a user taps it. */
    public static void openContestPage(AppRun app, Activity main) throws Exception {
        tab(app, main, MainTabEnum.TRADE, 1500);
        AppRun.findText(main.getWindow().getDecorView(), "大赛").performClick();
        app.settle(3000);
    }

    /** On the order screen: price (null keeps the quote), amount, 买涨, confirm. */
    public static void placeSimOrder(AppRun app, Activity order, String price, String amount) throws Exception {
        if (price != null) {
            ((EditText) order.findViewById(R.id.price_et)).setText(price);
        }
        ((EditText) order.findViewById(R.id.amount_et)).setText(amount);
        order.findViewById(R.id.buy_up).performClick();
        app.settle(500);
        Screens.clickInLatestDialog("确定");
        app.settle(2500);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
