/*
 * Serves video detail pages in a vertical pager, one VideoStartDetailFragment per video. The
 * constructor fills listModels and a matching list of placeholder fragments; instantiateItem swaps
 * in a real page tagged with its position and carrying the serialized model under "videoModel".
 * Adds and removals collect in one shared transaction until finishUpdate commits it, and
 * getItemPosition uses the position tags to relocate pages after removals.
 */
package com.draravia.fruit.live.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.draravia.fruit.live.details.VideoDetailBean;
import com.draravia.fruit.live.details.VideoStartDetailFragment;

import app.util.EmptyChecker;

import java.util.ArrayList;
import java.util.List;

public class VideoVerticalViewPagerAdapter extends PagerAdapter {

    public FragmentManager fragmentManager;
    /**
     * Null outside a pager update; begun on demand by the first add or removal.
     */
    public FragmentTransaction currentTransaction;
    public Fragment currentPrimaryItem = null;
    public List<VideoStartDetailFragment> fragments;
    public List<VideoDetailBean.ResModel.ListModel> listModels;

    /**
     * dataList must not be null; its entries go into a new list owned by the adapter, so later
     * changes to dataList are not seen.
     */
    public VideoVerticalViewPagerAdapter(FragmentManager fm, List<VideoDetailBean.ResModel.ListModel> dataList) {
        this.fragmentManager = fm;
        listModels = new ArrayList<>();
        fragments = new ArrayList<>();
        listModels.addAll(dataList);
        // Seeds one placeholder per model.
        addFragments(dataList.size());
    }

    /**
     * Appends when datas is non-empty (also to empty lists: the first page and resetItems).
     */
    public void addItems(List<VideoDetailBean.ResModel.ListModel> datas) {
        if (datas.size() == 0) {
            return;
        }
        listModels.addAll(datas);
        addFragments(datas.size());
    }

    public void resetItems(List<VideoDetailBean.ResModel.ListModel> datas) {
        // Always clears first, so passing an empty list leaves the adapter with no pages.
        listModels.clear();
        fragments.clear();
        addItems(datas);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        currentTransaction.detach((Fragment) object);
        currentTransaction.remove((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Executes the queued fragment operations immediately, even after state is saved, then
            // clears the field for the next update.
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public int getCount() {
        return listModels == null ? 0 : listModels.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Example: with four pages, removeItem(1) leaves the page tagged "2" at index 1, so 1 is
        // returned and the pager moves it; the removed page is absent and gets POSITION_NONE.
        int matchPos = Integer.parseInt(((Fragment) object).getTag());
        int oldPos = fragments.indexOf(object);
        if (oldPos >= 0 && oldPos != matchPos) {
            return oldPos;
        }
        return oldPos < 0 ? POSITION_NONE : POSITION_UNCHANGED;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VideoDetailBean.ResModel.ListModel listModel = listModels.get(position);
        if (listModel == null) {
            return null;
        }
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        VideoStartDetailFragment lazyLoadBaseFragment = new VideoStartDetailFragment();

        // Swaps the placeholder for the page actually shown, keeping fragments index-aligned with
        // listModels.
        fragments.set(position, lazyLoadBaseFragment);

        Bundle bundle = new Bundle();
        bundle.putSerializable("videoModel", listModel);
        lazyLoadBaseFragment.setArguments(bundle);

        currentTransaction.add(container.getId(), lazyLoadBaseFragment, "" + position);
        // Hidden until setPrimaryItem makes it the current page.
        lazyLoadBaseFragment.setUserVisibleHint(false);
        return lazyLoadBaseFragment;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only on a change of page: the old primary loses its menu and visibility hint, and
        // the new one gains them.
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    /**
     * 初始化Fragment
     */
    private void addFragments(int adddCount) {
        int startIndex = 0;
        if (fragments.size() == 0) {
            startIndex = 0;
        } else {
            startIndex = fragments.size() - 1;
        }

        // Adds adddCount placeholders regardless of startIndex, one per new model.
        for (int i = startIndex; i < startIndex + adddCount; i++) {
            fragments.add(new VideoStartDetailFragment());
        }
    }


    /**
     * Returns the adapter's own list rather than a copy.
     */
    public List<VideoStartDetailFragment> getFragments() {
        return fragments;
    }

    private String makeSwitcherName(int viewId, int index) {
        return "android:switcher:" + viewId + index;
    }

    public void removeItem(int primaryItem) {
        if (EmptyChecker.isEmpty(listModels) || EmptyChecker.isEmpty(fragments)) {
            return;
        }
        // An out-of-range index throws from List.remove; both lists drop the same index so they
        // stay aligned.
        listModels.remove(primaryItem);
        fragments.remove(primaryItem);
        notifyDataSetChanged();
    }
}
