/*
 * Pages a fixed list of fragments in a ViewPager without titles. Since getPageTitle is not
 * overridden, PagerAdapter's default returns null for every page. The final field holds the
 * caller's list, so that list decides both the count and the content.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class OrderViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment>  fragments;

    public OrderViewPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


}
