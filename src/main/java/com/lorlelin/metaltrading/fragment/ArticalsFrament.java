/*
 * Shows three article lists as child fragments in a ViewPager under a sliding tab strip. It logs
 * one analytics event carrying the tab's title whenever a tab is chosen, either through selectTab
 * or by paging. selectTab sets the starting page only when called before initContentViews, which
 * reads selectedTab once.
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

public class ArticalsFrament extends BaseFragment {
	String currentTitle;

	/**
	 * Logs right away, even before the view exists; an index outside 0 to 2 keeps the previous
	 * title, which is null if none was set yet.
	 */
	public void selectTab(int selectTab) {
		selectedTab = selectTab;
		if (selectedTab == 0) {
			currentTitle = "新人必读";
		} else if (selectedTab == 1) {
			currentTitle = "投资参考";
		} else if (selectedTab == 2) {
			currentTitle = "独家视角";
		}
		AnalyticsTracker.onEventWithParam(getContext(), TrackingEvents.homePageLearnInvestArticleNone,"class",currentTitle);
	}

	private ViewPager viewPager;
	private SlidingTabLayout tabLayout;
	private int selectedTab;

	/**
	 * Listed in the same order as the pages added in initContentViews.
	 */
	String[] tabTitles = new String[]{ "新手必读", "投资参考", "独家视角"};

	private List<Fragment> fragments = new ArrayList<Fragment>();
	CoupleMustReadFragment mustReadFragment = new CoupleMustReadFragment();
	InvestmentReferenceFrament investmentReferenceFragment = new InvestmentReferenceFrament();
	ExclusivePerspectiveFragment exclusivePerspectiveFragment = new ExclusivePerspectiveFragment();
	InfoPagerAdapter pagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initContentViews(View view) {
		hideToolbar();
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		tabLayout = (SlidingTabLayout) view.findViewById(R.id.tab_layout);

		fragments.add(mustReadFragment);
		fragments.add(investmentReferenceFragment);
		fragments.add(exclusivePerspectiveFragment);

		// The child fragment manager keeps the pages owned by this fragment.
		pagerAdapter = new InfoPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setViewPager(viewPager);
		// The listener is attached only after the starting page is set, so opening the screen does
		// not log a second event for that page.
		viewPager.setCurrentItem(selectedTab);
		tabLayout.setCurrentTab(selectedTab);
		tabLayout.setTextBold(2);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					currentTitle = "新人必读";
				} else if (position == 1) {
					currentTitle = "投资参考";
				} else if (position == 2) {
					currentTitle = "独家视角";
				}
				AnalyticsTracker.onEventWithParam(getContext(), TrackingEvents.homePageLearnInvestArticleNone,"class",currentTitle);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});


	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.frag_video_view, null);
	}
}
