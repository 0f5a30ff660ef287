package com.lorlelin.metaltrading.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TabHost;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.TradeRun;
import com.lorlelin.metaltrading.activity.MainActivity;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import standin.StandIn;

/** Steps the real-trading tests share: start, log in, open 交易 › 实盘, log in to the trade account. */
public final class RealTrade {

    public final AppRun app = new AppRun();
    public MainActivity main;

    /** Starts the app past the notice, logs in (if mobile is not null) and shows 交易 › 实盘. */
    public TradeContainerFragment open(String mobile) throws Exception {
        StandIn.reset();
        // A trade session is held in memory; one left by an earlier test in this JVM would skip the trade login.
        com.lorlelin.metaltrading.GoldApplication.getInstance().getTradeConfig().clearCurrentSession();
        main = (MainActivity) app.toMain();
        if (mobile != null) {
            app.login(mobile, "abc12345");
            waitFor(() -> com.lorlelin.metaltrading.GoldApplication.getInstance().isLoggedIn(), 10000);
        }
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(MainTabEnum.TRADE.ordinal());
        app.settle(500);
        TradeMainFragnet trade = (TradeMainFragnet) main.getSupportFragmentManager()
                .findFragmentByTag(MainTabEnum.TRADE.getTabName());
        ((ViewPager) trade.getView().findViewById(R.id.trade_query_tab_viewpager)).setCurrentItem(0);
        app.settle(1000);
        waitFor(() -> page() != null && (mobile == null || !(page() instanceof OpenTradeAccountHomeFragment)
                || "13800000003".equals(mobile)), 10000);
        return container();
    }

    /** Settles until the condition holds or ms pass; returns whether it holds. */
    public boolean waitFor(java.util.function.BooleanSupplier condition, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            app.settle(300);
        }
        return true;
    }

    public TradeContainerFragment container() {
        Fragment trade = main.getSupportFragmentManager().findFragmentByTag(MainTabEnum.TRADE.getTabName());
        for (Fragment f : trade.getChildFragmentManager().getFragments()) {
            if (f instanceof TradeContainerFragment) {
                return (TradeContainerFragment) f;
            }
        }
        throw new AssertionError("no TradeContainerFragment");
    }

    /** The child page the container shows now. */
    public Fragment page() {
        for (Fragment f : container().getChildFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /** Logs in user 1 (channel 1) to trade and opens the trade home; returns its view. */
    public android.view.View tradeHome() throws Exception {
        open("13800000001");
        Fragment home = tradeLogin("123456");
        if (!(home instanceof TradeHomeFragment)) {
            throw new AssertionError(String.valueOf(home));
        }
        return home.getView();
    }

    /** Opens the order screen from the trade home and places a 买涨 order on its first contract (白银延期). */
    public FragmentActivity buyUp(android.view.View home, String price, String amount) throws Exception {
        home.findViewById(R.id.order_layout).performClick();
        FragmentActivity order = (FragmentActivity) app.settle(3000);
        TradeDealTdFragment deal = TradeRun.fragment(order, TradeDealTdFragment.class);
        ((EditText) deal.getView().findViewById(R.id.price_et)).setText(price);
        ((EditText) deal.getView().findViewById(R.id.amount_et)).setText(amount);
        app.settle(600);
        deal.getView().findViewById(R.id.buy_up).performClick();
        app.settle(300);
        Screens.clickInLatestDialog("确定");
        app.settle(2000);
        return order;
    }

    /** Types the trade password on the trade login page and presses 登录. */
    public Fragment tradeLogin(String password) throws Exception {
        Fragment login = page();
        ((EditText) login.getView().findViewById(R.id.trade_pwd_et)).setText(password);
        login.getView().findViewById(R.id.trade_login_btn).performClick();
        waitFor(() -> !(page() instanceof TradeLoginFragment), 15000);
        return page();
    }
}
