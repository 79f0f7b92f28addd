package com.draravia.corelib.smarttablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 与 ViewPager 联动的标签栏：每页一个标签（标题取 adapter 的 getPageTitle），点标签翻页，翻页时选中对应标签
 */
public class SmartTabLayout extends HorizontalScrollView {
    public final LinearLayout tabStrip;
    public ViewPager viewPager;
    public int tabLayoutId = 0;
    public int tabTextViewId = 0;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 标签用 layoutResId 布局，标题写进其中 id 为 textViewId 的 TextView */
    public void setCustomTabView(int layoutResId, int textViewId) {
        this.tabLayoutId = layoutResId;
        this.tabTextViewId = textViewId;
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        populateTabs();
    }

    private void populateTabs() {
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            TextView title;
            if (tabLayoutId != 0) {
                tab = LayoutInflater.from(getContext()).inflate(tabLayoutId, tabStrip, false);
                title = tab.findViewById(tabTextViewId);
            } else {
                title = new TextView(getContext());
                int pad = (int) (12 * getResources().getDisplayMetrics().density);
                title.setPadding(pad, 0, pad, 0);
                title.setGravity(android.view.Gravity.CENTER);
                tab = title;
            }
            if (title != null) {
                title.setText(adapter.getPageTitle(i));
            }
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            if (tab.getLayoutParams() == null) {
                tab.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
            tabStrip.addView(tab);
        }
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        View selected = tabStrip.getChildAt(position);
        if (selected != null) {
            smoothScrollTo(Math.max(0, selected.getLeft() - (getWidth() - selected.getWidth()) / 2), 0);
        }
    }
}
