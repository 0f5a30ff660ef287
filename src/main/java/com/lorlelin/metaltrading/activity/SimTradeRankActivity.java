/*
 * Shows four rankings of simulated traders as swipeable tabs, each a SimTradeSortFragment given
 * its own rank type, and opens on the tab given by the intent's "index" extra. The selected tab's
 * title is drawn bold; this is updated on each page change and once at startup. Selecting a tab
 * logs an analytics event for that ranking, and an info button opens an explanatory dialog.
 */
package com.lorlelin.metaltrading.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.fragment.SimTradeSortFragment;
import com.lorlelin.metaltrading.utils.DialogUtils;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class SimTradeRankActivity extends BaseActivity {

    private SlidingTabLayout tabLayout;
    private CustomViewPager viewPager;
    private CommonPagerAdapter pagerAdapter;
    private ImageButton infoButton;

    /**
     * The four rankings in tab order; each gets its rank type in onCreate.
     */
    private SimTradeSortFragment profitRankFragment = new SimTradeSortFragment();
    private SimTradeSortFragment successRankFragment = new SimTradeSortFragment();
    private SimTradeSortFragment shortRankFragment = new SimTradeSortFragment();
    private SimTradeSortFragment longRankFragment = new SimTradeSortFragment();

    private int initialIndex = 0;// 默认索引为0

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simtrade_rank);
        // Page to open on; defaults to 0, the first tab.
        initialIndex = getIntent().getIntExtra("index", 0);

        // Logged each time the screen is created, before any tab is chosen.
        AnalyticsTracker.onEventWithName(this, TrackingEvents.homePageFollowCelebrityDynamicNone);

        hideTitleBar();

        // Rank types do not follow tab order: tabs 0 to 3 get 3, 4, 1 and 2.
        profitRankFragment.setRankType(3);
        successRankFragment.setRankType(4);
        shortRankFragment.setRankType(1);
        longRankFragment.setRankType(2);

        infoButton = (ImageButton) findViewById(R.id.info_text);

        tabLayout = (SlidingTabLayout) findViewById(R.id.trade_query_tablayout);
        viewPager = (CustomViewPager) findViewById(R.id.trade_query_tab_viewpager);
        viewPager.setScanScroll(true);

        pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setTitles("总收益榜", "成功率榜", "短线牛人", "长线牛人");
        // Fragments are given in the same order as the titles above.
        pagerAdapter.setFragments(profitRankFragment, successRankFragment, shortRankFragment, longRankFragment);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showSimTradeInfoDialog(getContext(), getResources().getString(R.string.sim_rank_info))
                        .show();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                updateTabStyles(arg0);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Styled directly as well, because opening on page 0, already the current page, fires no
        // onPageSelected.
        viewPager.setCurrentItem(initialIndex);
        updateTabStyles(initialIndex);

        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Positions 0 to 3 each log their own ranking event; any other position logs
                // nothing.
                if (position == 0) {
                    AnalyticsTracker.onEventWithName(SimTradeRankActivity.this, TrackingEvents.homePageCelebrityRankTotalReturn);
                } else if (position == 1) {
                    AnalyticsTracker.onEventWithName(SimTradeRankActivity.this, TrackingEvents.homePageCelebrityRankSuccessRate);
                } else if (position == 2) {
                    AnalyticsTracker.onEventWithName(SimTradeRankActivity.this, TrackingEvents.homePageCelebrityRankShortTerm);
                } else if (position == 3) {
                    AnalyticsTracker.onEventWithName(SimTradeRankActivity.this, TrackingEvents.homePageCelebrityRankLongTerm);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * Bolds the title at currentIndex and sets every other title to normal. For example, index 2
     * of four gives normal, normal, bold, normal. Any exception is swallowed, leaving the
     * remaining titles unchanged.
     */
    private void updateTabStyles(int currentIndex) {
        try {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TextView tvTab = tabLayout.getTitleView(i);
                if (currentIndex == i) {
                    tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        } catch (Exception e) {
        }
    }
}
