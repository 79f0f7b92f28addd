/*
 * Supplies a pager with fragments taken in order from a caller-provided list, using the
 * state-saving pager base class so off-screen pages can be destroyed and restored.
 */
package com.draravia.fruit.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonTabFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;

    public CommonTabFragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragments = fragmentList;
    }
    @Override
    public int getCount() {
        // A null list yields zero pages, which also keeps getItem from being called on it.
        return fragments != null ? fragments.size() : 0;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
