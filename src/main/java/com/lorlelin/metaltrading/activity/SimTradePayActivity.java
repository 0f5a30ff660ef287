/*
 * Shows a two-tab recharge screen, a recharge form and its history, by paging two fragments in a
 * view pager that the sliding tab strip follows. Titles and fragments are passed in the same
 * order, so each title labels the fragment at the same position.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.fragment.SimTradePayFragment;
import com.lorlelin.metaltrading.fragment.SimTradePayRecordFragment;
import com.flyco.tablayout.SlidingTabLayout;

public class SimTradePayActivity extends BaseActivity {

    private SlidingTabLayout tabLayout;
    private CommonPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simtrade_pay);
        setTitle("充值");
        initViews();
    }

    public void initViews() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.trade_query_tablayout);
        viewPager = (ViewPager) findViewById(R.id.trade_query_tab_viewpager);

        pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setTitles("我要充值", "充值记录");
        pagerAdapter.setFragments(new SimTradePayFragment(), new SimTradePayRecordFragment());
        viewPager.setAdapter(pagerAdapter);
        // Bound after the pager has its adapter, so the strip can build a tab for each page title.
        tabLayout.setViewPager(viewPager);
    }
}
