/*
 * Hosts a three-page tab pager: containerFragment at index 0, SimTradeMainFragment at 1 and
 * GameContainerFragment at 2. It also shares one info button, whose icon and click action depend
 * on the selected tab and, on page 0, on login and trade-session state. Each page change updates
 * currentTab, logs an analytics event and sends the index as a local TAB_INDEX broadcast, and
 * onResume sends it again. onResume can also force a tab from GoldApplication.cachedValue and then
 * clears that value. A local receiver lives from onCreate to onDestroy and answers login expiry
 * with a dialog.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.presenter.QuoteCachePresenter;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class TradeMainFragnet extends BaseFragment implements View.OnClickListener {

    private ImageButton infoButton;

    private SlidingTabLayout tabLayout;
    private CustomViewPager viewPager;
    private CommonPagerAdapter pagerAdapter;

    /**
     * Created at construction so the same instance can be both pager page 0 and the target of the
     * trade-state listener set in initContentViews.
     */
    private TradeContainerFragment containerFragment = new TradeContainerFragment();

    /**
     * Starts at 1, so the pager opens on the second page unless onResume maps a cached value to
     * another tab.
     */
    private int currentTab = 1;                  // 当前选中的tab
    /**
     * Last state reported by containerFragment; refreshInfoButton sends the click report only
     * while this equals 1 on tab 0.
     */
    private int containerIndex = 1;       // 交易容器内的选中的页面
    /**
     * Keeps the tab-0 click report to once per visit; it is reset on every page selection and
     * every onResume.
     */
    private boolean quoteRequested = false;

    @Override
    protected void initContentViews(View contentView) {
        hideToolbar();
        infoButton = (ImageButton) contentView.findViewById(R.id.info_text);
        infoButton.setOnClickListener(this);

        tabLayout = (SlidingTabLayout) contentView.findViewById(R.id.trade_query_tablayout);
        viewPager = (CustomViewPager) contentView.findViewById(R.id.trade_query_tab_viewpager);
        viewPager.setScanScroll(true);
        pagerAdapter = new CommonPagerAdapter(getChildFragmentManager());
        pagerAdapter.addTitles("实盘", "模拟", "大赛");
        // Fragment order must match the title order and the indices 0, 1 and 2 tested in onClick
        // and refreshInfoButton.
        pagerAdapter.addFragments(containerFragment, new SimTradeMainFragment(), new GameContainerFragment());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                // Cleared before refreshInfoButton so that coming back to tab 0 can send the
                // report again.
                quoteRequested = false;
                refreshInfoButton();
                if (position == 0) {
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.marketNoneActualAccount);
                } else if (position == 1) {
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.marketNoneSimulated);
                } else if (position == 2) {
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.marketNoneCompetition);
                }
                // Broadcast on every page change with the new index under the "index" extra, for
                // local receivers of TAB_INDEX.
                Intent tab = new Intent("com.lorlelin.metaltrading.action.TAB_INDEX").putExtra("index", currentTab);
                LocalBroadcastManager.getInstance(GoldApplication.getInstance()).sendBroadcast(tab);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Lets containerFragment's state change the icon and the one-time report while page 0 is
        // showing.
        containerFragment.setTradeStateListener(new TradeContainerFragment.OnTradeStateListener() {
            @Override
            public void onTradeStateChanged(int state) {
                containerIndex = state;
                refreshInfoButton();
            }
        });

        // Applies the starting tab chosen by the field initializer.
        viewPager.setCurrentItem(currentTab);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_trade_main, null);
    }

    @Override
    public void onClick(View v) {
        // The action matches the icon set by refreshInfoButton: an intro page where the info icon
        // shows, customer service where the phone icon shows.
        if (v.getId() == R.id.info_text) {
            if (currentTab == 0) {
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.tradeActualAccountActualAccountIntroduce);
                if (GoldApplication.getInstance().isLoggedIn() && GoldApplication.getInstance().hasTradeSession()) {
                    // Page 0 intro depends on GoldApplication.pageSize; for any value other than 1
                    // or 2 the event is logged but nothing opens.
                    if (GoldApplication.pageSize == 1) {
                        ActivityNavigator.openHtmlPage(getContext(), com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.metaltrade.example/oss/html/autd/000000/index.html#/description?list=practicalListLogin"), "实盘介绍", 0);
                    } else if (GoldApplication.pageSize == 2) {
                        ActivityNavigator.openHtmlPage(getContext(), com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.metaltrade.example/oss/html/autd/000000/index.html#/description?list=practicalListLoginIcbc"), "实盘介绍", 0);
                    }
                } else {
                    // Without login or a trade session, page 0 falls back to customer service,
                    // like page 2.
                    ActivityNavigator.callCustomerService(getContext());
                }
            } else if (currentTab == 1) {
                ActivityNavigator.openHtmlPage(getContext(), com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.metaltrade.example/oss/html/autd/000000/index.html#/description?list=simulateList"), "模拟盘介绍", 0);
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.tradeSimulatedSimulatedTradingIntroduce);
            } else {
                ActivityNavigator.callCustomerService(getContext());
            }
        }
    }

    /**
     * Recomputes the info button for currentTab; every branch makes it visible. Example: tab 0,
     * logged in with a session, containerIndex 1 and quoteRequested false → info icon, report
     * sent, and the flag becomes true so a repeat call sends nothing.
     */
    private void refreshInfoButton() {
        if (currentTab == 0) {
            infoButton.setVisibility(View.VISIBLE);
            if (GoldApplication.getInstance().isLoggedIn() && GoldApplication.getInstance().hasTradeSession()) {
                infoButton.setImageResource(R.mipmap.ic_trade_info);
            } else {
                infoButton.setImageResource(R.mipmap.open_logo_tel);
            }

            if (containerIndex == 1 && !quoteRequested) {
                quoteRequested = true;
                GoldTradingQuotationApi.reportClickEvent("", "", "50000001", "10000001");
            }
        } else if (currentTab == 1) {
            infoButton.setVisibility(View.VISIBLE);
            infoButton.setImageResource(R.mipmap.ic_trade_info);
        } else {
            infoButton.setVisibility(View.VISIBLE);
            infoButton.setImageResource(R.mipmap.open_logo_tel);
        }
    }

    /**
     * Finishes other activities before showing the dialog. The first button opens registration;
     * the second reopens the main screen with a TRADE_LOGIN_EXPIRED intent.
     */
    private void showLoginExpiredDialog(String errorMsg) {
        ActivityNavigator.finishBackgroundActivities();
        ActivityNavigator.finishActivities();
        ActivityNavigator.showTwoButtonDialog(getContext(), "提示", errorMsg, "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ActivityNavigator.openRegister(getContext());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ActivityNavigator.openMainWithIntent(getContext(), new Intent("com.lorlelin.metaltrading.action.TRADE_LOGIN_EXPIRED"));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        quoteRequested = false;
        // Fills the quote cache only when QuoteManager holds no quotes yet.
        if (QuoteManager.getInstance().mQuotes.size() == 0) {
            QuoteCachePresenter quoteCachePresenter = new QuoteCachePresenter();
            quoteCachePresenter.cacheQuotes();
        }
        // Mapping of cached values to tabs: "0" → 1, "1" → 2, "2" → 0. Each value is used once and
        // then set to null; any other value leaves the tab unchanged.
        if (GoldApplication.cachedValue != null && GoldApplication.cachedValue.equals("0")) {
            currentTab = 1;
            viewPager.setCurrentItem(currentTab);
            GoldApplication.cachedValue = null;
        } else if (GoldApplication.cachedValue != null && GoldApplication.cachedValue.equals("1")) {
            currentTab = 2;
            viewPager.setCurrentItem(currentTab);
            GoldApplication.cachedValue = null;
        } else if (GoldApplication.cachedValue != null && GoldApplication.cachedValue.equals("2")) {
            currentTab = 0;
            viewPager.setCurrentItem(currentTab);
            GoldApplication.cachedValue = null;
        }
        // Sent on every resume, even when the tab did not change, so receivers learn the current
        // index again.
        Intent check = new Intent("com.lorlelin.metaltrading.action.TAB_INDEX").putExtra("index", currentTab);
        LocalBroadcastManager.getInstance(GoldApplication.getInstance()).sendBroadcast(check);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so login expiry is still handled
        // while the fragment is paused.
        registerLoginReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLoginReceiver();
    }

    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter("com.lorlelin.metaltrading.action.USER_LOGIN_EXPIRED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(loginExpiredReceiver, filter);
    }


    private void unregisterLoginReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginExpiredReceiver);
    }

    private final BroadcastReceiver loginExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits the receiver to this action; the check repeats it before
            // reading ERROR_MSG.
            if (intent.getAction().equals("com.lorlelin.metaltrading.action.USER_LOGIN_EXPIRED")) {
                String errorMsg = intent.getStringExtra("ERROR_MSG");
                // Clears the shared kline feature state before the dialog closes other activities.
                GoldApplication.klineFeatureState = null;
                showLoginExpiredDialog(errorMsg);
            }
        }
    };

}
