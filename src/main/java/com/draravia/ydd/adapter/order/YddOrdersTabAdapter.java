/*
 * Serves order-list fragments and their tab titles to a ViewPager by index. With no
 * getItemPosition override, the default keeps existing pages in place when notifyDataSetChanged
 * runs.
 */
package com.draravia.ydd.adapter.order;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.draravia.ydd.fragment.order.YddOrderFragment;

import java.util.List;

public class YddOrdersTabAdapter extends FragmentPagerAdapter {

    public List<YddOrderFragment> fragments;
    public List<String> titles;
    /**
     * The same manager that goes to the superclass, also kept here where callers can reach it.
     */
    public FragmentManager fragmentManager;

    public YddOrdersTabAdapter(FragmentManager fm, List<YddOrderFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return null == fragments ? 0 : fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public YddOrderFragment getItem(int position) {
        // Narrows the return type, so callers get a YddOrderFragment without a cast.
        return fragments.get(position);
    }
}
