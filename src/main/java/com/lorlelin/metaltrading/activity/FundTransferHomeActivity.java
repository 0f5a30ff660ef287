/*
 * Funds management screen with six swipeable tabs: top-up, withdraw, fund in, fund out, details
 * and statement. A SlidingTabLayout is bound to a ViewPager fed by a CommonPagerAdapter, and the
 * first page shown comes from the "index" extra (default 0). Three fragments are kept in fields so
 * that selecting their pages can tell them to reload. Every page change also bolds the selected
 * tab's title. The right toolbar action opens an H5 page of common funding questions, and the
 * activity adds itself to ActivityNavigator.activityStack.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.fragment.FundTransferInFragment;
import com.lorlelin.metaltrading.fragment.FundTransferOutFragment;
import com.lorlelin.metaltrading.fragment.TradeRechargeFragment;
import com.lorlelin.metaltrading.fragment.TradeTransferFlowFragment;
import com.lorlelin.metaltrading.fragment.TradeTransferTickFragment;
import com.lorlelin.metaltrading.fragment.TradeWithdrawFragment;
import com.flyco.tablayout.SlidingTabLayout;

public class FundTransferHomeActivity extends BaseActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * These three are fields because onPageSelected calls into them. The other three tab fragments
     * are created inline and not referenced again.
     */
    private TradeWithdrawFragment withdrawFragment = new TradeWithdrawFragment();
    private FundTransferInFragment transferInFragment = new FundTransferInFragment();
    private FundTransferOutFragment transferOutFragment = new FundTransferOutFragment();

    private int startIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_transfer_home);
        setTitle("资金管理");
        setRightAction(R.mipmap.ic_trade_info, new BaseActivity.ActionListener() {
            @Override
            public void onAction(View view) {
                ActivityNavigator.openH5Page((Context) FundTransferHomeActivity.this, "出入金常见问题", com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.gold-trading.example/oss/html/autd/000000/index.html#/goldQuestions"), false);
            }
        });
        ActivityNavigator.activityStack.add(this);
        startIndex = getIntent().getIntExtra("index", 0);
        initViews();
    }

    private void initViews() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.fund_transfer_tablayout);
        viewPager = (ViewPager) findViewById(R.id.fund_transfer_tab_viewpager);
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager());

        // Titles and fragments are listed in matching order. Positions 1, 2 and 3 in
        // onPageSelected refer to the withdraw, fund-in and fund-out entries here.
        adapter.setTitles("充值", "提现", "入金", "出金", "明细", "流水");
        adapter.setFragments(new TradeRechargeFragment(), withdrawFragment, transferInFragment, transferOutFragment, new TradeTransferTickFragment(), new TradeTransferFlowFragment());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // The start page is set before the page-change listener is attached, so it triggers no
        // reload. That is why updateTabStyle is called by hand at the end.
        viewPager.setCurrentItem(startIndex);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0, 4 and 5 only restyle. Position 3 calls loadFundInfo rather than
                // onToolbarRefresh.
                if (position == 1) {
                    withdrawFragment.onToolbarRefresh();
                } else if (position == 2) {
                    transferInFragment.onToolbarRefresh();
                } else if (position == 3) {
                    transferOutFragment.loadFundInfo();
                }
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        updateTabStyle(startIndex);
    }


    private void updateTabStyle(int position) {
        try {
            // Exactly one tab ends up bold. For example, with position 2, tab 2 is bold and tabs
            // 0, 1, 3, 4 and 5 are normal. Any exception is swallowed, so a styling failure does
            // not affect paging.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TextView textView = tabLayout.getTitleView(i);
                if (position == i) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        } catch (Exception e) {
        }
    }

}
