/*
 * Activity base that shows a title bar above a tab strip and a ViewPager from the
 * activity_base_tab layout. init sets the title, builds a HeadTabAdapter from the subclass's
 * fragments and titles, and attaches the pager and then the tab strip. It then calls the
 * onTabReady and onInitComplete hooks, in that order.
 */
package com.draravia.commlib.base;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.draravia.commlib.R;
import com.draravia.commlib.databinding.ActivityBaseTabBinding;

import java.util.List;

public abstract class BaseTabActivity extends DataBingBaseActivity<ActivityBaseTabBinding> {

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public HeadTabAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_base_tab;
    }

    @Override
    public void init() {
        initTitleBar(getTitleText(), isShowBackButton());
        tabLayout = contentBinding.tabLayout;
        viewPager = contentBinding.viewPager;
        adapter = new HeadTabAdapter(getSupportFragmentManager(), createFragments(), getTitles());
        viewPager.setAdapter(adapter);
        // The tab strip is attached only after the pager has its adapter, so its tabs can come
        // from the pager's pages.
        tabLayout.setViewPager(viewPager);
        onTabReady();
        onInitComplete();
    }

    public void onTabReady() {
    }

    public void onInitComplete() {
    }

    @Override
    public void setListeners() {

    }

    public abstract boolean isShowBackButton();


    public abstract String getTitleText();


    public abstract List<Fragment> createFragments();

    public abstract String[] getTitles();

}
