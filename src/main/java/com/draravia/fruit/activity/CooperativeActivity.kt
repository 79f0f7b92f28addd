/*
 * Activity with no title bar that fills its frameLayout container with a new FamilyFragment on
 * init and registers no listeners.
 */
package com.draravia.fruit.activity

import app.util.CommonUtils
import com.draravia.commlib.base.BaseActivity
import com.draravia.fruit.fragment.FamilyFragment
import com.draravia.ydd.R

/**
 * 庄园
 */
class CooperativeActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.act_fruit_garden

    override fun init() {
        hideTitleBarView()
        CommonUtils.replaceFragment(FamilyFragment(), R.id.frameLayout, supportFragmentManager)
    }

    override fun setListeners() {
    }
}
