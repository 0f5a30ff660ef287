/*
 * Hosts the trade screens and chooses which child fragment to open from the logged-in user's
 * is_open_trade_fin value and whether a trade session exists. refreshTradeStatus makes that
 * choice. It runs on each resume, after a successful account query, and on each local TRADE_CHANGE
 * or TRADE_FAILURE broadcast; the receiver for these is registered in onCreate and unregistered in
 * onDestroy. fetchAccountInfo also runs on each resume: it stores acct_status and gold_id in the
 * app config, then runs the screen choice again. Page tracking starts in onResume and ends in
 * onPause.
 */
package com.zensavan.goldtrading.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.bean.TradeOpenState;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.stats.PageTracker;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class TradeContainerFragment extends BaseContainerFragment {

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.container_fragment,null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerTradeReceiver();
    }
    private void registerTradeReceiver() {
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        IntentFilter filter = new IntentFilter("com.zensavan.goldtrading.action.TRADE_CHANGE");
        filter.addAction("com.zensavan.goldtrading.action.TRADE_FAILURE");
        // Because registration happens in onCreate, broadcasts also arrive while the fragment is
        // paused; the isAdded check in refreshTradeStatus covers the detached cases.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(tradeReceiver, filter);
    }

    private void unregisterTradeReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(tradeReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterTradeReceiver();
    }

    @Override
    protected void initView(View view) {
        hideToolbar();
    }


    /**
     * Values "1", "2" and "3" all open OpenTradeAccountHomeFragment. Value "4" opens
     * TradeHomeFragment when a trade session exists and TradeLoginFragment otherwise. Any other
     * value only updates the parent's title bar.
     */
    private void refreshTradeStatus() {
        // Nothing happens when the fragment is detached or removed or the user is logged out,
        // because the screen switch needs an attached host.
        if (!isAdded() || !GoldApplication.getInstance().isLoggedIn()) {
            return ;
        }
        // This is null when the fragment is not nested in another fragment; a non-null parent must
        // be a TradeMainFragnet, or the cast fails.
        TradeMainFragnet parent = (TradeMainFragnet) getParentFragment();
        if(parent!=null){
        parent.updateTitleBar();}
        // equals is called on the value itself, so getIs_open_trade_fin must not return null.
        if(GoldApplication.getInstance().getCurrentUser().getIs_open_trade_fin().
                equals("1")){
            openFragment(OpenTradeAccountHomeFragment.class, false);
        }else if(GoldApplication.getInstance().getCurrentUser().getIs_open_trade_fin().
                equals("2")){
            openFragment(OpenTradeAccountHomeFragment.class, false);
        }else if(GoldApplication.getInstance().getCurrentUser().getIs_open_trade_fin().
                equals("3")){
            openFragment(OpenTradeAccountHomeFragment.class, false);
        }else if(GoldApplication.getInstance().getCurrentUser().getIs_open_trade_fin().
                equals("4")){
            if (GoldApplication.getInstance().hasTradeSession()) {
                if(parent!=null){
                // Without a parent fragment, a user in state "4" who has a session does not see
                // TradeHomeFragment; the host activity finishes with result code 1 instead.
                openFragment(TradeHomeFragment.class,getArguments(),false);}else {
                    getActivity().setResult(1);
                    getActivity().finish();
                }
            } else {
                // Forwards this fragment's own arguments to the login screen.
                openFragment(TradeLoginFragment.class, getArguments(), false);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // getClass() gives the runtime class, so subclasses are tracked under their own names.
        PageTracker.onPageStart(TradeContainerFragment.this.getClass());
        refreshTradeStatus();
        // The screen choice runs right away from the stored user state, then again once this query
        // succeeds.
        fetchAccountInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(TradeContainerFragment.this.getClass());
    }

    /**
     * Opens the login screen directly, skipping the state checks in refreshTradeStatus.
     */
    public void showLogin() {
        openFragment(TradeLoginFragment.class, getArguments(), false);
    }

    public void showOpenAccount() {

        openFragment(OpenTradeAccountHomeFragment.class, false);

    }

    //查询开户状态
    private void fetchAccountInfo() {
        GoldTradingQuotationApi.queryAccountBalance(
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        dismissProgress();
                        TradeOpenState info = JsonParser.getInstance().parse
                                (responseBody, TradeOpenState.class);

                        if (info != null) {
                            // Only error_no "0" counts as success. Just then are both config
                            // values written, with nulls stored as "".
                            if (info.getError_no().equals("0")) {
                                GoldApplication.setConfigValue("user.acct_status",
                                        info.getAcct_status() != null ? info.getAcct_status() : "");
                                GoldApplication.setConfigValue("user.fund_account",
                                        info.getGold_id() != null ? info.getGold_id() : "");
                                refreshTradeStatus();
                            } else {
                                // A non-zero error_no shows the server's error_info; a response
                                // that cannot be parsed shows nothing.
                                DialogUtils.showMessage(getContext(), info.getError_info());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        dismissProgress();
                        // Every failure shows the same fixed message that the account-status query
                        // timed out, whatever the status code.
                        DialogUtils.showMessage(getContext(), "查询开户信息超时");
                    }
                }
        );
    }

    /**
     * As a field initializer, this runs during construction, so the receiver exists before
     * onCreate registers it.
     */
    private final BroadcastReceiver tradeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.zensavan.goldtrading.action.TRADE_CHANGE")) {
                refreshTradeStatus();
            } else if (action.equals("com.zensavan.goldtrading.action.TRADE_FAILURE")) {
                // A failure also dismisses the shared loading dialog before the screen choice runs
                // again.
                DialogUtils.dismissLoading();
                refreshTradeStatus();
            }
        }
    };
}
