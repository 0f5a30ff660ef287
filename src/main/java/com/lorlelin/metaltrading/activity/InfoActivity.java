/*
 * Hosts three fragments in a ViewPager with a sliding tab strip bound to it; the activity itself
 * loads no data.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.fragment.CalInfoFragment;
import com.lorlelin.metaltrading.fragment.InfoFragment;
import com.lorlelin.metaltrading.fragment.ShortInfoFragment;
import com.flyco.tablayout.SlidingTabLayout;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_info)
public class InfoActivity extends BaseActivity {

    @ViewInject(R.id.tab_layout)
    private SlidingTabLayout mTabLayout;
    @ViewInject(R.id.vp_info)
    private ViewPager mVpInfo;

    private CommonPagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());

        // Titles pair with the fragments below by position, so both lists must keep the same order
        // and count.
        mPagerAdapter.setTitles("快讯", "资讯", "日历");
        mPagerAdapter.setFragments(new ShortInfoFragment(),
                new InfoFragment(),
                new CalInfoFragment());

        mVpInfo.setAdapter(mPagerAdapter);

        // Called after setAdapter because the tab strip builds its tabs from the pager's adapter.
        mTabLayout.setViewPager(mVpInfo);
    }

    private void initData() {

    }
}
