/*
 * Hosts two swipeable teacher ranking lists, weekly profit and weekly popularity, under a sliding
 * tab bar. Both fragments receive the launching intent's entire extras bundle as arguments, so
 * options passed to this activity reach them unchanged.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.fragment.TeacherPopularFragment;
import com.lorlelin.metaltrading.fragment.TeacherProfitFragment;
import com.flyco.tablayout.SlidingTabLayout;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_more_teacher)
public class MoreTeacherActivity extends BaseActivity {

    @ViewInject(R.id.tab_layout)
    private SlidingTabLayout mTabLayout;
    @ViewInject(R.id.vp_teacher)
    private ViewPager mVpTeacher;
    private TeacherProfitFragment mProfitFragment;
    private TeacherPopularFragment mPopularFragment;
    private CommonPagerAdapter mPagerAdapter;

    /**
     * Extra keys for callers; this activity reads neither itself and passes the whole extras
     * bundle on to both fragments.
     */
    public static final String EXTRA_REQUEST_TARGET = "extra_request_target";
    public static final String EXTRA_CLOSE_AFTER_SELECT = "extra_close_after_select";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initView();
        initData();

    }

    private void initView() {

    }

    private void initData() {

        // This is null when the activity is started without extras, and both fragments then get
        // null arguments.
        Bundle bundle = getIntent().getExtras();

        mProfitFragment = new TeacherProfitFragment();
        mPopularFragment = new TeacherPopularFragment();
        mProfitFragment.setArguments(bundle);
        mPopularFragment.setArguments(bundle);
        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        // Titles and fragments are listed in the same order, so tab 0 is the profit list and tab 1
        // is the popularity list.
        mPagerAdapter.setTitles("当周收益榜", "当周人气榜");
        mPagerAdapter.setFragments(mProfitFragment, mPopularFragment);
        mVpTeacher.setAdapter(mPagerAdapter);
        // The tab bar builds its tabs from the pager's adapter, so it is attached only after
        // setAdapter.
        mTabLayout.setViewPager(mVpTeacher);
    }
}
