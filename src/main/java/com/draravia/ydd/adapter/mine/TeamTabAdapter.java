/*
 * Supplies a ViewPager with fragments and titles from the caller's lists. FragmentPagerAdapter
 * keeps the fragments it has created and detaches off-screen ones instead of destroying them.
 */
package com.draravia.ydd.adapter.mine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TeamTabAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;
    public List<String> titles;

    public TeamTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing, but getItem and getPageTitle still
        // need non-null lists and valid indexes.
        return null == fragments ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    // 重写此方法，刷新Fragment
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
