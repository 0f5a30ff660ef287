/*
 * Shows history queries as pages in a ViewPager, one page per HistoryQueryTabEnum value, each
 * built by name from the fragment class of that entry. Selecting a page, or a refresh call through
 * the paged callback, calls onRefresh on that page's fragment. setTabs registers tab labels with
 * codes, and selectTab maps code "2" to page 0 and "1" to page 1.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.common.TypeName;
import com.zensavan.goldtrading.enums.HistoryQueryTabEnum;
import com.zensavan.goldtrading.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史交易委托查询,历史成交查询
 */
public class TradeHistoryQueryActivity extends BaseActivity implements BaseActivity.PagedActivityCallback {
	private static final String TYPE_ENTRUST = "1";
	private static final String TYPE_DEAL = "2";
	private ViewPager viewPager;
	private FragmentPagerAdapter pagerAdapter;
	private List<HistoryQueryTabEnum> tabs = new ArrayList<HistoryQueryTabEnum>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_history_query);
		initViews();
	}
	
	private void initViews() {
		setupViewPager();
	}
	
	private void setupViewPager() {
		// Registers this activity as the paged callback, so BaseActivity can call isPagingEnabled,
		// refreshCurrentPage and selectTab on it.
		registerPagedCallback(this);
		viewPager = (ViewPager) findViewById(R.id.history_query_viewpager);
		pagerAdapter = new HistoryQueryPagerAdapter(getSupportFragmentManager(), tabs);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// instantiateItem returns the fragment already attached for that position, or
				// creates it, so a page gets onRefresh each time it is selected. The cast needs
				// each tab's fragment class to extend BaseFragment.
				BaseFragment fragment = (BaseFragment) pagerAdapter.instantiateItem(viewPager, position);
				fragment.onRefresh();
			}

			@Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
		});
		loadTabs();
	}
	
	private void loadTabs() {
		setTabs(0, new TypeName(TYPE_DEAL, "历史成交"), new TypeName(TYPE_ENTRUST, "历史委托"));
		// tabs is the same list the adapter received, so refilling it in place and notifying
		// updates the pager without creating a new adapter.
		tabs.clear();
		HistoryQueryTabEnum[] entries = HistoryQueryTabEnum.values();
		for (HistoryQueryTabEnum item : entries) {
			tabs.add(item);
		}
		
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean isPagingEnabled() {
		return true;
	}

	@Override
	public void refreshCurrentPage() {
		BaseFragment fragment = (BaseFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
		fragment.onRefresh();
	}

	@Override
	public void selectTab(String code) {
		if (TYPE_ENTRUST.equals(code)) {
			viewPager.setCurrentItem(1, true);
		} else if (TYPE_DEAL.equals(code)) {
			viewPager.setCurrentItem(0, true);
		}
	}

	private class HistoryQueryPagerAdapter extends FragmentPagerAdapter {
		private List<HistoryQueryTabEnum> tabs;

        public HistoryQueryPagerAdapter(FragmentManager fm, List<HistoryQueryTabEnum> data) {
            super(fm);
            tabs = data;
        }

        @Override
        public Fragment getItem(int position) {
            String name = tabs.get(position).getFragmentClass().getName();
            // Fragment.instantiate creates the fragment by reflection, so each tab's fragment
            // class needs a public no-argument constructor.
            return Fragment.instantiate(getContext(), name);
        }
        
        @Override
    	public int getItemPosition(Object object) {
    		// POSITION_NONE tells the pager that every item may have changed, so
    		// notifyDataSetChanged rebuilds its pages instead of keeping the old ones.
    		return POSITION_NONE;
    	}
        
		@Override
        public int getCount() {
            return tabs == null ? 0 : tabs.size();
        }

		@Override
        public CharSequence getPageTitle(int position) {
            return tabs == null ? null : tabs.get(position).getTabName();
        }
    }
}
