/*
 * Builds a two-tab screen. A pager adapter holds a TranGoldInFragment and a TranGoldOutFragment
 * under the titles 入金 and 出金, and the sliding tab layout is bound to the pager so tabs and swipes
 * stay in step. All setup happens in initView.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.fragment.TranGoldInFragment;
import com.lorlelin.metaltrading.fragment.TranGoldOutFragment;
import com.flyco.tablayout.SlidingTabLayout;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Desc  : 出入金
 */
@ContentView(R.layout.activity_tran_gold_inout)
public class TranGoldInOutActivity extends BaseActivity {

    @ViewInject(R.id.tab_layout)
    private SlidingTabLayout mTabLayout;
    @ViewInject(R.id.vp_teacher)
    private ViewPager mVpTeacher;
    private CommonPagerAdapter mPagerAdapter;

    private TranGoldInFragment mGoldInFragment;
    private TranGoldOutFragment mGoldOutFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }


    private void initView() {
        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        // Titles are matched to fragments by position, so their order must follow the order given
        // to setFragments below.
        mPagerAdapter.setTitles("入金", "出金");

        mGoldInFragment = new TranGoldInFragment();
        mGoldOutFragment = new TranGoldOutFragment();

        mPagerAdapter.setFragments(mGoldInFragment, mGoldOutFragment);

        // The pager gets its adapter before setViewPager is called, so the tab layout has pages to
        // build its tabs from.
        mVpTeacher.setAdapter(mPagerAdapter);
        mTabLayout.setViewPager(mVpTeacher);
    }

    private void initData() {
    }
}
