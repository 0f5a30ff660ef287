/*
 * Pages a caller-supplied list of fragments, with tab titles taken from a caller-supplied array.
 */
package com.zensavan.goldtrading.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CustomerListFragmentPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    /**
     * Indexed by page position in getPageTitle, so it needs at least as many entries as there are
     * fragments, or an ArrayIndexOutOfBoundsException follows.
     */
    private String[] titles;

    public CustomerListFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments
                                          ,String[] titleName) {
        super(fm);
        this.fragments = fragments;
        this.titles = titleName;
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
