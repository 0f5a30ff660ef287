/*
 * Shows the user's competition teams in two tabs: those created (team_type "1") and those joined
 * (team_type "2"). Each fragment receives the match code and account id from the intent. onCreate
 * wires the pager, the tab strip and a listener that sends an analytics event and a page-view
 * report through reportPageView on each page change. selectTab then opens the requested tab, so
 * the report fires once for the starting page whether or not the page moved. onNewIntent reuses
 * the same path for a new index and also posts a GameMyTeamBean on the default EventBus.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.bean.GameMyTeamBean;
import com.lorlelin.metaltrading.fragment.GameMyCreateFragment;
import com.lorlelin.metaltrading.fragment.GameMyJoinFragment;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import de.greenrobot.event.EventBus;

/**
 * 交易大赛战队列表
 */
public class GameTeamActivity extends BaseActivity implements View.OnClickListener {
    private CommonPagerAdapter pagerAdapter;
    private CustomViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private GameMyCreateFragment createdFragment = new GameMyCreateFragment();
    private GameMyJoinFragment joinedFragment = new GameMyJoinFragment();
    private int index;
    private String matchCode;
    private String acctId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_team);
        hideTitleBar();
        ActivityNavigator.backgroundActivityStack.add(this);
        index = getIntent().getIntExtra("index", 0);
        matchCode = getIntent().getStringExtra("match_code");
        acctId = getIntent().getStringExtra("acct_id");
        tabLayout = (SlidingTabLayout) findViewById(R.id.trade_query_tablayout);
        viewPager = (CustomViewPager) findViewById(R.id.trade_query_tab_viewpager);
        viewPager.setScanScroll(true);
        findViewById(R.id.back_arrow).setOnClickListener(this);
        pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        Bundle createdBundle = new Bundle();
        createdBundle.putString("team_type", "1");
        createdBundle.putString("match_code", matchCode);
        createdBundle.putString("acct_id", acctId);
        createdFragment.setArguments(createdBundle);
        Bundle joinedBundle = new Bundle();
        joinedBundle.putString("team_type", "2");
        joinedBundle.putString("match_code", matchCode);
        joinedBundle.putString("acct_id", acctId);
        joinedFragment.setArguments(joinedBundle);
        pagerAdapter.setTitles("我创建的", "我加入的");
        pagerAdapter.setFragments(createdFragment, joinedFragment);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // The listener must be in place before selectTab runs, so that a nonzero starting index is
        // reported through it.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    AnalyticsTracker.onEvent(TrackingEvents.tradeCompetitionTeamMyCreate);
                } else {
                    AnalyticsTracker.onEvent(TrackingEvents.tradeCompetitionTeamMyEnter);
                }
                // Sent after the analytics event for every selected page; reportPageView maps
                // position 0 to the created-teams code.
                reportPageView(position);
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        selectTab(index);
    }

    /**
     * This goes through the ViewPager, so a nonzero index also fires onPageSelected and its
     * tracking. Index 0 is already current and fires nothing, which is why the report below is
     * called explicitly when the page did not change.
     */
    private void selectTab(int index) {
        // For example, selecting 1 from onNewIntent while the pager already shows 1 leaves the
        // page unchanged, so only the direct report is sent and no analytics event fires.
        int previous = viewPager.getCurrentItem();
        tabLayout.setCurrentTab(index);
        if (viewPager.getCurrentItem() == previous) {
            reportPageView(index);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // These extras replace the stored fields; a missing index falls back to 0, the
            // created-teams tab.
            index = intent.getIntExtra("index", 0);
            matchCode = intent.getStringExtra("match_code");
            acctId = intent.getStringExtra("acct_id");
            selectTab(index);

            // The posted bean carries the match code in its team name and the selected tab index
            // in its rank, for subscribers of GameMyTeamBean events.
            GameMyTeamBean bean = new GameMyTeamBean();
            bean.setTeam_name(matchCode);
            bean.setRank(index);
            EventBus.getDefault().post(bean);
        }catch (Exception e) {

        }

    }

    /**
     * Position 0 sends one page code and any other position sends the second, so this only tells
     * the first tab apart from the rest.
     */
    private void reportPageView(int position) {
        GoldTradingQuotationApi.reportClickEvent("30000002",
                "", "30000002", position == 0 ? "10000011" : "10000013 ");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_arrow) {
            finish();
        }
    }
}
