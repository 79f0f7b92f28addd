/*
 * Feeds a fragment pager from a list of TabItem entries, where each entry supplies both the page
 * fragment and its tab title. addItem grows that list and tells the pager to refresh.
 */
package com.draravia.corelib.smarttablayout;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.modules.core.tab.TabItem;

import java.util.ArrayList;
import java.util.List;

public class ViewFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Stored by reference as passed in, so it may be null, which getCount reports as zero pages.
     */
    public List<TabItem> items;


    public ViewFragmentPagerAdapter(FragmentManager fm, List<TabItem> items) {
        super(fm);
        this.items = items;
    }

    /**
     * Creates the list on first use when the adapter was built with null, then notifies so the
     * pager rereads the count.
     */
    public void addItem(TabItem f) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(f);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Fragment getItem(int position) {
        return items == null ? null : items.get(position).getFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return getTab(position).getTitle();
    }

    /**
     * Unlike getCount and getItem, this needs a non-null list and a valid index.
     */
    public TabItem getTab(int position) {
        return items.get(position);
    }

    // Pages are kept alive; nothing is destroyed here.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
