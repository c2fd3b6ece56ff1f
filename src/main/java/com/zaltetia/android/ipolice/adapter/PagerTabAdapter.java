/*
 * Serves a ViewPager one fragment per page from a fixed list, and gives each page the title at the
 * same index.
 */
package com.zaltetia.android.ipolice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One fragment per page, titled for PagerSlidingTabStrip; titles and fragments are parallel lists.
 */
public class PagerTabAdapter extends FragmentPagerAdapter {

    /**
     * Must be at least as long as fragments: getCount follows fragments, so a shorter title list
     * throws IndexOutOfBoundsException in getPageTitle.
     */
    private final List<String> titles;
    private final List<Fragment> fragments;

    public PagerTabAdapter(FragmentManager fragmentManager, List<String> titles, List<Fragment> fragments) {
        super(fragmentManager);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page here only when it holds no fragment for it yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
