/*
 * Tabbed screen that puts two fragments, the user's ranking and the contest history, in a
 * ViewPager with a sliding tab strip. initData builds the pager adapter, fills in titles and
 * fragments in matching order, and only then attaches the tab strip.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.fragment.ContestHistoryFragment;
import com.lorlelin.metaltrading.fragment.MyContestSortFragment;
import com.flyco.tablayout.SlidingTabLayout;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_contest_sort)
public class ContestSortActivity extends BaseActivity {

    @ViewInject(R.id.tab_layout)
    private SlidingTabLayout mTabLayout;
    @ViewInject(R.id.vp_sort)
    private ViewPager mVpSort;

    private CommonPagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {

    }

    private void initData() {
        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        // Titles and fragments are matched by position, so reordering one list requires reordering
        // the other.
        mPagerAdapter.setTitles("我的排名", "大赛历史");
        mPagerAdapter.setFragments(new MyContestSortFragment(), new ContestHistoryFragment());
        mVpSort.setAdapter(mPagerAdapter);

        // Bound after the adapter is set because the tab strip builds its tabs from the pager's
        // adapter.
        mTabLayout.setViewPager(mVpSort);
    }
}
