package com.draravia.fruit.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * 两个 ViewPager 联动：源 pager 滑动时目标 pager 按相同比例滑动，翻页后目标停在同一页
 */
public class BaseLinkPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ViewPager source;
    public final ViewPager target;

    public BaseLinkPageChangeListener(ViewPager source, ViewPager target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (target == null || source.getWidth() == 0) {
            return;
        }
        int targetPageWidth = target.getWidth() + target.getPageMargin();
        int sourcePageWidth = source.getWidth() + source.getPageMargin();
        int x = (int) ((position * sourcePageWidth + positionOffsetPixels) * (targetPageWidth / (float) sourcePageWidth));
        target.scrollTo(x, target.getScrollY());
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (target != null && state == ViewPager.SCROLL_STATE_IDLE) {
            target.setCurrentItem(source.getCurrentItem(), false);
        }
    }
}
