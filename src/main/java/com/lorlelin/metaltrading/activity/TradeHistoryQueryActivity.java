/*
 * Shows the trade history query pages in a ViewPager: one fragment per HistoryQueryTabEnum
 * constant, each built from that constant's fragment class. The title bar gets its own two tabs,
 * tagged TAB_DEAL and TAB_ENTRUST. BaseActivity reaches this class through the TabCallback
 * methods. selectTab turns a tag into a pager page, and refreshCurrentFragment, like a page
 * change, calls onToolbarRefresh on the visible fragment.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.common.TypeName;
import com.lorlelin.metaltrading.enums.HistoryQueryTabEnum;
import com.lorlelin.metaltrading.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/*历史查询*/
public class TradeHistoryQueryActivity extends BaseActivity implements BaseActivity.TabCallback {
    /**
     * selectTab sends "2" to page 0 and "1" to page 1, matching the order of the title tabs in
     * loadTabs. This holds only if the enum lists its pages in that same order.
     */
    private static final String TAB_ENTRUST = "1";
    private static final String TAB_DEAL = "2";

    private ViewPager viewPager;

    private FragmentPagerAdapter pagerAdapter;

    /**
     * The adapter holds this same list instance. loadTabs fills it in place, so the adapter sees
     * the new tabs without being rebuilt.
     */
    private List<HistoryQueryTabEnum> tabEnums = new ArrayList<>();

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
        setTabCallback(this);

        viewPager = (ViewPager) findViewById(R.id.history_query_viewpager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabEnums);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // instantiateItem returns the fragment the FragmentManager already holds for that
                // position, or creates one. The cast requires every tab fragment to extend
                // BaseFragment.
                BaseFragment fragment = (BaseFragment) pagerAdapter.instantiateItem(viewPager, position);
                fragment.onToolbarRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        loadTabs();
    }

    private void loadTabs() {
        TypeName[] ss = {new TypeName(TAB_DEAL, "历史成交"), new TypeName(TAB_ENTRUST, "历史委托")};
        this.setTitleTabs(0, ss);


        // Clearing first keeps repeated calls from adding the tabs twice.
        tabEnums.clear();

        HistoryQueryTabEnum values[] = HistoryQueryTabEnum.values();
        for (HistoryQueryTabEnum value : values) {
            tabEnums.add(value);
        }
        // Because getItemPosition returns POSITION_NONE, this notification makes the pager drop
        // and re-add every page.
        pagerAdapter.notifyDataSetChanged();
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        private List<HistoryQueryTabEnum> tabs;

        public TabPagerAdapter(FragmentManager fm, List<HistoryQueryTabEnum> tabs) {
            super(fm);
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            String className = tabs.get(position).getFragmentClass().getName();
            // Each page is created by class name with no arguments, so the fragment gets no
            // tab-specific data from here.
            return Fragment.instantiate(getActivityContext(), className);
        }

        @Override
        public int getItemPosition(Object object) {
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

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void refreshCurrentFragment() {
        // Uses the same lookup as onPageSelected, so a toolbar refresh reaches whichever page is
        // currently showing.
        BaseFragment fragment = (BaseFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        fragment.onToolbarRefresh();
    }

    @Override
    public void selectTab(String tag) {
        if (TAB_ENTRUST.equals(tag)) {
            viewPager.setCurrentItem(1, true);
        } else if (TAB_DEAL.equals(tag)) {
            viewPager.setCurrentItem(0, true);
        }

    }
}
