/*
 * Fragment that defers loadData until its view exists and it is shown, then runs it once per view
 * creation unless a forced refresh is requested. Visibility comes from setUserVisibleHint in
 * pagers or onHiddenChanged for show and hide transactions, both routed through dispatchShow and
 * dispatchHide. onActivityCreated and onDestroyView track whether a view exists.
 */
package com.draravia.commlib.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class LazyLoadFragment extends BaseFragment {
    /**
     * 是否需要主动加载数据
     */
    public boolean needLoad = true;
    /**
     * 是否强制刷新
     */
    public boolean forceLoad = false;
    /**
     * 标记布局是否创建
     */
    public boolean viewCreated = false;
    /**
     * 标记是否展示
     */
    public boolean shown = false;


    public void dispatchShow() {
        shown = true;
        tryLoadData();
    }

    public void dispatchHide() {
        shown = false;
    }

    /**
     * 尝试加载数据
     * 条件：布局创建，并且正在显示页面
     * 或者强制刷新
     * 或者 也表明此时页面需要刷新
     */
    public void tryLoadData() {
        // Example: the visible hint arrives before onActivityCreated, so shown is true but
        // viewCreated is false and nothing loads. onActivityCreated then sets needLoad and
        // viewCreated, and the load runs. Both flags are cleared first, so a later show loads
        // again only after setForceLoad(true) or a new view.
        if (isViewCreated() && isShown() && (forceLoad || isNeedLoad())) {
            forceLoad = false;
            needLoad = false;
            loadData();
        }
    }

    /**
     * 设置强制刷新
     */
    public void setForceLoad(boolean forceLoad) {
        // Does not load by itself; the flag takes effect on the next tryLoadData, such as the next
        // dispatchShow.
        this.forceLoad = forceLoad;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            //展示
            dispatchShow();
        } else {
            //挂起
            dispatchHide();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 展示
            dispatchShow();
        } else {
            // 隐藏
            dispatchHide();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        needLoad = true;
        viewCreated = true;
        tryLoadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    /**
     * 加载数据
     * 该方法的调用时机
     * 1. Activity创建完成并显示；2. Fragment显示
     * 3. Fragment切换
     */
    public abstract void loadData();

    public boolean isNeedLoad() {
        return needLoad;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }


}
