/*
 * Supplies a customer-list ViewPager with fragments and tab titles taken from two caller-owned
 * collections. The count follows the fragment list, while titles are looked up by the same
 * position.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CustomerListFragmentPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public CustomerListFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments,
                                           String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when FragmentPagerAdapter has no fragment for this position in the manager;
        // a restored fragment is reused instead.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must be at least as long as fragments, or this throws for the extra
        // positions.
        return titles[position];
    }
}
