/*
 * Feeds a ViewPager fragments and titles by index from the caller's lists, and can drop the first
 * page. Every page reports POSITION_NONE, so each notifyDataSetChanged makes the pager destroy and
 * rebuild its pages from the current list.
 */
package com.draravia.ydd.adapter.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MainTabAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds the caller's list itself, so changes made through either reference show up in getCount
     * and getItem.
     */
    public List<Fragment> fragments;
    public List<String> titles;

    public MainTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }


    // 删除第一项Fragment
    public void removeFirstFragment() {
        // Throws IndexOutOfBoundsException when the list is empty, so callers must check the size
        // first.
        fragments.remove(0);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return fragments.size();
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

    // 返回POSITION_NONE，使notifyDataSetChanged后重新创建页面
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
