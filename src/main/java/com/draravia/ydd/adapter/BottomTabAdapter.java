/*
 * Backs a ViewPager with a caller-supplied fragment list: the page count is the list's size and
 * each page is the fragment at that index, so the list's order decides the page order.
 */
package com.draravia.ydd.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BottomTabAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    public BottomTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
