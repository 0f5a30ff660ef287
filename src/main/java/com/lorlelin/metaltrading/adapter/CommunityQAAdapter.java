/*
 * Serves a fixed list of fragments to a ViewPager, with one title per page. The page count comes
 * from the fragment list, so titles needs at least as many entries or getPageTitle throws
 * ArrayIndexOutOfBoundsException.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CommunityQAAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public CommunityQAAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments=fragments;
        this.titles=titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment is attached for that position
        // yet, so each list entry is handed over the first time its page is built.
        return fragments.get(position);
    }
}
