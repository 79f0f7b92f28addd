/*
 * Pager adapter over a replaceable list of fragments with parallel page titles, which also
 * remembers the page the pager currently shows. setFragments removes the old fragments from the
 * FragmentManager before swapping the list. getItemPosition reports every page as gone, so
 * notifyDataSetChanged makes the pager rebuild all pages from the new list.
 */
package com.draravia.commlib.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class HeadTabAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;
    //当前的fragment
    public Fragment primaryFragment;
    public FragmentManager fragmentManager;
    public String[] titles;


    public HeadTabAdapter(FragmentManager fm, List<Fragment> mFragments, String[] titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = mFragments;
        this.titles = titles;
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            // Executing pending transactions right away finishes the removals before the new list
            // is installed and the pager asks for pages again; commitAllowingStateLoss lets this
            // run after state has been saved.
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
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
        // titles must have at least getCount entries; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }


    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Updated on every setPrimaryItem call; null until the pager first sets a primary page.
        if (object instanceof Fragment) {
            primaryFragment = (Fragment) object;
        }
    }

    public Fragment getPrimaryFragment() {
        return primaryFragment;
    }
}
