/*
 * Builds the simulated-trading recharge screen: a sliding tab strip over a ViewPager with two
 * pages, a recharge form ("我要充值") and its records ("充值记录"). initViews must run after
 * setContentView because it looks both widgets up in that layout.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.CommonPagerAdapter;
import com.zensavan.goldtrading.fragment.SimTradePayFragment;
import com.zensavan.goldtrading.fragment.SimTradePayRecordFragment;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * 模拟交易充值界面
 *
 */

public class SimTradePayActivity extends BaseActivity {


    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;

    private CommonPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simtrade_pay);
        setTitle("充值");
        initViews();
    }


    public void initViews() {
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.trade_query_tablayout);
        viewPager = (ViewPager) findViewById(R.id.trade_query_tab_viewpager);

        pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        // Titles and fragments are matched by position, so title 0 belongs to SimTradePayFragment
        // and title 1 to SimTradePayRecordFragment.
        pagerAdapter.setTitles("我要充值", "充值记录");
        pagerAdapter.setFragments(new SimTradePayFragment(), 
            new SimTradePayRecordFragment());
        viewPager.setAdapter(pagerAdapter);
        // The pager gets its adapter first, so the tab strip can read the page count and titles
        // when it is bound.
        slidingTabLayout.setViewPager(viewPager);
    }

}
