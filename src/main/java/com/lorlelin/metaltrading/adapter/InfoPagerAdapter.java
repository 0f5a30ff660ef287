/*
 * Pages a list of fragments in a ViewPager with tab titles. The two-argument constructor keeps the
 * built-in titles, while the three-argument one replaces them with the caller's array. Either way,
 * the page count comes from the fragment list, and getPageTitle indexes titles by position.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class InfoPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    /**
     * Eleven default titles, used only by the two-argument constructor; a twelfth fragment would
     * make getPageTitle go out of bounds.
     */
    protected String[] titles = new String[]{"推荐", "黄金内参", "日历", "快讯",
            "冠军看市", "专题", "图解", "行业新闻", "系列原创", "投资学院","递延方向"};

    public InfoPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    public InfoPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
