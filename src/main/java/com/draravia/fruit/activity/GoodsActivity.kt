/*
 * Full-screen host activity that hides its title bar and places a StorePageFragment, created with
 * an empty argument, into the frameLayout container.
 */
package com.draravia.fruit.activity

import app.util.CommonUtils
import com.draravia.commlib.base.BaseActivity
import com.draravia.fruit.fragment.StorePageFragment
import com.draravia.ydd.R

class GoodsActivity : BaseActivity() {
    override fun init() {
        hideTitleBarView()
        CommonUtils.replaceFragment(StorePageFragment.newInstance(""), R.id.frameLayout, supportFragmentManager)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_fruit_garden
    }

    override fun setListeners() {
    }


}
