/*
 * Shows a tabbed pager of content fragments whose set is chosen by the RECOMMEND_DATA_KEY intent
 * extra, opening on the tab given by the "index" extra. onCreate picks the tab titles and fills
 * the fragments list through one of the load methods. It then chooses one of two tab strips and
 * wires it to a ViewPager through InfoPagerAdapter. The selected tab title is made bold on every
 * page change, and tab taps are reported to analytics only for data type 3. The titles array and
 * fragments list must have the same length and order, because the adapter maps each position to
 * both.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.InfoPagerAdapter;
import com.lorlelin.metaltrading.fragment.CalendarFragment;
import com.lorlelin.metaltrading.fragment.DeferredDirectionFragment;
import com.lorlelin.metaltrading.fragment.GoldReferenceFragment;
import com.lorlelin.metaltrading.fragment.IconographyFragment;
import com.lorlelin.metaltrading.fragment.NewsFragment;
import com.lorlelin.metaltrading.fragment.PandaColumnFragment;
import com.lorlelin.metaltrading.fragment.RealTimeFragment;
import com.lorlelin.metaltrading.fragment.SpecialTopicFragment;
import com.lorlelin.metaltrading.fragment.TradeCloseFragment;
import com.lorlelin.metaltrading.fragment.YcStockFragment;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class YsSpecialDataActivity extends BaseActivity {

    /**
     * Indexed in step with fragments, and assigned in onCreate before the adapter is built.
     */
    protected String[] tabTitles;
    public static final String RECOMMEND_DATA_KEY = "itom_data_reocommen";

    private ImageView backButton;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private InfoPagerAdapter pagerAdapter;
    /**
     * Filled once by one load method; if the data type matches no case, it stays empty and
     * tabTitles stays null.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private int dataType, tabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_special_data);
        initWindow();
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // Default 1 selects the day set: calendar, deferred direction and trade close.
        dataType = intent.getIntExtra(RECOMMEND_DATA_KEY, 1);
        // Not range-checked here. ViewPager clamps setCurrentItem to the page range, but
        // highlightTab with an out-of-range index bolds no title.
        tabIndex = intent.getIntExtra("index", 0);
        switch (dataType) {
            case 1:
                tabTitles = new String[]{"日历", "递延方向", "结算价"};
                loadDayFragments();
                break;
            case 2:
                tabTitles = new String[]{"快讯", "行业新闻", "系列原创"};
                loadNewsFragments();
                break;
            case 3:
                tabTitles = new String[]{"专题", "图解", "冠军看市"};
                loadSpecialFragments();
                break;
            case 4:
                tabTitles = new String[]{"早参", "晚参"};
                loadReferenceFragments();
                break;
        }
        // Type 4 has only two tabs and uses the second tab strip in the layout; the other strip is
        // hidden so that only one shows.
        if (dataType == 4) {
            tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout2);
            findViewById(R.id.tab_layout).setVisibility(View.GONE);
        } else {
            tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
            findViewById(R.id.tab_layout2).setVisibility(View.GONE);
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 3 keeps up to three pages on each side alive; with at most three tabs here,
        // no fragment page is torn down while swiping.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new InfoPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // The tab strip reads its page count and titles from the pager's adapter, so the adapter
        // has to be set first.
        tabLayout.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bold title in step when the user swipes, not only when a tab is
                // tapped.
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only type 3 sends events; positions 0, 1 and 2 map to the seminar, graphic and
                // champion-talk events in tab order.
                if (dataType == 3) {
                    switch (position) {
                        case 0:
                            AnalyticsTracker.onEventWithName(YsSpecialDataActivity.this, TrackingEvents.aboutGoldSeminarClick);
                            break;
                        case 1:
                            AnalyticsTracker.onEventWithName(YsSpecialDataActivity.this, TrackingEvents.aboutGoldGraphicClick);
                            break;
                        case 2:
                            AnalyticsTracker.onEventWithName(YsSpecialDataActivity.this, TrackingEvents.aboutGoldChampionTalkClick);
                            break;
                    }
                }

            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Moves to the requested tab; until this call the pager sits on page 0.
        viewPager.setCurrentItem(tabIndex);

        // Called directly because ViewPager does not fire onPageSelected when the item is
        // unchanged, for example when tabIndex is 0.
        highlightTab(tabIndex);
    }


    private void loadDayFragments() {
        CalendarFragment calendarFragment = new CalendarFragment();
        fragments.add(calendarFragment);
        DeferredDirectionFragment deferredDirectionFragment = new DeferredDirectionFragment();
        fragments.add(deferredDirectionFragment);
        TradeCloseFragment tradeCloseFragment = new TradeCloseFragment();
        fragments.add(tradeCloseFragment);
    }

    private void loadNewsFragments() {
        RealTimeFragment realTimeFragment = new RealTimeFragment();
        fragments.add(realTimeFragment);
        NewsFragment newsFragment = new NewsFragment();
        fragments.add(newsFragment);
        YcStockFragment ycStockFragment = new YcStockFragment();
        fragments.add(ycStockFragment);
    }

    private void loadSpecialFragments() {
        SpecialTopicFragment specialTopicFragment = new SpecialTopicFragment();
        fragments.add(specialTopicFragment);
        IconographyFragment iconographyFragment = new IconographyFragment();
        fragments.add(iconographyFragment);
        PandaColumnFragment pandaColumnFragment = new PandaColumnFragment();
        fragments.add(pandaColumnFragment);
    }

    /**
     * Two instances of the same fragment type differ only by match code "1" and "2", in the same
     * order as the two tab titles.
     */
    private void loadReferenceFragments() {
        GoldReferenceFragment goldReferenceFragment = new GoldReferenceFragment();
        GoldReferenceFragment goldReferenceFragmen2 = new GoldReferenceFragment();

        goldReferenceFragment.setMatchCode("1");
        goldReferenceFragmen2.setMatchCode("2");

        fragments.add(goldReferenceFragment);
        fragments.add(goldReferenceFragmen2);
    }

    @Override
    protected CharSequence getTitleText() {
        return super.getTitleText();
    }

    /**
     * Bolds the title at position and sets all the others to normal; for example, position 1 of 3
     * gives normal, bold, normal.
     */
    private void highlightTab(int position){
        for(int i=0;i<tabLayout.getTabCount();i++){
            try {
                TextView textView = tabLayout.getTitleView(i);
                if (position == i) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }catch (Exception e){
                break;
            }
        }
    }
}
