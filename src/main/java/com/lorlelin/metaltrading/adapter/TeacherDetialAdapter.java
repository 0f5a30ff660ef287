/*
 * Pages fragments in a ViewPager under two fixed titles. The count follows the fragment list, so
 * with more than two fragments, getPageTitle throws for position 2 onward.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TeacherDetialAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    protected String[] titles = new String[]{"热评", "视频"};

    public TeacherDetialAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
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
