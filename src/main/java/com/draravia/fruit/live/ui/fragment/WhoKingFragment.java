/*
 * Lazy-loading fragment that inflates fragment_who_king and only writes its first-visible, visible
 * and invisible transitions to the file log; initView binds nothing, so the layout has no
 * behaviour attached.
 */
package com.draravia.fruit.live.ui.fragment;

import android.view.View;

import com.draravia.ydd.R;

import app.log2.FileLogger;

public class WhoKingFragment extends LazyLoadBaseFragment {

    @Override
    public void onFirstUserVisible() {
        FileLogger.log(WhoKingFragment.class.getSimpleName() + "  ");
    }

    @Override
    public void onUserInvisible() {
        FileLogger.log(WhoKingFragment.class.getSimpleName() + "  对用户不可见");
    }

    @Override
    public void onUserVisible() {
        FileLogger.log(WhoKingFragment.class.getSimpleName() + "  对用户可见");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_who_king;
    }

    @Override
    public void initView(View root) {

    }

}
