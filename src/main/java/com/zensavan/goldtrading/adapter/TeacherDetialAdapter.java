/*
 * Pages a given list of fragments under two fixed tab titles.
 */
package com.zensavan.goldtrading.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 老师详情
 */

public class TeacherDetialAdapter extends FragmentPagerAdapter {
    /**
     * Looked up by position, so a list of more than two fragments makes getPageTitle throw for the
     * third page.
     */
    protected String[] titles = {"热评", "视频"};
    private List<Fragment> fragments;

    public TeacherDetialAdapter(FragmentManager fm, List<Fragment> list) {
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
