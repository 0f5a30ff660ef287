/*
 * Shows the fund management screen as six tabs in a ViewPager linked to a TabLayout: recharge,
 * withdraw, transfer in, transfer out, details and flow records. It opens on the tab index passed
 * as the index extra and registers itself in DialogUtils.activities. The withdraw and transfer-in
 * fragments are kept as fields so that the page listener can call onRefresh on them whenever their
 * tab is selected; the other four fragments are created inline and are not refreshed here.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.CommonPagerAdapter;
import com.zensavan.goldtrading.fragment.FundTransferInFragment;
import com.zensavan.goldtrading.fragment.FundTransferOutFragment;
import com.zensavan.goldtrading.fragment.TradeRechargeFragment;
import com.zensavan.goldtrading.fragment.TradeTransferFlowFragment;
import com.zensavan.goldtrading.fragment.TradeTransferTickFragment;
import com.zensavan.goldtrading.fragment.TradeWithdrawFragment;

public class FundTransferHomeActivity extends BaseActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private int selectedIndex;
    private TradeWithdrawFragment withdrawFragment = new TradeWithdrawFragment();
    private FundTransferInFragment transferInFragment = new FundTransferInFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_transfer_home);
        setTitle("资金管理");
        DialogUtils.activities.add(this);
        selectedIndex = getIntent().getIntExtra("index",0);
        initViews();
    }

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.fund_transfer_tablayout);
        viewPager = (ViewPager) findViewById(R.id.fund_transfer_tab_viewpager);
        CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setTitles("充值", "提现", "入金","出金", "明细","流水");
        pagerAdapter.setFragments(new TradeRechargeFragment(), withdrawFragment,transferInFragment,new FundTransferOutFragment(), new TradeTransferTickFragment(), new TradeTransferFlowFragment());
        viewPager.setAdapter(pagerAdapter);
        // 给Tab设置ViewPager
        tabLayout.setupWithViewPager(viewPager);
        // ViewPager clamps an index outside 0 to 5 into range; the default of 0 opens the recharge
        // tab.
        viewPager.setCurrentItem(selectedIndex);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the withdraw tab and position 2 the transfer-in tab, following the
                // order passed to setFragments. The first tab, chosen by setCurrentItem before
                // this listener was attached, does not trigger a refresh.
                if(position==1){
                    withdrawFragment.onRefresh();
                }else if(position==2){
                    transferInFragment.onRefresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
