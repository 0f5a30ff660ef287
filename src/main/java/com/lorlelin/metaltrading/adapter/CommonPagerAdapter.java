package com.lorlelin.metaltrading.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Pager of fragments with tab titles. setTitles/setFragments replace the pages; addTitle(s) and
 * addFragment(s) append to them.
 */
public class CommonPagerAdapter extends FragmentPagerAdapter {
    public CommonPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Each fragment gets a random id, made again whenever it is (re)added. FragmentPagerAdapter
     * then treats replaced pages as new items instead of reusing fragments by position.
     */
    private List<Long> itemIds = new ArrayList<>();

    /**
     * getPageTitle indexes titles by page position; a page without a title has a null title.
     */
    public void setTitles(String... names) {
        titles.clear();
        addTitles(names);
    }

    public void addTitles(String... names) {
        for (int i = 0; i < names.length; i++) {
            titles.add(names[i]);
        }
    }

    public void addTitle(String name) {
        titles.add(name);
    }

    public void setFragments(Fragment... fragments) {
        this.fragments.clear();
        itemIds.clear();
        addFragments(fragments);
    }

    public void setFragments(List<? extends Fragment> fragments) {
        this.fragments.clear();
        itemIds.clear();
        for (Fragment fragment : fragments) {
            addFragment(fragment);
        }
    }

    public void addFragments(Fragment... fragments) {
        for (int i = 0; i < fragments.length; i++) {
            addFragment(fragments[i]);
        }
    }

    public void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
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
        return position < titles.size() ? titles.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
