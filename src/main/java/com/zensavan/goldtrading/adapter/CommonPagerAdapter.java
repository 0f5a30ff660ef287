package com.zensavan.goldtrading.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CommonPagerAdapter extends FragmentPagerAdapter {
    public CommonPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Each fragment gets a random id, made again on every setFragments call. FragmentPagerAdapter
     * then treats replaced pages as new items instead of reusing fragments by position.
     */
    private List<Long> itemIds = new ArrayList<>();

    /**
     * Titles must have at least as many entries as fragments, because getPageTitle indexes titles
     * by page position.
     */
    public void setTitles(String... namese) {
        titles.clear();
        for (int i = 0; i < namese.length; i++) {
            titles.add(namese[i]);
        }
    }

    public void setFragments(Fragment... fragments) {
        this.fragments.clear();
        itemIds.clear();
        for (int i = 0; i < fragments.length; i++) {
            this.fragments.add(fragments[i]);
            itemIds.add(UUID.randomUUID().getLeastSignificantBits());
        }
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments.clear();
        itemIds.clear();
        this.fragments.addAll(fragments);
        for (Fragment fragment : fragments)
            itemIds.add(UUID.randomUUID().getLeastSignificantBits());
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page be rebuilt on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        return itemIds.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
