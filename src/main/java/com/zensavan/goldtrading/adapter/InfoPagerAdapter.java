/*
 * Pages a given fragment list under eleven fixed tab titles.
 */
package com.zensavan.goldtrading.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class InfoPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles are matched to fragments by position; with a twelfth fragment, getPageTitle would
     * index past the end of the array and throw.
     */
    protected String[] titles = {"推荐", "黄金内参", "日历", "快讯", "冠军看市", "专题", "图解"
            , "行业新闻", "系列原创", "投资学院", "递延方向"};

    private List<Fragment> fragments;


    public InfoPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.fragments = list;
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
