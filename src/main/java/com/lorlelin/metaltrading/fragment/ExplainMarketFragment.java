/*
 * Hosts three titled tabs in a ViewPager linked to a sliding tab bar. Other code can switch the
 * tab by posting an EventWrapper that matches this class and REQUEST_CHANGE_TAB, carrying the tab
 * index as its data. The fragment registers on the default EventBus in onCreateView and
 * unregisters in onDestroy.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_explain_market)
public class ExplainMarketFragment extends BaseFragment {

    /**
     * Request code that onGetEvent matches, together with this class, before acting on an event.
     */
    public static final int REQUEST_CHANGE_TAB = 100;
    @ViewInject(R.id.vp_tab)
    private ViewPager mVpTab;
    @ViewInject(R.id.tab_layout)
    private SlidingTabLayout mTabLayout;

    private CommonPagerAdapter mPagerAdapter;

    /**
     * Index of the tab to show, kept so that initData can reapply it.
     */
    private int mCurrentTab = 0;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
    }

    protected void initData() {
        mPagerAdapter = new CommonPagerAdapter(getChildFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MySubscribeFragment());
        fragments.add(new AllProgramsFragment());
        fragments.add(new GoldTeachFragment());
        mPagerAdapter.setFragments(fragments);
        mPagerAdapter.setTitles("我的订阅", "所有视频", "投资学院");
        mVpTab.setAdapter(mPagerAdapter);
        mTabLayout.setViewPager(mVpTab);
        // The tab layout is linked before selecting, so the tab bar highlights the starting page.
        changeTab(mCurrentTab);
    }


    /**
     * 切换Tab
     */
    private void changeTab(int tabIndex) {
        // The null check skips the switch when the pager has not been injected yet.
        if (mVpTab != null) {
            mVpTab.setCurrentItem(tabIndex);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onGetEvent(EventWrapper event) {
        if (EventWrapper.isMatch(event, getClass(), REQUEST_CHANGE_TAB)) {
            // The event data must be an Integer index from 0 to 2 to match the three pages.
            mCurrentTab = (int) event.data;
            changeTab(mCurrentTab);
        }
    }
}
