/*
 * Activity that only supplies its layout; init and setListeners add no behaviour.
 */
package com.draravia.fruit.activity;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.ydd.R;

public class MineMenBranchActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_men_branch;
    }

    @Override
    public void init() {
    }

    @Override
    public void setListeners() {

    }
}
