/*
 * Hosts the trade area and picks which child page to show: the open-account home, the trade home
 * or the trade login. The choice depends on app login, the static GoldApplication.pageSize and
 * whether a trade session exists. It is made again on resume, on two local broadcasts, and after
 * queryAccount stores a fresh profile. A listener, if one is set, receives 1 for the open-account
 * page and 2 for the other two pages. The broadcast receiver is registered in onCreate and removed
 * in onDestroy.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;

import org.apache.http.Header;

/**
 * 交易内容容器
 */

public class TradeContainerFragment extends BaseContainerFragment {
    /**
     * Handles the trade-change and trade-failure actions. On failure it first calls
     * finishActivities and then picks the page again.
     */
    private final BroadcastReceiver tradeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.lorlelin.metaltrading.action.TRADE_CHANGE")) {
                refreshTradePage();
            } else if (action.equals("com.lorlelin.metaltrading.action.TRADE_FAILURE")) {
                ActivityNavigator.finishActivities();
                refreshTradePage();
            }
        }
    };
    /**
     * The listener is optional, and every notification checks it for null, so it can be set late
     * or never.
     */
    private OnTradeStateListener tradeStateListener;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.container_fragment, null);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("com.lorlelin.metaltrading.action.TRADE_CHANGE");
        filter.addAction("com.lorlelin.metaltrading.action.TRADE_FAILURE");
        // Registering here pairs with unregistering in onDestroy, so the receiver lives exactly as
        // long as the fragment instance.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(tradeReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(tradeReceiver);
    }

    @Override
    protected void initContentViews(View view) {
        hideToolbar();
    }

    private void refreshTradePage() {
        if (GoldApplication.getInstance().isLoggedIn()) {
            // Zero leads to the open-account page. Any other channel value leads to the home or
            // login page, depending on the trade session.
            int pageSize = GoldApplication.pageSize;
            if (pageSize == 0) {
                //未开户
                addOrShowFragment(OpenTradeAccountHomeFragment.class, false);
                if (tradeStateListener != null) {
                    tradeStateListener.onTradeStateChanged(1);
                }
            } else {
                //已开户(可能已登录，也可能未登录)
                if (GoldApplication.getInstance().hasTradeSession()) {
                    // The container's own arguments are forwarded to the trade home and login
                    // pages but not to the open-account page.
                    addOrShowFragment(TradeHomeFragment.class, getArguments(), false);
                } else {
                    addOrShowFragment(TradeLoginFragment.class, getArguments(), false);
                }
                if (tradeStateListener != null) {
                    tradeStateListener.onTradeStateChanged(2);
                }
            }
        } else {
            //未开户
            addOrShowFragment(OpenTradeAccountHomeFragment.class, false);
            if (tradeStateListener != null) {
                tradeStateListener.onTradeStateChanged(1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.onPageStart(getClass());
        // The page is first picked with whatever pageSize was left from before. pageSize is then
        // reloaded from the stored profile, and a successful queryAccount picks the page again
        // with the server's value.
        refreshTradePage();
        if (GoldApplication.getInstance().isLoggedIn()) {
            //如果已登录并获开户状态
            GoldApplication.pageSize = GoldApplication.getInstance().loadUserProfile().getTrade_channel();
            queryAccount();
        } else {
            // When logged out, pageSize is forced to zero so later refreshes show the open-account
            // page.
            GoldApplication.pageSize = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd(getClass());
    }

    public void setTradeStateListener(OnTradeStateListener tradeStateListener) {
        this.tradeStateListener = tradeStateListener;
    }

    /**
     * Fetches the user profile, saves it and reads the trade channel back into pageSize. Server
     * errors are shown as a toast, and a null parse result is ignored.
     */
    public void queryAccount() {
        GoldTradingApi.getUserProfile(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                User result = JsonParser.getInstance().parse(bytes, User.class);
                if (result != null) {
                    if (result.isOk()) {
                        GoldApplication.getInstance().saveUserProfile(result);
                        GoldApplication.pageSize = GoldApplication.getInstance().loadUserProfile().getTrade_channel();
                        // The page is picked only while the fragment still has its host: the user
                        // may have left the screen before the answer arrived.
                        if (getActivity() != null) {
                            refreshTradePage();
                        }
                    } else {
                        ActivityNavigator.showToast(getContext(), result.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request leaves the saved profile and pageSize unchanged.
                dismissLoadingDialog();
                ActivityNavigator.showToast(getContext(), "查询开户信息失败");
            }
        });
    }

    /**
     * Receives 1 when the open-account page is chosen and 2 when the home or login page is chosen.
     */
    public interface OnTradeStateListener {
        void onTradeStateChanged(int pageSize);
    }
}
