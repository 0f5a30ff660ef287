/*
 * Shows trading-competition rankings in two swipeable tabs. Each tab is a GameRankFragment that
 * gets the match code from the launching intent and a type of 0 or 1. onCreate builds both
 * argument bundles, hands the fragments to a CommonPagerAdapter, links the tab strip to the pager
 * and opens the page named by the intent's index extra. It then attaches a listener that sends an
 * analytics event on each later page change. A click report is sent once per creation, and the
 * back arrow finishes the activity.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.fragment.GameRankFragment;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * 交易大赛排名
 */
public class GameRankActivity extends BaseActivity {
    private SlidingTabLayout tabLayout;
    private CustomViewPager viewPager;
    private CommonPagerAdapter pagerAdapter;
    private String matchCode;
    /**
     * Both fragments are created together with the activity, so their arguments must be set in
     * onCreate before the adapter attaches them.
     */
    private GameRankFragment personalFragment = new GameRankFragment();
    private GameRankFragment teamFragment = new GameRankFragment();
    /**
     * 	参加个人赛还是参加团队赛   0：个人      1：团队
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rank);
        hideTitleBar();
        ActivityNavigator.backgroundActivityStack.add(this);
        matchCode = getIntent().getStringExtra("match_code");
        index = getIntent().getIntExtra("index", 0);
        tabLayout = (SlidingTabLayout)findViewById(R.id.tablayout);
        viewPager = (CustomViewPager)findViewById(R.id.viewpager);
        viewPager.setScanScroll(true);
        Bundle personBundle = new Bundle();
        personBundle.putString("match_code", matchCode);
        personBundle.putInt("type", 0);
        personalFragment.setArguments(personBundle);

        Bundle teamBundle = new Bundle();
        teamBundle.putString("match_code", matchCode);
        teamBundle.putInt("type", 1);
        teamFragment.setArguments(teamBundle);
        pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setTitles("个人", "团队");
        // Page 0 is teamFragment (type 1) and page 1 is personalFragment (type 0); the tracking in
        // onPageSelected follows this order and reports team rank for page 0.
        pagerAdapter.setFragments(teamFragment, personalFragment);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // This runs before the listener is added, so opening on the index page sends no
        // page-change event.
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    AnalyticsTracker.onEvent(TrackingEvents.tradeCompetitionRankTeamRank);

                } else {
                    AnalyticsTracker.onEvent(TrackingEvents.tradeCompetitionRankPersonRank);

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //行为统计
        GoldTradingQuotationApi.reportClickEvent("30000002", "", "30000002", "10000009 ");

        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
