/*
 * Hosts the fund-management pages in a ViewPager with a sliding tab strip, and picks the page set
 * from GoldApplication.counterF. With 0 it shows four tabs; with any other value it shows six,
 * with TradeIcbcRechargeFragment and TradeIcbcWithdrawFragment in front. setupViewPager builds the
 * adapter, jumps to the tab index passed in the intent and bolds that tab. It also installs a
 * listener that bolds each newly selected tab and refreshes the input fragments. When a child
 * screen returns result code 1, the bind status is requested again and the pager is rebuilt from
 * the current counterF, starting on the first tab.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.fragment.FundTransferInIcbcFragment;
import com.lorlelin.metaltrading.fragment.FundTransferOutIcbcFragment;
import com.lorlelin.metaltrading.fragment.FundTransferTickIcbcFragment;
import com.lorlelin.metaltrading.fragment.FundransferFlowIcbcFragment;
import com.lorlelin.metaltrading.fragment.TradeIcbcRechargeFragment;
import com.lorlelin.metaltrading.fragment.TradeIcbcWithdrawFragment;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Class for fund transfer
 */
public class TradeMoneyIcbcHomeActivity extends BaseActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab to open first. It comes from the "index" intent extra (default 0) and is reset to 0
     * after a rebuild. It indexes the current page set, so one value can pick different pages: 2
     * is the detail page with four tabs but the transfer-in page with six.
     */
    private int initialIndex;

    private TradeIcbcRechargeFragment rechargeFragment;
    private TradeIcbcWithdrawFragment withdrawFragment;
    private FundTransferInIcbcFragment transferInFragment;
    private FundTransferOutIcbcFragment transferOutFragment;
    /**
     * Copy of GoldApplication.counterF taken at creation and after each successful bind-status
     * call. 0 selects the four-tab layout; any other value selects the six-tab one.
     */
    private int mode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_transfer_home);
        ActivityNavigator.activityStack.add(this);
        setTitle("资金管理");
        mode = GoldApplication.counterF;

        // The right toolbar action opens a web page through ActivityNavigator.openGameH5, with its
        // address built by ServerSettings.url.
        setRightAction("说明", new ActionListener() {
            @Override
            public void onAction(View view) {
                ActivityNavigator.openGameH5(getActivityContext(), com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.app.example/oss/html/versiontwo/index.html#/coinExplain"), "出入金说明");
            }
        });

        initialIndex = getIntent().getIntExtra("index", 0);
        tabLayout = (SlidingTabLayout) findViewById(R.id.fund_transfer_tablayout);
        viewPager = (ViewPager) findViewById(R.id.fund_transfer_tab_viewpager);

        setupViewPager();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is the value TradePwdSubActivity sets after a successful password reset.
        // Other results leave the pager as it is.
        if (resultCode == 1) {
            GoldTradingQuotationApi.getBindStatus(new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] responseBody) {
                    // The rebuild starts on the first tab and rereads counterF, so the tab set can
                    // switch between four and six.
                    initialIndex = 0;
                    mode = GoldApplication.counterF;
                    setupViewPager();
                }
            });
        }
    }

    private void setupViewPager() {
        // setupViewPager can run more than once, so old listeners are removed first. Otherwise an
        // earlier listener would still fire and refresh fragments from a previous adapter.
        viewPager.clearOnPageChangeListeners();
        if (mode==0){
            transferInFragment = new FundTransferInIcbcFragment();
            transferOutFragment = new FundTransferOutIcbcFragment();

            CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager());
            adapter.setTitles("入金", "出金", "明细", "流水");
            adapter.setFragments(
                    transferInFragment,
                    transferOutFragment,
                    new FundTransferTickIcbcFragment(),
                    new FundransferFlowIcbcFragment());
            viewPager.setAdapter(adapter);
            tabLayout.setViewPager(viewPager);
            // setCurrentItem runs before the listener below is added, so that listener does not
            // see it. The highlightTab call at the end bolds the starting tab instead.
            viewPager.setCurrentItem(initialIndex);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrollStateChanged(int arg0) {
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                // Only the transfer-in and transfer-out pages are refreshed on selection. The
                // pages at 2 and 3 only get the bold title.
                public void onPageSelected(int arg0) {
                    highlightTab(arg0);
                    if (arg0 == 0) {
                        transferInFragment.onToolbarRefresh();
                    } else if (arg0 == 1) {
                        transferOutFragment.onToolbarRefresh();
                    }
                }
            });
        }else {
            rechargeFragment =new TradeIcbcRechargeFragment();
            withdrawFragment =new TradeIcbcWithdrawFragment();
            transferInFragment =new FundTransferInIcbcFragment();
            transferOutFragment =new FundTransferOutIcbcFragment();

            CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager());
            adapter.setTitles("充值", "提现","入金", "出金", "明细", "流水");
            adapter.setFragments(
                    rechargeFragment,
                    withdrawFragment,
                    transferInFragment,
                    transferOutFragment,
                    new FundTransferTickIcbcFragment(),
                    new FundransferFlowIcbcFragment());
            viewPager.setAdapter(adapter);
            tabLayout.setViewPager(viewPager);
            viewPager.setCurrentItem(initialIndex);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrollStateChanged(int arg0) {
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                // Pages 0 to 3 map to recharge, withdraw, transfer in and transfer out. For
                // example, selecting page 3 bolds its title and calls
                // transferOutFragment.onToolbarRefresh. Pages 4 and 5 are only highlighted.
                public void onPageSelected(int arg0) {
                    highlightTab(arg0);
                    if (arg0 == 0) {
                        rechargeFragment.onToolbarRefresh();
                    } else if (arg0 == 1) {
                        withdrawFragment.onToolbarRefresh();
                    } else if (arg0 == 2) {
                        transferInFragment.onToolbarRefresh();
                    } else if (arg0 == 3) {
                        transferOutFragment.onToolbarRefresh();
                    }
                }
            });
        }

        highlightTab(initialIndex);
    }

    /**
     * Sets the title at position to bold and every other title to normal weight. A position
     * outside the tab range leaves all titles normal. Any exception from the tab layout is
     * ignored, and the fonts stay as they were.
     */
    private void highlightTab(int position) {
        try {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                final TextView tab = tabLayout.getTitleView(i);

                if (position == i) {
                    tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        } catch (Exception ex) {

        }
    }

}
