/*
 * Hosts two video tabs in a ViewPager bound to a SlidingTabLayout. GoldThereMiddleFragment sits at
 * index 0 and MasterLectureHallFragment at index 1, titled by tabTitles in the same order.
 * selectTab can be called before the views exist: it stores the index, which initContentViews
 * later applies to both the pager and the tab strip. selectTab and every page change send the same
 * analytics event, with the current tab title as the "class" parameter.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.InfoPagerAdapter;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class VideosFrament extends BaseFragment {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;


    /**
     * The order must match the order in which fragments are added to fragmentList.
     */
    String[] tabTitles = new String[]{"黄金三分钟", "名师大讲堂"};
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Both child pages are created with this fragment and added to the pager in initContentViews.
     */
    GoldThereMiddleFragment goldThereFragment = new GoldThereMiddleFragment();
    MasterLectureHallFragment masterLectureFragment = new MasterLectureHallFragment();
    InfoPagerAdapter pagerAdapter;
    /**
     * Defaults to 0, the first tab, when selectTab is never called.
     */
    private int selectedIndex;

    /**
     * Only stores the index and records the event; it does not move a pager that already exists.
     * An index other than 0 or 1 leaves currentTabName unchanged, or null if it was never set, and
     * that value is sent.
     */
    public void selectTab(int index){
        this.selectedIndex = index;
        if (index == 0){
            currentTabName =  "黄金三分钟";
        }
        else if (index == 1){
            currentTabName = "名师大讲堂";
        }
        AnalyticsTracker.onEventWithParam(getContext(), TrackingEvents.homePageLearnInvestVideoNone, "class", currentTabName);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void initContentViews(View contentView) {
        hideToolbar();
        viewPager = (ViewPager)contentView.findViewById(R.id.viewpager);
        tabLayout = (SlidingTabLayout)contentView.findViewById(R.id.tab_layout);

        fragmentList.add(goldThereFragment);
        fragmentList.add(masterLectureFragment);
        // The child fragment manager makes the two pages belong to this fragment.
        pagerAdapter = new InfoPagerAdapter(getChildFragmentManager(), fragmentList, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Applies the index stored by selectTab, keeping the pager and the tab strip in step.
        viewPager.setCurrentItem(selectedIndex);
        tabLayout.setCurrentTab(selectedIndex);
        tabLayout.setTextBold(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same index-to-title mapping as selectTab.
                if (position == 0){
                    currentTabName =  "黄金三分钟";
                }
                else if (position == 1){
                    currentTabName = "名师大讲堂";
                }
                AnalyticsTracker.onEventWithParam(getContext(), TrackingEvents.homePageLearnInvestVideoNone, "class", currentTabName);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Written by both selectTab and the page listener; it holds the title last reported to
     * analytics.
     */
    String currentTabName;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frag_video_view, null);
    }

}
