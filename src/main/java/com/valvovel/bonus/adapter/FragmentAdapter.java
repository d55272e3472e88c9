/*
 * Pager adapter backed by a list of fragments and an optional list of titles, both matched by
 * position. The page count comes from the fragment list alone.
 */
package com.valvovel.bonus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，每页一个 Fragment，标题按位置取
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<String> mTitles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        // Both lists are kept by reference; a change to them has to be followed by
        // notifyDataSetChanged.
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Gives null when there are no titles or the title list is shorter than the fragment list.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }
}
