package com.draravia.commlib.widget;

/**
 * Paging callbacks. onPageRelease takes isNext before position, the reverse of onPageSelected.
 */
public interface OnViewPagerListener {
    /**
     * 初始化完成后回调
     */
    void onInitComplete();


    /**
     * 页面选中时回调
     * @param position 页面索引位置
     * @param isBottom 是否到底部
     */
    void onPageSelected(int position, boolean isBottom);


    /**
     * 页面释放时回调
     * @param position 释放位置
     * @param isNext 是否滑动到下页
     */
    void onPageRelease(boolean isNext, int position);
}
